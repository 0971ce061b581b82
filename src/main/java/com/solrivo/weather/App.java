/*
 * Sets up process-wide state at app start. It swaps the base context for one whose locale comes
 * from the language saved in AppSettings, creates two notification channels on Android 8.0 and
 * later, and registers itself as an observer of the whole process lifecycle.
 */
package com.solrivo.weather;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Locale;

public class App extends Application implements LifecycleObserver {

    public void createNotificationChannels() {
        Log.e("Channel", "Method");
        // Notification channels exist only from API 26 (O), so on older versions this method only
        // logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications must name "channel1" or "channel2" to post on these channels. channel1
            // is high importance and channel2 is low importance.
            NotificationChannel channel1 = new NotificationChannel(
                    "channel1",
                    "channel 1",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel1.setDescription("This is Channel 1 ");
            NotificationChannel channel2 = new NotificationChannel(
                    "channel2",
                    "channel 2",
                    NotificationManager.IMPORTANCE_LOW
            );

            channel2.setDescription("This is Channel 2 ");

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
            manager.createNotificationChannel(channel2);
        }

    }

    /**
     * This runs before onCreate. It rebuilds the configuration with the saved language code so
     * that resources loaded through the application context use that locale.
     */
    public void attachBaseContext(Context base) {
        Configuration configuration = base.getResources().getConfiguration();
        Locale locale = new Locale(AppSettings.INSTANCE.getLanguage(base));
        configuration.setLocale(locale);
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    public void onCreate() {
        super.onCreate();
        createNotificationChannels();

        // The process lifecycle reports when the app as a whole moves to the foreground or
        // background, not single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
