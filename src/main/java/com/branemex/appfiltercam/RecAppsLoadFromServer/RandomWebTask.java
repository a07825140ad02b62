/*
 * Runs the same flow as DownloadWebpageTask. A background GET goes through downloadUrl and
 * convertStreamToString, and then, on the main thread, a JSON object cut from the reply text is
 * passed to the AsyncResult. The connection waits at most 15 seconds to connect and 10 seconds for
 * each read. Network and parse errors are caught and logged, and the callback is then not called.
 */
package com.branemex.appfiltercam.RecAppsLoadFromServer;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RandomWebTask extends AsyncTask<String, Void, String> {

    AsyncResult callback;

    public RandomWebTask(AsyncResult callback){

        Log.d("Dowload webPage", "constrcutor");
        this.callback=callback;
    }

    @Override
    protected String doInBackground(String... urls) {

        Log.d("Dowload webPage", "Do in Bg");

        // urls comes from the execute() call: urls[0] is the url.
        try {
            return downloadUrl(urls[0]);
        } catch (IOException e) {
            return "Unable to download the requested page.";
        }
    }

    // Extracts the JSON object starting at the second '{' and hands it to the callback.
    @Override
    protected void onPostExecute(String result) {

        Log.d("Dowload webPage", "on PostExecute");

        // Example: the reply {"x":{"y":2}} gives p 5, r 12 and pm {"y":2}. When doInBackground
        // returned the failure message, both indexes are -1 and substring throws into the catch.
        int p = result.indexOf("{", result.indexOf("{")+1);
        int r = result.lastIndexOf("}");

        try {
            String pm = result.substring(p, r);

            JSONObject object = new JSONObject(pm);
            callback.onResult(object);
        }

        catch (Exception e)
        {e.printStackTrace();}


    }
    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;

        try {
            URL url = new URL(myurl);
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            // The status code itself is not checked. An error status makes getInputStream throw,
            // and doInBackground turns that IOException into the failure text.
            conn.getResponseCode();
            is = conn.getInputStream();

            return convertStreamToString(is);

        } finally {
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
            if (is != null) {
                is.close();
            }
        }
    }

    private String convertStreamToString(InputStream is) {

        //to convert input stream to String
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // Each line gets a "\n", so the text ends with a newline. If a read fails, whatever
            // was read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
