/*
 * Robolectric tests of startup: the splash screen's timed hand-off to MainActivity2, and what App
 * does as it is created and attached.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash opens MainActivity2 after 700 ms; App sets up language and channels. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensTheDrawerScreenAfter700Ms() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The progress bar shows and nothing is started until the main looper's clock moves 700 ms
        // on.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        // The splash also finishes once it has started the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appCreatesBothChannels() {
        NotificationManager manager = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric creates the manifest's App for each test, so its channel setup has already
        // run.
        assertTrue(TestSupport.app() instanceof App);
        assertNotNull(manager.getNotificationChannel("channel1"));
        assertNotNull(manager.getNotificationChannel("channel2"));
    }

    @Test
    public void appResolvesResourcesInTheStoredLanguage() {
        // The stored language must be set before attachBaseContext, which reads it; fr makes the
        // day label resolve to LUN.
        AppSettings.INSTANCE.setLanguage(TestSupport.app(), "fr");
        App app = new App();
        app.attachBaseContext(TestSupport.app());
        assertEquals("LUN", app.getString(R.string.Mon));
    }
}
