package app.weather.forecast.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Tells whether GPS is on; when it is off, asks the user to switch it on by opening the system
 * location settings for result with request code 1001.
 */
public class GpsChecker {
    public final Activity activity;

    public interface GpsCheckListener {
        void gpsStatus(boolean isGpsOn);
    }

    public GpsChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener is called only when GPS is already on. When it is off, nothing is called here,
     * and the settings result reaches the activity's onActivityResult with code 1001.
     */
    public void turnGpsOn(GpsCheckListener listener) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.gpsStatus(true);
        } else {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
        }
    }
}
