/*
 * Starts from the splash screen with a device fix near Paris and a geocoder shadow that answers
 * with a set address. It advances time until the splash starts its next activity, builds
 * MainActivity2 from that intent and prints the home page's fields once page 0 has loaded. It
 * makes no assertions; its output is the result.
 */
package com.solrivo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.weather.forecast.WeatherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host, Robolectric, as a user launches it: the forecast and translation
 * stand-ins on 127.0.0.1, the device at a position with an address, SplashActivity, then what
 * MainActivity2's home page shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DeviceGeocoder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        TestSupport.devicePosition(48.8566, 2.3522);
        // devicePosition already sets its own address line, so this call must come after it to
        // replace that line.
        TestSupport.DeviceGeocoder.setAddress("Place de l'Hôtel de Ville, 75004 Paris");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper 700 ms lets the splash's delayed start run before it is read.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, next).setup().get();
        // Page 0 is the page for the device's own position.
        WeatherFragment page = WeatherPagesTest.loadedPage(home, 0);
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i > 0 ? " " : "").append(page.dayNameViews[i].getText());
        }
        System.out.println("\n== " + home.getString(R.string.app_name) + ": home page ==\n"
                + "Place:       " + page.marqueeText.getText() + "\n"
                + "Date:        " + page.dateText.getText().toString().replace('\n', ' ') + "\n"
                + "Time:        " + page.timeText.getText() + "\n"
                + "Temperature: " + page.temperatureText.getText() + page.temperatureLabel.getText() + "\n"
                + "Sky:         " + page.skyText.getText() + "\n"
                + "Wind:        " + page.speedText.getText() + "\n"
                + "Days:        " + days + "\n");
    }
}
