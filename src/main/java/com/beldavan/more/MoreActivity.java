/*
 * Shows the more layout. buttonBack only finishes, so the activity beneath comes back, and no
 * scene is stored in the preferences.
 */
package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.beldavan.ninjafighter.R;

/**
 * The More screen, opened over Result and Ranking.
 */
public class MoreActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
    }

    public void buttonBack(View v) {
        finish();
    }
}
