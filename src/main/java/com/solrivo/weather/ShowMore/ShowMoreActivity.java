/*
 * Shows one forecast list: the intent's isDaily flag decides whether the daily or the hourly JSON
 * extra is parsed with Gson and handed to the matching adapter, under a title taken from the
 * position_name extra.
 */
package com.solrivo.weather.ShowMore;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.forecast2.DailyAdapter;
import app.weather.forecast2.HourlyAdapter;

import com.google.gson.Gson;
import com.solrivo.weather.Model.Daily;
import com.solrivo.weather.Model.Hourly;
import com.solrivo.weather.R;

/**
 * Lists the hourly or the daily forecast passed in the intent ("isDaily", "hourly" or "daily" as
 * JSON) under the place's name ("position_name").
 */
public class ShowMoreActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more);
        ((TextView) findViewById(R.id.tv_position_name)).setText(getIntent().getStringExtra("position_name"));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Gson gson = new Gson();
        // Without the flag the screen falls back to hourly, so a caller must set isDaily to true
        // to see days.
        if (getIntent().getBooleanExtra("isDaily", false)) {
            recyclerView.setAdapter(new DailyAdapter(this, gson.fromJson(getIntent().getStringExtra("daily"), Daily.class)));
        } else {
            recyclerView.setAdapter(new HourlyAdapter(this, gson.fromJson(getIntent().getStringExtra("hourly"), Hourly.class)));
        }
    }
}
