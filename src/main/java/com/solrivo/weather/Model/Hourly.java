package com.solrivo.weather.Model;

import java.util.ArrayList;
import java.util.List;

/** The forecast's "hourly" object, read with Gson. */
public class Hourly {
    /**
     * Starts empty, so a response without "data" leaves an empty list rather than null.
     */
    private List<DataHourly> data = new ArrayList<>();

    public List<DataHourly> getData() {
        return data;
    }
}
