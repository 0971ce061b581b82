package com.solrivo.weather;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.forecast.InfoDialog;

/**
 * The about screen: the app's name and version; its button goes back.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the info dialog's layout, so the same ids hold the text and the button. Here
        // the button finishes the activity.
        setContentView(R.layout.dialog_info);
        ((TextView) findViewById(R.id.tv_info)).setText(InfoDialog.describe(this));
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
