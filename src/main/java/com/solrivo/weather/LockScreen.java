/*
 * Keypad screen for setting or removing a four-digit lock code, stored as an int under "lock" in
 * the "LOCK" preferences. Digit buttons append to the display text, clear empties it and back
 * deletes one character. saveInput stores the text only when it has exactly four characters, and
 * removeScreen writes 0 when the typed text matches the stored code padded to four digits. Every
 * handler is public and takes a View, the form used by layout onClick attributes.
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

import java.util.Locale;

public class LockScreen extends AppCompatActivity {
    /**
     * Holds the display text from before the latest button press, not after it.
     */
    public  String input ;    // used to save the value inside
    public TextView display;   //hold the value that is displayed in topview
    public SharedPreferences.Editor prefsEditor;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        initViews();  //this will get the instance of all IDs belonging to each button and textview
        // A single editor serves both saving and removing the code.
        prefsEditor = getSharedPreferences("LOCK",MODE_PRIVATE).edit();
    }

    /**
     * Only looks up the views. The buttons stay in locals, and no listeners are attached here.
     */
    public void initViews() {
        display = findViewById(R.id.input);

        Button b0 = findViewById(R.id.click0);
        Button b1 = findViewById(R.id.click1);
        Button b2 = findViewById(R.id.click2);
        Button b3 = findViewById(R.id.click3);
        Button b4 = findViewById(R.id.click4);
        Button b5 = findViewById(R.id.click5);
        Button b6 = findViewById(R.id.click6);
        Button b7 = findViewById(R.id.click7);
        Button b8 = findViewById(R.id.click8);
        Button b9 = findViewById(R.id.click9);
        Button clear = findViewById(R.id.clear);
        Button back = findViewById(R.id.back);
        Button save = findViewById(R.id.saveB);
        Button cancel = findViewById(R.id.cancel);
        Button remove = findViewById(R.id.remove);

    }


    /**
     * Appends one digit. Nothing limits the length while typing; saveInput does the length check.
     */
    public void click0(View view) {
        input= display.getText().toString();
        display.setText(input+"0");
    }

    public void click1(View view) {
        input= display.getText().toString();
        display.setText(input+"1");
    }

    public void click2(View view) {
        input= display.getText().toString();
        display.setText(input+"2");
    }

    public void click3(View view) {
        input= display.getText().toString();
        display.setText(input+"3");
    }

    public void click4(View view) {
        input= display.getText().toString();
        display.setText(input+"4");
    }

    public void click5(View view) {
        input= display.getText().toString();
        display.setText(input+"5");
    }

    public void click6(View view) {
        input= display.getText().toString();
        display.setText(input+"6");
    }

    public void click7(View view) {
        input= display.getText().toString();
        display.setText(input+"7");
    }

    public void click8(View view) {
        input= display.getText().toString();
        display.setText(input+"8");
    }

    public void click9(View view) {
        input= display.getText().toString();
        display.setText(input+"9");
    }

    public void clear(View view) {
        input= display.getText().toString();
        display.setText("");
    }

    /**
     * Drops the last character. An empty display is left as it is, so substring never receives a
     * negative end index.
     */
    public void back(View view) {
        input= display.getText().toString();
        if (!input.isEmpty()) {
            display.setText(input.substring(0,input.length() - 1));
        }
    }
    /**
     * Opens MainActivity without saving anything and without finishing this screen.
     */
    public void cancel(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    public void removeScreen(View view){
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("LOCK", MODE_PRIVATE);
        // The stored int loses a code's leading zeros ("0123" is saved as 123), so it is compared
        // as four digits. The default 0 means no code is set.
        String n= String.format(Locale.US, "%04d", prefs.getInt("lock",0));
        String m = display.getText().toString();
        // For example, a stored 42 formats as "0042", so typing 0042 matches. With nothing stored,
        // "0000" matches.
        if(n.equals(m) ) {
            // Writing 0 gives the same value as the default, so a removed code reads back exactly
            // like one that was never set.
            prefsEditor.putInt("lock",Integer.valueOf("0"));
            prefsEditor.apply();
            Toast.makeText(this,"Password removed Successfully!!!",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this,"Please enter the correct password!!!",Toast.LENGTH_SHORT).show();
        }
    }
    public void saveInput(View view){

        input= display.getText().toString();

        // Length is the only check. Since the keypad adds only digits, four characters parse as an
        // int; for example, "0705" is stored as 705.
        if(input.length()!=4) {
            Toast.makeText(this,"Password length must equal to 4 digits",Toast.LENGTH_SHORT).show();
            return;
        }
        prefsEditor.putInt("lock",Integer.valueOf(input));
        prefsEditor.apply();
        // MainActivity is opened right after apply() queues the write, without finishing this
        // screen.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }
}
