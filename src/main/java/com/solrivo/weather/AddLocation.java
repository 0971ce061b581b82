/*
 * Shows a fixed list of five names and, when one is tapped, writes a matching latitude and
 * longitude into two separate preference files, then opens MainActivity. The order of names in
 * onCreate and the position branches in the click handler must stay in step, because the handler
 * picks coordinates by row index, not by the text shown.
 */
package com.solrivo.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AddLocation extends AppCompatActivity {

    public ListView listView;
    public ArrayAdapter adapter;
    public ArrayList<String> cities ;
    public Intent mainIntent ;
    /**
     * Each editor belongs to its own preference file, "LATITUDE" and "LONGITUDE", with one string
     * key in each, so a reader must open both files to get a full coordinate.
     */
    public SharedPreferences.Editor latEditor , lngEditor;


    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_add_location);
        listView = (ListView)findViewById(R.id.listview);
        mainIntent = new Intent(this, MainActivity.class);

        cities=new ArrayList<String>();
        cities.add("America");
        cities.add("Germany");
        cities.add("Morocco");
        cities.add("Pakistan");
        cities.add("Spain");

        adapter=new ArrayAdapter(this,R.layout.support_simple_spinner_dropdown_item,cities);

        listView.setAdapter(adapter);
        latEditor = getSharedPreferences("LATITUDE",MODE_PRIVATE).edit();
        lngEditor = getSharedPreferences("LONGITUDE",MODE_PRIVATE).edit();
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the row index in cities. For example, 0 is "America", which stores
                // latitude "37.8267" and longitude "-122.4233" as strings, not numbers.
                if (position == 0) {
                    latEditor.putString("latitude", "37.8267");
                    // Each editor is bound to a different file, so each needs its own apply() for
                    // its value to be written.
                    latEditor.apply();
                    lngEditor.putString("longitude", "-122.4233");
                    lngEditor.apply();

                } else if (position == 1) {
                    latEditor.putString("latitude", "51.1657");
                    latEditor.apply();
                    lngEditor.putString("longitude", "10.4515");
                    lngEditor.apply();

                } else if (position == 2) {
                    latEditor.putString("latitude", "31.7917");
                    latEditor.apply();
                    lngEditor.putString("longitude", "-7.0926");
                    lngEditor.apply();
                } else if (position == 3) {
                    latEditor.putString("latitude", "30.3753");
                    latEditor.apply();
                    lngEditor.putString("longitude", "69.3451");
                    lngEditor.apply();
                } else if (position == 4) {
                    latEditor.putString("latitude", "40.4637");
                    latEditor.apply();
                    lngEditor.putString("longitude", "-3.7492");
                    lngEditor.apply();
                }

                // This runs for every tap. A position outside 0 to 4 writes nothing and still
                // opens MainActivity with whatever coordinates were stored before.
                startActivity(mainIntent);

            }
        });
    }
}
