package b.q;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in one preferences file: a the language code, b the
 * precipitation unit, c the pressure unit, d the temperature unit ("c" or "f"), e the time format
 * ("12" or "24"), f the wind unit. x(context) reads a setting, x(context, value) stores it.
 */
public class a_2 {
    public static final a_2 b_2 = new a_2();

    private static String get(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    private static void put(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(key, value).apply();
    }

    public String a(Context context) {
        return get(context, "language", "en");
    }

    public void a(Context context, String value) {
        put(context, "language", value);
    }

    public String b(Context context) {
        return get(context, "precipitation", "mm");
    }

    public void b(Context context, String value) {
        put(context, "precipitation", value);
    }

    public String c(Context context) {
        return get(context, "pressure", "mbar");
    }

    public void c(Context context, String value) {
        put(context, "pressure", value);
    }

    public String d(Context context) {
        return get(context, "temperature", "c");
    }

    public void d(Context context, String value) {
        put(context, "temperature", value);
    }

    public String e(Context context) {
        return get(context, "time_format", "12");
    }

    public void e(Context context, String value) {
        put(context, "time_format", value);
    }

    public String f(Context context) {
        return get(context, "wind", "km/h");
    }

    public void f(Context context, String value) {
        put(context, "wind", value);
    }
}
