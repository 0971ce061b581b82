package com.solrivo.weather.Model;

/**
 * A saved place: its name and coordinates, stored with Gson in the "listPositions" preference.
 */
public class Position {
    /**
     * The field names are the stored JSON keys. Renaming one stops places already saved from
     * reading back.
     */
    private String name;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
