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

import b.a.k.a_2;
import b.k.a.l;

import c.d.d.k_2;

import com.solrivo.weather.Model.Position;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainWeatherActivity extends Fragment {
    public static WeatherPagerAdapter adapter;
    public static ArrayList<Position> positions;
    public a_2 drawerToggle;
    public CirclePageIndicator pageIndicator;
    public ViewPager viewPager;

    /**
     * Page count is the number of saved positions plus one extra page; with no saved list there is
     * exactly one page.
     */
    public class WeatherPagerAdapter extends l {
        public WeatherPagerAdapter(b.k.a.f_2 fm, Context context) {
            super(fm);
            // Reads the JSON list saved under "listPositions"; an empty string yields null, and
            // a() then returns 1.
            String listJson = context.getSharedPreferences("myPrefs", 0).getString("listPositions", "");
            Type type = new c.d.d.a0.a_2<ArrayList<Position>>() {}.b;
            MainWeatherActivity.positions = (ArrayList<Position>) new k_2().a(listJson, type);
            d();
        }

        // Forces the pager to rebuild every page when the data changes
        @Override
        public int a(Object obj) {
            return -2;
        }

        @Override
        public int a() {
            ArrayList<Position> arrayList = MainWeatherActivity.positions;
            return arrayList != null ? arrayList.size() + 1 : 1;
        }
    }

    @Override
    public void a(Bundle bundle) {
        super.H = true;
        this.viewPager = (ViewPager) D().findViewById(R.id.vpPager);
        this.pageIndicator = (CirclePageIndicator) D().findViewById(R.id.page_indicator);
        SharedPreferences sharedPreferences = f().getSharedPreferences("myPrefs", 0);
        String listJson = sharedPreferences.getString("listPositions", "");
        Type type = new c.d.d.a0.a_2<ArrayList<Position>>() {}.b;
        positions = (ArrayList<Position>) new k_2().a(listJson, type);
        adapter = new WeatherPagerAdapter(l(), f());
        // Clearing the adapter first makes the pager drop its current pages before the new adapter
        // is attached.
        this.viewPager.setAdapter(null);
        this.viewPager.setAdapter(adapter);
        this.pageIndicator.setViewPager(this.viewPager);
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_main_weather, viewGroup, false);
    }

    @Override
    public boolean a(MenuItem menuItem) {
        if (this.drawerToggle.a(menuItem)) {
            return true;
        }
        super.a(menuItem);
        return false;
    }

    /**
     * Reloads the saved positions whenever the fragment resumes, so locations added on another
     * screen appear on return.
     */
    @Override
    public void f0() {
        super.H = true;
        SharedPreferences sharedPreferences = f().getSharedPreferences("myPrefs", 0);
        String listJson = sharedPreferences.getString("listPositions", "");
        Type type = new c.d.d.a0.a_2<ArrayList<Position>>() {}.b;
        positions = (ArrayList<Position>) new k_2().a(listJson, type);
        this.viewPager.setAdapter(null);
        this.viewPager.setAdapter(adapter);
        adapter.d();
        this.pageIndicator.setViewPager(this.viewPager);
    }
}
