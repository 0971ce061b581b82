/*
 * Holds one forecast entry as Gson fills it from JSON by field name; fields absent from the JSON
 * keep their Java defaults, and the values are only read through the getters.
 */
package com.solrivo.weather.Model;

/** One entry of the forecast's hourly or daily data, read with Gson. */
public class DataHourly {
    /**
     * Boxed, so a missing time reads as null rather than 0, and callers that unbox it must allow
     * for that.
     */
    private Long time;
    private double temperature;
    private String summary;
    /**
     * Matched against the names in WeatherFormat.icon, where anything unlisted shows the
     * cloudy_day drawable.
     */
    private String icon;
    private double humidity;
    private double precipIntensity;
    private double windGust;
    private double cloudCover;
    private double windSpeed;
    private double dewPoint;
    private double pressure;
    private double ozone;
    private int uvIndex;
    private String precipType;
    private double precipProbability;
    private double windBearing;

    public Long getTime() {
        return time;
    }

    public double getTemperature() {
        return temperature;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public double getHumidity() {
        return humidity;
    }

    public double getPrecipIntensity() {
        return precipIntensity;
    }

    public double getWindGust() {
        return windGust;
    }

    public double getCloudCover() {
        return cloudCover;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public double getPressure() {
        return pressure;
    }

    public double getOzone() {
        return ozone;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public String getPrecipType() {
        return precipType;
    }

    public double getPrecipProbability() {
        return precipProbability;
    }

    public double getWindBearing() {
        return windBearing;
    }
}
