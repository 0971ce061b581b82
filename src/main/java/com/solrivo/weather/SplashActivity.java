/*
 * Shows a tinted progress spinner for 700 ms, then opens MainActivity2 and finishes itself; the
 * delayed task is posted on the handler field so onDestroy can cancel it.
 */
package com.solrivo.weather;

import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressBar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(-16777216, getResources().getColor(R.color.splachBgColor)));
        handler.postDelayed(new Runnable() {
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity2.class));
                // Finishing removes the splash from the back stack, so back from the main screen
                // does not return here.
                SplashActivity.this.finish();
            }
        }, 700);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash that is rotated or left within the 700 ms opens nothing.
        handler.removeCallbacksAndMessages(null);
    }
}
