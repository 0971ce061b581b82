/*
 * Hosts the drawer-based main screen: it swaps fragments into nav_host_fragment from the drawer
 * menu, opens store, mail and share intents for the other entries, and runs a banner and an
 * interstitial ad. onCreate sets up Mapbox and the ad SDK, starts the ad loads, wires the toolbar,
 * drawer and NavigationView, and then opens the home page. The navigation view's checked item is
 * the shared state: the selection handler skips the item already checked, and back either leaves
 * the activity from home or returns to home from any other page.
 */
package com.solrivo.weather;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.navigation.NavController;

import app.weather.forecast.RadarFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.mapbox.mapboxsdk.Mapbox;

import java.lang.ref.WeakReference;

public class MainActivity2 extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    public AdView adView;
    public DrawerLayout drawerLayout;
    public InterstitialAd interstitialAd;
    public NavigationView navigationView;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Selecting the page already shown does nothing and returns false, so the fragment is not
        // recreated; the menu items are compared by reference.
        if (this.navigationView.getCheckedItem() == this.navigationView.getMenu().findItem(menuItem.getItemId())) {
            return false;
        }
        // Begun before the switch even for entries that only launch intents; those return without
        // committing it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                // Each fragment entry builds a new instance and replaces the container, so the
                // previous page's state is not kept.
                transaction.replace(R.id.nav_host_fragment, new MainWeatherActivity());
                transaction.commit();
                break;
            case R.id.nav_language:
                transaction.replace(R.id.nav_host_fragment, new LanguageFragment2());
                transaction.commit();
                break;
            case R.id.nav_location:
                transaction.replace(R.id.nav_host_fragment, new AddLocation2());
                transaction.commit();
                break;
            case R.id.nav_more_apps:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=sample_publisher")).addFlags(1073741824));
                this.drawerLayout.closeDrawer(Gravity.START);
                // Returning false keeps the previously checked page highlighted, since this entry
                // puts no page in the container.
                return false;
            case R.id.nav_radar:
                transaction.replace(R.id.nav_host_fragment, new RadarFragment());
                transaction.commit();
                break;
            case R.id.nav_rate:
                String packageName = getPackageName();
                try {
                    // Tries the store app's market: link first; when no activity handles it, the
                    // catch opens the same listing over https.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                this.drawerLayout.closeDrawer(Gravity.START);
                return false;
            case R.id.nav_report:
                // The mailto: selector limits the choice to apps that handle mail, while intent2
                // carries the address and subject.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@reports.example"});
                intent2.putExtra("android.intent.extra.SUBJECT", "Report problem Weather app");
                intent2.addFlags(1);
                intent2.addFlags(2);
                intent2.setSelector(intent);
                // resolveActivity returns null when no app matches, and then nothing is started,
                // so no ActivityNotFoundException is raised.
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
                this.drawerLayout.closeDrawer(Gravity.START);
                return false;
            case R.id.nav_settings:
                transaction.replace(R.id.nav_host_fragment, new SettingsFragment());
                transaction.commit();
                break;
            case R.id.nav_share:
                Intent intent3 = new Intent();
                intent3.setAction("android.intent.action.SEND");
                intent3.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.solrivo.weather");
                intent3.putExtra("android.intent.extra.SUBJECT", "Android Weather app");
                intent3.setType("text/plain");
                startActivity(intent3);
                this.drawerLayout.closeDrawer(Gravity.START);
                return false;
            default:
                break;
        }
        this.drawerLayout.closeDrawer(Gravity.START);
        // True lets NavigationView mark the tapped item checked, which the reselect test above and
        // onBackPressed both read later.
        return true;
    }

    @Override
    public void onBackPressed() {
        // On the home page the default back applies and the activity can close; from any other
        // page back swaps home in and sets the checked item by hand, since this path does not go
        // through onNavigationItemSelected.
        if (this.navigationView.getCheckedItem() == this.navigationView.getMenu().findItem(R.id.nav_home)) {
            super.onBackPressed();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, new MainWeatherActivity());
        transaction.commit();
        this.navigationView.setCheckedItem(R.id.nav_home);
        this.drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity2_main);
        // Mapbox must be given the token before any Mapbox map view is created.
        Mapbox.getInstance(getApplicationContext(), getString(R.string.mapbox_access_token));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // Requested once per onCreate and shown from onAdLoaded below.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("TAG", "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("TAG", "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                // Waits 3000 ms after loading, then shows the ad only if it is still loaded and
                // the whole app process is at least STARTED, so no interstitial appears while the
                // app is in the background.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (MainActivity2.this.interstitialAd.isLoaded()) {
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                MainActivity2.this.interstitialAd.show();
                                return;
                            }
                            Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
                            return;
                        }
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }, 3000);
            }

            @Override
            public void onAdOpened() {
                Log.d("TAG", "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.d("TAG", "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.d("TAG", "onAdClosed");
            }
        });
        // Banner from the layout; its listener callbacks are all empty, so load failures are
        // silent.
        this.adView = (AdView) findViewById(R.id.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // Runs before setCheckedItem: if home were already checked, the reselect test would return
        // false and no fragment would be added.
        onNavigationItemSelected(this.navigationView.getMenu().findItem(R.id.nav_home));
        this.navigationView.setCheckedItem(R.id.nav_home);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // requireViewById throws if the container is missing rather than returning null.
        View view = ActivityCompat.requireViewById(this, R.id.nav_host_fragment);
        NavController navController = null;
        // Walks up the view tree looking for a view that carries a NavController tag
        while (true) {
            if (view == null) {
                break;
            }
            Object tag = view.getTag(androidx.navigation.R.id.nav_controller_view_tag);
            // A cleared WeakReference yields null, so the search goes on to the parent as if no
            // tag were set.
            if (tag instanceof WeakReference) {
                navController = (NavController) ((WeakReference) tag).get();
            } else if (tag instanceof NavController) {
                navController = (NavController) tag;
            }
            if (navController != null) {
                break;
            }
            ViewParent parent = view.getParent();
            // Stops climbing when the parent is not a View, which ends the loop with navController
            // still null.
            view = parent instanceof View ? (View) parent : null;
        }
        // Up goes through the controller when one is found, else to the activity's own parent.
        if (navController != null) {
            // If the controller has nothing to pop, navigateUp returns false and the activity's
            // default up handling runs.
            return navController.navigateUp() || super.onSupportNavigateUp();
        }
        return super.onSupportNavigateUp();
    }
}
