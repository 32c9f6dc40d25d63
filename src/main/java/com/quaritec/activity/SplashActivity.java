/*
 * Shows the splash layout, then always moves on to MainActivity and finishes itself so Back does
 * not return here. With a network connection it first runs GetJsonData on a background thread and
 * opens MainActivity only after that work ends, whether or not it threw. Without a connection it
 * shows a long toast and opens MainActivity at once.
 */
package com.quaritec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.quaritec.GetJsonData;
import com.quaritec.R;
import com.quaritec.Utility;
import com.quaritec.util.Settings;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SplashActivity extends Hilt_SplashActivity {
    @Inject
    Settings settings;
    private static int SPLASH_TIME_OUT = 2000;
    private Context context;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Kept as a field so the background task can hand the activity to GetJsonData.
        context = this;

        if (Utility.isNetworkConnected(context)) {
            new LongOperation().execute("");
        } else {
            Toast.makeText(context, "Ingen internett, appen vil ikke fungere helt som den skal..", Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }

    }


    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Any exception ends the task early with an empty result, but onPostExecute ignores
            // the result, so navigation happens either way.
            try {
                new GetJsonData(context);

            } catch (Exception e) {
                return "";
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {


            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            finish();

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
