/*
 * Runs a numeric keypad screen: digit buttons append to one TextView, back drops the last
 * character, clear empties it, and saveInput checks the text against the code stored under "lock"
 * in the "LOCK" preferences. On a match it records the entered number under "login" in the "LOGIN"
 * preferences and opens MainActivity. Each handler first copies the TextView text into
 * currentInput, so the view holds the real input and the field only mirrors it. onCreate must run
 * before saveInput, because the editor that saveInput writes through is created there.
 */
package com.solrivo.weather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import common.ui.text.util.TextViewAppender;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity {
    /**
     * Editor for the "LOGIN" preferences; values put through it reach storage only when apply() is
     * called, as saveInput does.
     */
    public SharedPreferences.Editor edition;
    /**
     * Snapshot of the text at the last handler call; each handler reads it again from inputView
     * rather than keeping it in step by hand.
     */
    public String currentInput;
    public TextView inputView;

    /**
     * Removes one character from the end, so "123" becomes "12"; on empty text it returns before
     * substring, which would otherwise get an end index of -1 and throw.
     */
    public void back(View view) {
        this.currentInput = this.inputView.getText().toString();
        if (this.currentInput.isEmpty()) {
            return;
        }
        this.inputView.setText(this.currentInput.substring(0, this.currentInput.length() - 1));
    }

    /**
     * Empties the field; currentInput keeps the text as it was just before clearing.
     */
    public void clear(View view) {
        this.currentInput = this.inputView.getText().toString();
        this.inputView.setText("");
    }

    public void click0(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        // Appends the digit to the current input and shows the result
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "0", inputView);
    }

    /**
     * Same as click0 with the digit 1; the ten digit handlers differ only in the digit passed, and
     * none uses its View argument.
     */
    public void click1(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "1", inputView);
    }

    public void click2(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "2", inputView);
    }

    public void click3(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "3", inputView);
    }

    public void click4(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "4", inputView);
    }

    public void click5(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "5", inputView);
    }

    public void click6(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "6", inputView);
    }

    public void click7(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "7", inputView);
    }

    public void click8(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "8", inputView);
    }

    public void click9(View view) {
        this.currentInput = this.inputView.getText().toString();
        TextView inputView = this.inputView;
        TextViewAppender.appendAndSet(new StringBuilder(), this.currentInput, "9", inputView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        initViews();
        // Created after initViews and kept for the life of the activity; saveInput writes through
        // it.
        this.edition = getSharedPreferences("LOGIN", 0).edit();
    }

    /**
     * Binds inputView, which every keypad handler and saveInput read, so it must run before any of
     * them.
     */
    public void initViews() {
        this.inputView = (TextView) findViewById(R.id.input);
        Button button = (Button) findViewById(R.id.click0);
        Button button2 = (Button) findViewById(R.id.click1);
        Button button3 = (Button) findViewById(R.id.click2);
        Button button4 = (Button) findViewById(R.id.click3);
        Button button5 = (Button) findViewById(R.id.click4);
        Button button6 = (Button) findViewById(R.id.click5);
        Button button7 = (Button) findViewById(R.id.click6);
        Button button8 = (Button) findViewById(R.id.click7);
        Button button9 = (Button) findViewById(R.id.click8);
        Button button10 = (Button) findViewById(R.id.click9);
        Button button11 = (Button) findViewById(R.id.clear);
        Button button12 = (Button) findViewById(R.id.back);
        Button button13 = (Button) findViewById(R.id.saveB);
    }

    /**
     * Succeeds only when the typed text equals the stored lock code as four digits; with no
     * stored code the expected text is "0000".
     */
    public void saveInput(View view) {
        // Read fresh on each attempt, so a code changed in these preferences applies at once.
        int lockCode = getApplicationContext().getSharedPreferences("LOCK", 0).getInt("lock", 0);
        // Compares strings rather than parsing first, so "0007" matches a stored 7 but "007" does
        // not, and non-numeric input is rejected before Integer.valueOf could throw.
        if (String.format(Locale.US, "%04d", lockCode).equals(this.inputView.getText().toString())) {
            // The text matched the four-digit form, so it parses; "0042" is stored as 42, the same
            // number as the lock code.
            this.edition.putInt("login", Integer.valueOf(this.inputView.getText().toString()));
            this.edition.apply();
            Intent intent = new Intent(this, MainActivity.class);
            // The extra carries the code without padding, so a stored 7 is sent as "7", not
            // "0007".
            intent.putExtra("first", String.valueOf(lockCode));
            startActivity(intent);
            return;
        }
        // Wrong input leaves the text in place, so it can be corrected with back or clear.
        Toast.makeText(this, "Please enter the correct password!!!", 0).show();
    }
}
