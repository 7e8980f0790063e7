/*
 * Shows the title layout full screen, with the stored name filled in. Start and Ranking save the
 * trimmed name and the next scene to the shared preferences and finish. The back key stores END
 * and finishes. onResume closes the title once the stored scene is no longer TITLE. The activity
 * starts nothing itself, leaving the next screen to whatever reads the stored scene.
 */
package com.beldavan.title;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.PreferenceKeys;
import com.beldavan.ninjafighter.R;

/**
 * The title scene: the player's name, the start of a run and the ranking.
 */
public class TitleActivity extends Activity {

    /**
     * Read again on each button press, so edits made after onCreate are saved.
     */
    private EditText name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.title);

        name = (EditText) findViewById(R.id.editText_name);
        // With no name stored, the field starts empty.
        name.setText(getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE)
                .getString(PreferenceKeys.NAME, ""));
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
        // Any stored scene but TITLE closes the title at once; a missing value counts as TITLE.
        if (pref.getInt(PreferenceKeys.SCENE, MainActivity.TITLE) != MainActivity.TITLE) {
            finish();
        }
    }

    public void buttonStart(View v) {
        next(MainActivity.STAGE);
    }

    public void buttonRanking(View v) {
        next(MainActivity.RANKING);
    }

    /** stores the name and the next scene, and leaves */
    private void next(int scene) {
        SharedPreferences.Editor editor = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE).edit();
        // Leading and trailing spaces are dropped; a blank field stores an empty string.
        editor.putString(PreferenceKeys.NAME, name.getText().toString().trim());
        editor.putInt(PreferenceKeys.SCENE, scene);
        // commit writes before returning, so the scene is stored before finish.
        editor.commit();
        finish();
    }

    /** the back key ends the app */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the key press, and the event is still passed on to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SharedPreferences.Editor editor = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE).edit();
            editor.putInt(PreferenceKeys.SCENE, MainActivity.END);
            editor.commit();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
