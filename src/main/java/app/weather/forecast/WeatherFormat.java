/*
 * Turns the forecast's raw values into display items: an icon drawable picked by icon name, and
 * precipitation, pressure and wind texts converted into the unit AppSettings holds for each. Each
 * text method reads its unit on every call and hands the converted number to format, so a changed
 * setting shows on the next call.
 */
package app.weather.forecast;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solrivo.weather.AppSettings;
import com.solrivo.weather.R;

import java.text.DecimalFormat;

/**
 * Forecast helpers: the icon for a forecast icon name, and the precipitation, pressure and wind
 * texts in the stored units, from the forecast's US units (in/h, millibars, mph).
 */
public class WeatherFormat {

    /**
     * Every name not listed gets cloudy_day; a null name throws NullPointerException at the
     * switch.
     */
    public static Drawable icon(Context context, String icon) {
        int id;
        switch (icon) {
            case "clear-day": id = R.drawable.clear_day; break;
            case "clear-night": id = R.drawable.clear_night; break;
            case "rain": id = R.drawable.rain_icon; break;
            case "snow": id = R.drawable.snow; break;
            case "sleet": id = R.drawable.sleet; break;
            case "wind": id = R.drawable.wind; break;
            case "fog": id = R.drawable.fog; break;
            case "cloudy": id = R.drawable.cloudy; break;
            case "partly-cloudy-night": id = R.drawable.cloudy_night; break;
            default: id = R.drawable.cloudy_day;
        }
        return context.getResources().getDrawable(id);
    }

    /**
     * Keeps at most two fraction digits, drops trailing zeros, adds no grouping and uses the
     * default locale's decimal separator; 1013 mbar as mmHg is 759.812806 and prints as 759.81
     * mmHg.
     */
    private static String format(double value, String unit) {
        return new DecimalFormat("##.##").format(value) + " " + unit;
    }

    /** Precipitation intensity, given in inches per hour. */
    public static String precipitation(Context context, double inchesPerHour) {
        // Any unit other than in is treated as millimetres: 0.1 in/h times 25.4 gives 2.54 mm/h.
        if (AppSettings.INSTANCE.getPrecipitationUnit(context).equals("in")) {
            return format(inchesPerHour, "in/h");
        }
        return format(inchesPerHour * 25.4, "mm/h");
    }

    /** Pressure, given in millibars. */
    public static String pressure(Context context, double millibars) {
        switch (AppSettings.INSTANCE.getPressureUnit(context)) {
            case "mmHg": return format(millibars * 0.750062, "mmHg");
            case "inHg": return format(millibars * 0.0295300, "inHg");
            case "hPa": return format(millibars, "hPa");
            // Unknown units fall back to mbar, which needs no conversion, as hPa does not.
            default: return format(millibars, "mbar");
        }
    }

    /** Wind speed, given in miles per hour. */
    public static String windSpeed(Context context, double mph) {
        switch (AppSettings.INSTANCE.getWindUnit(context)) {
            case "mph": return format(mph, "mph");
            case "m/s": return format(mph * 0.44704, "m/s");
            case "knots": return format(mph * 0.868976, "knots");
            case "ft/s": return format(mph * 1.466667, "ft/s");
            // The fallback matches AppSettings' default of km/h: 10 mph gives 16.09 km/h.
            default: return format(mph * 1.609344, "km/h");
        }
    }
}
