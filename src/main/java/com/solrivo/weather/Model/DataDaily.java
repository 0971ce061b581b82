package com.solrivo.weather.Model;

/** One day of the forecast's daily data: the hourly fields and the day's range and moon phase. */
public class DataDaily extends DataHourly {
    /**
     * Gson reads these from the JSON keys of the same names. A missing key leaves 0.
     */
    private double temperatureMin;
    private double temperatureMax;
    private double moonPhase;

    public double getTemperatureMin() {
        return temperatureMin;
    }

    public double getTemperatureMax() {
        return temperatureMax;
    }

    public double getMoonPhase() {
        return moonPhase;
    }
}
