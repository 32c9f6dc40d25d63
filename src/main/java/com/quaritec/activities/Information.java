package com.quaritec.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quaritec.R;

/**
 * The legacy first-run information screen that TilbudFragment opens.
 */
public class Information extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        // A bare TextView built in code is the whole content; no layout is inflated.
        TextView text = new TextView(this);
        text.setText(R.string.information_text);
        setContentView(text);
    }
}
