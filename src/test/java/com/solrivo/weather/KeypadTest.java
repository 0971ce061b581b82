/*
 * Robolectric tests of LockScreen and LoginActivity, driven by clicking their layout buttons; the
 * helpers read the input text, an int from a preferences file (0 when absent) and the class of the
 * next started activity. Lock codes live as an int under lock in the LOCK file, login codes under
 * login in LOGIN.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lock keypad and the login keypad, pressed through their layouts. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    static void press(Activity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
    }

    static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.input)).getText().toString();
    }

    static int stored(String file, String key) {
        return TestSupport.app().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Returns null when nothing was started; each call consumes one queued intent.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void lockSavesRemovesAndEdits() {
        LockScreen lock = Robolectric.buildActivity(LockScreen.class).setup().get();
        // Three digits are refused with a toast and nothing is stored or started; the input keeps
        // 123, so one more digit makes 1234.
        press(lock, R.id.click1, R.id.click2, R.id.click3, R.id.saveB);
        assertEquals("Password length must equal to 4 digits", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("LOCK", "lock"));
        assertNull(started(lock));

        press(lock, R.id.click4, R.id.saveB);
        assertEquals(1234, stored("LOCK", "lock"));
        assertEquals(MainActivity.class.getName(), started(lock));

        // back drops only the last digit, so 12349 returns to 1234, which also shows that saving
        // left the input in place.
        press(lock, R.id.click9, R.id.back);
        assertEquals("1234", shown(lock));
        // Removing needs the stored code: 5678 is refused and 1234 stays.
        press(lock, R.id.clear, R.id.click5, R.id.click6, R.id.click7, R.id.click8, R.id.remove);
        assertEquals("Please enter the correct password!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1234, stored("LOCK", "lock"));

        press(lock, R.id.clear, R.id.click1, R.id.click2, R.id.click3, R.id.click4, R.id.remove);
        assertEquals("Password removed Successfully!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("LOCK", "lock"));
        assertEquals(MainActivity.class.getName(), started(lock));

        press(lock, R.id.cancel);
        assertEquals(MainActivity.class.getName(), started(lock));

        // The code is kept as an int, so 0123 is stored as 123, and remove then accepts the input
        // that still shows 0123.
        press(lock, R.id.clear, R.id.click0, R.id.click1, R.id.click2, R.id.click3, R.id.saveB);
        assertEquals(123, stored("LOCK", "lock"));
        press(lock, R.id.remove);
        assertEquals("Password removed Successfully!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAcceptsOnlyTheStoredCode() {
        TestSupport.app().getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit().putInt("lock", 1234).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 1235 is refused and neither starts MainActivity nor writes LOGIN.
        press(login, R.id.click1, R.id.click2, R.id.click3, R.id.click5, R.id.saveB);
        assertEquals("Please enter the correct password!!!", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        assertEquals(0, stored("LOGIN", "login"));

        // back, 0, back, 4 turns 1235 into 1234, since each back removes only the last digit.
        press(login, R.id.back, R.id.click0, R.id.back, R.id.click4);
        assertEquals("1234", shown(login));
        press(login, R.id.saveB);
        assertEquals(1234, stored("LOGIN", "login"));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The accepted code also travels to MainActivity as the first extra.
        assertEquals("1234", main.getStringExtra("first"));
        press(login, R.id.clear);
        assertEquals("", shown(login));

        // With the stored lock changed to 123, entering 0123 is accepted and stored as 123.
        TestSupport.app().getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit().putInt("lock", 123).apply();
        press(login, R.id.click0, R.id.click1, R.id.click2, R.id.click3, R.id.saveB);
        assertEquals(123, stored("LOGIN", "login"));
    }
}
