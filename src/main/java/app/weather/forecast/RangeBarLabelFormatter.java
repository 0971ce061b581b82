/*
 * Formats a label value as a whole number plus a degree sign; "#0" rounds half-even, so 21.5 and
 * 22.5 both give "22°".
 */
package app.weather.forecast;

import com.solrivo.weather.RangeBarChartView;

import org.xclcharts.common.IFormatterDoubleCallBack;

import java.text.DecimalFormat;

public class RangeBarLabelFormatter implements IFormatterDoubleCallBack {

    public RangeBarLabelFormatter(RangeBarChartView rangeBarChartView) {
    }

    @Override
    public String doubleFormatter(Double value) {


        DecimalFormat df1 = new DecimalFormat("#0");
        String temp = df1.format(value)+"°";

        return temp;
    }
}
