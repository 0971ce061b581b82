package com.solrivo.weather;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in one preferences file: the language code, the precipitation
 * unit, the pressure unit, the temperature unit ("c" or "f"), the time format ("12" or "24") and
 * the wind unit, each read by its getter and stored by its setter.
 */
public class AppSettings {
    /**
     * This single shared instance holds no state. Every call reads or writes the "settings" file
     * through the context it is given.
     */
    public static final AppSettings INSTANCE = new AppSettings();

    private static String get(Context context, String key, String defaultValue) {
        // A key missing from the file gives the passed default. A value stored under the key with
        // a type other than String makes getString throw.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    private static void put(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        // apply updates memory at once and writes to disk later, so a get right after sees the new
        // value, but a failed write is never reported.
        editor.putString(key, value).apply();
    }

    public String getLanguage(Context context) {
        return get(context, "language", "en");
    }

    public void setLanguage(Context context, String value) {
        put(context, "language", value);
    }

    public String getPrecipitationUnit(Context context) {
        return get(context, "precipitation", "mm");
    }

    public void setPrecipitationUnit(Context context, String value) {
        put(context, "precipitation", value);
    }

    public String getPressureUnit(Context context) {
        return get(context, "pressure", "mbar");
    }

    public void setPressureUnit(Context context, String value) {
        put(context, "pressure", value);
    }

    public String getTemperatureUnit(Context context) {
        return get(context, "temperature", "c");
    }

    public void setTemperatureUnit(Context context, String value) {
        put(context, "temperature", value);
    }

    public String getTimeFormat(Context context) {
        return get(context, "time_format", "12");
    }

    public void setTimeFormat(Context context, String value) {
        put(context, "time_format", value);
    }

    public String getWindUnit(Context context) {
        return get(context, "wind", "km/h");
    }

    public void setWindUnit(Context context, String value) {
        put(context, "wind", value);
    }
}
