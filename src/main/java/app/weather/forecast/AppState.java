package app.weather.forecast;

import java.util.ArrayList;

/**
 * Holds the shared list of cities.
 */
public class AppState{

    /**
     * Static, so the list is shared by the whole process and lost when the process ends.
     */
    public static ArrayList<String> cities =  new ArrayList<>();

    public static  int maxCount = 16;
}
