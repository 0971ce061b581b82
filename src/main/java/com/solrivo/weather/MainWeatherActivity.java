/*
 * Shows one weather page per location in a ViewPager with a dot indicator: page 0 is the device
 * position and each saved Position follows. The saved list is parsed from the "listPositions" JSON
 * in "myPrefs" into the static positions field, which the adapter reads for its count and pages.
 * The list is reloaded in onActivityCreated, in the adapter constructor and again in onResume, so
 * locations saved from other screens show up when this page returns.
 */
package com.solrivo.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.weather.forecast.WeatherFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.solrivo.weather.Model.Position;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainWeatherActivity extends Fragment {
    /**
     * Static, so it outlives this fragment instance; onResume reuses the one built in
     * onActivityCreated.
     */
    public static WeatherPagerAdapter adapter;
    public static ArrayList<Position> positions;
    public ActionBarDrawerToggle drawerToggle;
    public CirclePageIndicator pageIndicator;
    public ViewPager viewPager;

    public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
        public WeatherPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // Reads the JSON list saved under "listPositions"; an empty string yields null, and
            // getCount() then returns 1.
            String listJson = context.getSharedPreferences("myPrefs", 0).getString("listPositions", "");
            Type type = new TypeToken<ArrayList<Position>>() {}.getType();
            MainWeatherActivity.positions = (ArrayList<Position>) new Gson().fromJson(listJson, type);
            notifyDataSetChanged();
        }

        // Forces the pager to rebuild every page when the data changes
        @Override
        public int getItemPosition(Object obj) {
            return -2;
        }

        @Override
        public int getCount() {
            ArrayList<Position> arrayList = MainWeatherActivity.positions;
            // With no saved list the pager still shows the device page; two saved positions give a
            // count of 3.
            return arrayList != null ? arrayList.size() + 1 : 1;
        }

        /** Page 0 is the device position; page i is saved position i - 1. */
        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return WeatherFragment.newInstance("", 0, 0);
            }
            // Only reached when positions is non-null, because getCount is 1 otherwise; page 2
            // maps to positions.get(1).
            Position position = MainWeatherActivity.positions.get(i - 1);
            return WeatherFragment.newInstance(position.getName(), position.getLat(), position.getLng());
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewPager = (ViewPager) requireView().findViewById(R.id.vpPager);
        this.pageIndicator = (CirclePageIndicator) requireView().findViewById(R.id.page_indicator);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myPrefs", 0);
        String listJson = sharedPreferences.getString("listPositions", "");
        Type type = new TypeToken<ArrayList<Position>>() {}.getType();
        positions = (ArrayList<Position>) new Gson().fromJson(listJson, type);
        adapter = new WeatherPagerAdapter(getChildFragmentManager(), getActivity());
        this.viewPager.setAdapter(null);
        this.viewPager.setAdapter(adapter);
        // The indicator needs the pager's adapter in place, so it is bound last.
        this.pageIndicator.setViewPager(this.viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_main_weather, viewGroup, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (this.drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        super.onOptionsItemSelected(menuItem);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated, so viewPager, pageIndicator and adapter are already set.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myPrefs", 0);
        String listJson = sharedPreferences.getString("listPositions", "");
        Type type = new TypeToken<ArrayList<Position>>() {}.getType();
        positions = (ArrayList<Position>) new Gson().fromJson(listJson, type);
        // Detaching first makes the pager destroy its existing pages, so every page is rebuilt
        // from the freshly read list.
        this.viewPager.setAdapter(null);
        this.viewPager.setAdapter(adapter);
        // Makes the pager read getCount again from the reloaded list.
        adapter.notifyDataSetChanged();
        this.pageIndicator.setViewPager(this.viewPager);
    }
}
