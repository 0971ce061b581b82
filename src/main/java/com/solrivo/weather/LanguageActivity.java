/*
 * Translation screen. When a network is available, it fetches the language list from a web
 * translation API in the background, shows the language names in a spinner, and on the translate
 * button sends the "convert" intent extra with an "en-<target>" pair. The result is handed to a
 * new MainActivity in the "converted" extra. The speech button starts the system recognizer with
 * request code 1, and onActivityResult lists the candidate phrases in a dialog that copies the
 * chosen one into inputText. AppState.cities holds the language codes at the same indices as the
 * spinner names, which is how a spinner position becomes targetLang.
 */
package com.solrivo.weather;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.forecast.AppState;
import app.weather.forecast.HttpFetcher;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageActivity extends AppCompatActivity {
	public Spinner languageSpinner ;
	public EditText inputText;
	public Intent intent;
	public Dialog processingDialog;
	public static final String logTag = MainActivity.class.getName();
	public String sourceLang = "en"; // ISO language code, e.g: en
	public String targetLang = "en" ;
	/**
	 * Both tasks check this in onPostExecute before touching views or starting MainActivity; only
	 * onCreate sets it.
	 */
	public volatile boolean isActive;

	public LanguageActivity() {
		new HashMap<>();
	}

	
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
	{
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// This handles only request code 1 (the speech button) with RESULT_OK and a non-null
		// intent. "android.speech.extra.RESULTS" is RecognizerIntent.EXTRA_RESULTS, a list of
		// candidate transcriptions.
		if ((paramInt1 == 1) && (paramInt2 == -1) && (paramIntent != null))
		{
			final Dialog localDialog = new Dialog(this);
			localDialog.setContentView(R.layout.dialog_matches_frag);
			localDialog.setTitle(getString(R.string.select_matching_text));
			ListView localListView = (ListView)localDialog.findViewById(R.id.list);
			final ArrayList<String> localArrayList = paramIntent.getStringArrayListExtra("android.speech.extra.RESULTS");
			ArrayAdapter<String> localArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, localArrayList);
			localListView.setAdapter(localArrayAdapter);
			localListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
				{
					// The tapped row index goes straight into the same list the dialog adapter
					// shows.
					inputText.setText((CharSequence)localArrayList.get(paramAnonymousInt));
					localDialog.dismiss();
				}
			});
			localDialog.show();
		}
	}
	
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_language);
		intent=getIntent();
		String str = intent.getStringExtra("convert");
		String str1 = intent.getStringExtra("convert1");
		this.isActive = true;
		this.languageSpinner = ((Spinner)findViewById(R.id.spinner_language_to));
		final Button localButton = (Button)findViewById(R.id.button_translate);
		this.inputText = (EditText)findViewById(R.id.input_text);
		findViewById(R.id.button_speak).setOnClickListener(view -> startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
				.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 1));
		this.processingDialog = new Dialog(this);
		this.processingDialog.setContentView(R.layout.dialog_processing_tts);
		this.processingDialog.setTitle(getString(R.string.process_tts));
		TextView localTextView = (TextView)this.processingDialog.findViewById(android.R.id.title);
		// Without a connection, neither the translate button nor the spinner gets a listener, and
		// no language list is fetched.
		if (isNetworkAvailable())
		{
			new FetchLanguagesTask().execute(new Void[0]);
			localButton.setOnClickListener( new   View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The text sent is the "convert" extra read at startup, not the current contents
				// of inputText.
				new TranslateTextTask().execute(new String[]{str});
			}
		});
			sourceLang="en";
			languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 // The position indexes AppState.cities, which the fetch fills in the same order
				 // as the displayed names. For example, position 3 gives the code that came fourth
				 // from the "langs" object.
				 targetLang=AppState.cities.get(position);

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					Toast.makeText(getApplicationContext(),"No option selected", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	

		public class FetchLanguagesTask extends AsyncTask<Void, Void, ArrayList<String>>
		{
			FetchLanguagesTask() {}
			
			public ArrayList<String> doInBackground(Void... paramVarArgs)
			{
				// The base URL can be replaced through the "translate.url" system property.
				// appendPath adds "getLangs" to the path, and the key and ui values go into the
				// query string.
				Uri.Builder builder= Uri.parse(System.getProperty("translate.url", "https://translate.yandex.net/api/v1.5/tr.json/")).buildUpon();
				builder.appendPath("getLangs")
						.appendQueryParameter("key", getString(R.string.API_KEY))
						.appendQueryParameter("ui", "en");
				Log.e("String Url ---->", builder.toString());
					String str3=builder.toString();
				URL localURL = HttpFetcher.toUrl(str3);
				String str4 = null;
				try
				{
					String str5 = HttpFetcher.fetchBody(localURL);
					str4 = str5;
				}
				catch (IOException localIOException)
				{
					Log.e("c.g.a.q", "Problem making the HTTP request.", localIOException);
				}
				// stays null when there was no response
				ArrayList<String> result = null;
				ArrayList<String> languages = new ArrayList<>();
				// TextUtils.isEmpty treats both a null body from a failed request and an empty
				// body as no response.
				if (!TextUtils.isEmpty(str4)) {
					try {
						JSONObject json= new JSONObject(str4);
						// Each key of "langs" is stored as a code for the lang parameter, and each
						// value is kept as the displayed name. Both are added in the same loop
						// step, so their indices match.
						JSONObject languages_json= json.getJSONObject("langs");
						Iterator<String> keys = languages_json.keys();

						// The list is cleared before refilling so that a repeated fetch cannot
						// leave old codes that would shift indices against the new names.
						AppState.cities.clear();

						while (keys.hasNext()) {
							String key = keys.next();
							try {
								languages.add(languages_json.get(key).toString());
								AppState.cities.add(key);

							} catch (JSONException e) {
								Log.e("QueryUtils", "Problem parsing the JSON results", e);
							}
						}
					} catch (JSONException e) {
						Log.e("QueryUtils", "Problem parsing the JSON results", e);
					}
					// A body that fails to parse still returns the list built so far, possibly
					// empty, rather than null, so the spinner is still given an adapter.
					result = languages;
				}
				return result;
			}
			
			public void onPostExecute(ArrayList<String> paramArrayList)
			{
				// isActive guards against updating views after the activity is gone; a failed
				// request (null) leaves the spinner without a list.
				if (isActive && paramArrayList != null)
				{
					ArrayAdapter<String> localArrayAdapter = new ArrayAdapter(LanguageActivity.this, android.R.layout.simple_spinner_item, paramArrayList);
					localArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					LanguageActivity.getLanguageSpinner(LanguageActivity.this).setAdapter(localArrayAdapter);
					LanguageActivity.getLanguageSpinner(LanguageActivity.this).setSelection(AppState.maxCount);
				}
			}
		}
		
		public class TranslateTextTask extends AsyncTask<String, Void, String>
		{
			TranslateTextTask() {}


			public String doInBackground(String... paramVarArgs) {
				//Building parameters
				//you need to add params according to yandex translate Api
				Uri.Builder builder = Uri.parse(System.getProperty("translate.url", "https://translate.yandex.net/api/v1.5/tr.json/")).buildUpon();
				// appendQueryParameter percent-encodes each value, so spaces and symbols in the
				// text are carried as-is.
				builder.appendPath("translate")
						.appendQueryParameter("key", getString(R.string.API_KEY))
						.appendQueryParameter("lang", sourceLang + "-" + targetLang)
						.appendQueryParameter("text", paramVarArgs[0]); // send the full text here without separate params
				Log.e("String Url ---->", builder.toString());
				String str3=builder.toString();
				URL localURL = HttpFetcher.toUrl(str3);
				String str4 = null;
				try {
					String str5 = HttpFetcher.fetchBody(localURL);
					str4 = str5;
				} catch (IOException localIOException) {
					Log.e("c.g.a.q", "Problem making the HTTP request.", localIOException);
				}
				String translated_text = null;

				// The translation is the first entry of the "text" array. A parse failure yields
				// "", while a missing body yields null, and both are passed on to MainActivity.
				if (!TextUtils.isEmpty(str4)) {
					//string to json conversion
					try {
						JSONObject obj = new JSONObject(str4);

						translated_text = obj.getJSONArray("text").getString(0);
					} catch (JSONException e) {
						Log.e("c.g.a.q", "Problem parsing the JSON results", e);
						translated_text = "";      //parsing unsucessful
					}
				}

				return translated_text;
			}	public void onPostExecute(String paramString) {

				// MainActivity is started even when the result is null or empty.
				if (isActive) {
					Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
					//putting the value to reflect back to main activity
					intent.putExtra("converted", paramString);
					//going back to the main activity
					startActivity(intent);
				}
	
			}

		}
	
		/**
		 * Returns true only when the active network is both available and connected. Any exception
		 * while querying it counts as offline.
		 */
		public boolean isNetworkAvailable() {
			boolean status = false;
			try{
				ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netinfo = cm.getActiveNetworkInfo();

				if (netinfo != null && netinfo.isAvailable() && netinfo.isConnected()) {
					status = true;
				}else {
					status = false;
				}
			}catch(Exception e){
				Log.e(logTag,e.getMessage());
				status = false;
			}
			return status;
		}


	
		/**
		 * Static accessor that FetchLanguagesTask uses to reach the spinner from the outer
		 * instance.
		 */
		public static Spinner getLanguageSpinner(LanguageActivity paramMainActivity)
		{
			return paramMainActivity.languageSpinner;
		}

		/**
		 * Public with a View parameter, which is the signature an XML onClick handler needs. It
		 * opens MainActivity without finishing this activity.
		 */
		public void goBack(View view) {
			//switch to new activity
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
	}

}
