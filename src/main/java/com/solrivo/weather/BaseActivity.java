/*
 * Gives each subclass activity the language saved in AppSettings and titles its action bar with
 * the app name.
 */
package com.solrivo.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


import java.util.Locale;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    /**
     * This is the same locale override as App.attachBaseContext, applied here because every
     * activity is given its own base context.
     */
    public void attachBaseContext(Context base) {
        Configuration configuration = base.getResources().getConfiguration();
        Locale locale = new Locale(AppSettings.INSTANCE.getLanguage(base));
        configuration.setLocale(locale);
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set only when getSupportActionBar() is non-null.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getAppName());
    }

    /**
     * Subclasses can override this to show a different action bar title.
     */
    public String getAppName() {
        return getString(R.string.app_name);
    }
}
