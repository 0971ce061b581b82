package com.solrivo.weather.Model;

import java.util.ArrayList;
import java.util.List;

/** The forecast's "daily" object, read with Gson. */
public class Daily {
    /**
     * Starts empty, so a response without "data" leaves an empty list rather than null.
     */
    private List<DataDaily> data = new ArrayList<>();

    public List<DataDaily> getData() {
        return data;
    }
}
