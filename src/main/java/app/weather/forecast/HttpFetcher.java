package app.weather.forecast;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Helpers for building URLs and reading the bodies of HTTP GET responses.
 */
public class HttpFetcher {

    /**
     * A malformed string logs the error and returns null; fetchBody treats null as an empty body.
     */
    public static URL toUrl(String urlStr) {

        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            Log.e("c.g.a.q", "Problem building the URL ", e);
            url = null;
        }

        return url;
    }

    /**
     * Performs a GET request and returns the response body when the
     * server answers with HTTP 200, otherwise an empty string.
     */
    public static String fetchBody(URL url) throws IOException {

        String body = "";
        if (url == null)
            return body;

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {

            urlConnection = (HttpURLConnection) url.openConnection();
            // A read stalled for 10 s, or a connect taking longer than 15 s, ends in the
            // IOException branch and an empty body.
            urlConnection.setReadTimeout(10000); // milliseconds
            urlConnection.setConnectTimeout(15000); // milliseconds
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            /* Begin from stream and to Json objects construct */

            if (urlConnection.getResponseCode() == 200) {
                inputStream = urlConnection.getInputStream();
                body = readStream(inputStream);
            } else {
                Log.e("c.g.a.q", "Error response code: " + urlConnection.getResponseCode());
                Log.e("c.g.a.q", url.toString());
            }
        } catch (IOException e) {
            Log.e("c.g.a.q", "Problem retrieving the JSON results.", e);
        } finally {
            // The connection is disconnected before the stream is closed. An exception from close
            // escapes after disconnect has already run.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return body;
    }

    /**
     * Converts a given input stream to a body string
     *
     * @param is  the stream to convert
     * @return    the body string
     * @throws    java.io.IOException  if the network bailed midstream
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (is != null) {
            // readLine drops line terminators, so lines are joined with no separator. A null
            // stream gives an empty string.
            BufferedReader r = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            String line = r.readLine();
            while (line != null) {
                sb.append(line);
                line = r.readLine();
            }
        }
        return sb.toString();
    }


}
