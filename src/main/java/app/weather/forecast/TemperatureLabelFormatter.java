/*
 * Value-label formatter used by RangeBarChart: rounds to a whole number and appends a degree sign,
 * so -3.4 becomes "-3°".
 */
package app.weather.forecast;

import org.xclcharts.common.IFormatterDoubleCallBack;

import java.text.DecimalFormat;

public class TemperatureLabelFormatter implements IFormatterDoubleCallBack {

    public TemperatureLabelFormatter(RangeBarChart rangeBarChart) {
    }

    @Override
    public String doubleFormatter(Double value) {


        DecimalFormat df1 = new DecimalFormat("#0");
        String temp = df1.format(value)+"°";

        return temp;
    }
}
