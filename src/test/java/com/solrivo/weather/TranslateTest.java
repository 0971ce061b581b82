/*
 * Robolectric tests of LanguageActivity, which is opened with four lines of screen text in the
 * "convert" extra and fills its language spinner from the translation server that
 * TestSupport.startServers brings up. translateTo picks a target code, clicks translate and
 * captures the intent for MainActivity, whose "converted" extra then feeds that screen's views.
 * Other tests cover an installed and an uninstalled language pair, a local HttpServer put in place
 * through the translate.url system property, speech matches shown in a dialog, and the case with
 * no network.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import app.weather.forecast.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** Translating the screen's text with the translation stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.DeviceGeocoder.class)
public class TranslateTest {
    /**
     * The empty third line checks that blank lines survive translation; line indexes 0, 1 and 3
     * are later matched to three views of MainActivity.
     */
    static final String SCREEN = "Humidity\nWind speed\n\nGood morning";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
    }

    static LanguageActivity open() {
        Intent intent = new Intent(TestSupport.app(), LanguageActivity.class).putExtra("convert", SCREEN);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        // The language list arrives asynchronously, so the activity is only usable once the
        // spinner has an adapter.
        TestSupport.idleUntil(() -> activity.languageSpinner.getAdapter() != null);
        return activity;
    }

    /** Picks the target language and translates; the intent that opens MainActivity. */
    static Intent translateTo(LanguageActivity activity, String code) {
        // AppState.cities holds the language codes in adapter order, so the index of a code is
        // also its spinner position.
        activity.languageSpinner.setSelection(AppState.cities.indexOf(code));
        // Clicking before the selection listener has set targetLang would translate into the
        // previous language.
        TestSupport.idleUntil(() -> activity.targetLang.equals(code));
        activity.findViewById(R.id.button_translate).performClick();
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the started intent is kept in a one-element
        // array while the looper is polled.
        TestSupport.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void translatesTheScreenIntoSpanish() {
        LanguageActivity activity = open();
        // More than 17 languages are listed, and the default selection is position 16.
        assertTrue(activity.languageSpinner.getAdapter().getCount() > 17);
        assertEquals(16, activity.languageSpinner.getSelectedItemPosition());
        assertEquals("Spanish", activity.languageSpinner.getAdapter().getItem(AppState.cities.indexOf("es")));

        Intent main = translateTo(activity, "es");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The limit -1 keeps empty strings, so the blank third line stays as "" in lines[2].
        String[] lines = main.getStringExtra("converted").split("\n", -1);
        assertEquals(Arrays.asList("Humedad", "Velocidad del viento", ""), Arrays.asList(lines).subList(0, 3));
        // Only the start of the greeting's translation is checked.
        assertTrue(lines[3].startsWith("Buen"));

        TestSupport.devicePosition(40.4168, -3.7038);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).create().get();
        assertEquals("Humedad", screen.marqueeView.getText().toString());
        assertEquals("Velocidad del viento", screen.dateView.getText().toString());
        assertEquals(lines[3], screen.temperatureView.getText().toString());
    }

    @Test
    public void aPairThatIsNotInstalledLeavesTheScreenAsItWas() {
        LanguageActivity activity = open();
        Intent main = translateTo(activity, "fr");
        // Translating into "fr" still opens MainActivity, but without a "converted" extra, so the
        // marquee keeps the app name.
        assertNull(main.getStringExtra("converted"));
        TestSupport.devicePosition(40.4168, -3.7038);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).create().get();
        assertEquals(TestSupport.app().getString(R.string.app_name), screen.marqueeView.getText().toString());
    }

    @Test
    public void aReplyWithoutLanguagesOrNoReplyLeavesTheListEmpty() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Port 0 binds a free loopback port, read back later through getAddress().
        HttpServer service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        service.createContext("/", exchange -> {
            // A path under /dirs/ gets a reply that has directions but no language names; every
            // other path gets 404 with length -1, meaning no body.
            byte[] body = exchange.getRequestURI().getPath().startsWith("/dirs/") ? "{\"dirs\":[\"en-es\"]}".getBytes() : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Each request served is counted, so the test can wait for the replies instead of
            // guessing how long they take.
            asked.incrementAndGet();
        });
        service.start();
        // The previous URL is saved so the finally block can restore it for later tests.
        String url = System.getProperty("translate.url");
        // Robolectric's spinner reports the saved selection even on an empty list, so the codes of
        // an earlier visit are there to look it up in.
        open();
        try {
            System.setProperty("translate.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/dirs/");
            // A reply without language names leaves an adapter with zero items.
            assertEquals(0, open().languageSpinner.getAdapter().getCount());
            System.setProperty("translate.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/gone/");
            Intent intent = new Intent(TestSupport.app(), LanguageActivity.class).putExtra("convert", SCREEN);
            LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
            // Two requests means one for /dirs/ and one for /gone/.
            TestSupport.idleUntil(() -> asked.get() == 2);
            // After the last reply, the test idles a further 500 ms of wall-clock time so a late
            // callback would still run before the check.
            long settled = System.currentTimeMillis() + 500;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
            // With a 404, no adapter is ever set on the spinner.
            assertNull(activity.languageSpinner.getAdapter());
        } finally {
            System.setProperty("translate.url", url);
            service.stop(0);
        }
    }

    @Test
    public void speechMatchesAreOfferedForTheInput() {
        LanguageActivity activity = open();
        activity.findViewById(R.id.button_speak).performClick();
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        // The speech intent is started for result with request code 1, and the result is delivered
        // back under that same request.
        assertEquals(1, speech.requestCode);
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("weather in Madrid", "whether in Madrid")));
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the second match copies it into the input field and dismisses the dialog.
        shadowOf(list).performItemClick(1);
        assertEquals("whether in Madrid", activity.inputText.getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void withoutANetworkTheButtonDoesNothing() {
        ConnectivityManager manager = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = new Intent(TestSupport.app(), LanguageActivity.class).putExtra("convert", SCREEN);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        activity.findViewById(R.id.button_translate).performClick();
        // The condition holds at once, so this call only idles before the checks.
        TestSupport.idleUntil(() -> true);
        assertNull(activity.languageSpinner.getAdapter());
        // Offline, no language list is loaded and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
