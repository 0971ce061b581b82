package app.weather.forecast;

import h.b.b.b_2;

import java.text.DecimalFormat;

/**
 * Same formatting as RangeBarLabelFormatter: whole number plus "°", where 0.4 gives "0°".
 */
public class TemperatureLabelFormatter implements b_2 {

    public TemperatureLabelFormatter(RangeBarChart rangeBarChart) {
    }

    @Override
    public String a(Double value) {


        DecimalFormat df1 = new DecimalFormat("#0");
        String temp = df1.format(value)+"°";

        return temp;
    }
}
