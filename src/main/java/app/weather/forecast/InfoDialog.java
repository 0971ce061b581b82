package app.weather.forecast;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solrivo.weather.R;

/**
 * Shows the app's name and version; its button closes it.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Activity activity) {
        super(activity);
        // The layout must be set first, because findViewById finds nothing in a dialog without
        // content.
        setContentView(R.layout.dialog_info);
        ((TextView) findViewById(R.id.tv_info)).setText(describe(activity));
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }

    /** The app's name and version, as the about screen shows them too. */
    public static String describe(Activity activity) {
        // This stays empty when the package lookup throws, so the text still shows the name and a
        // version line with no number.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.version, version);
    }
}
