/*
 * Hosts a StageView full screen, starting its frame loop on resume and stopping it on pause. When
 * the view reports a finished run through endRun, it writes the score, the sorted local scores,
 * the daily record, the level and experience, and the next scene to the shared preferences, then
 * finishes. onResume runs the stage only while the stored scene is STAGE, and the back key stores
 * TITLE.
 */
package com.beldavan.stage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.PreferenceKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stage scene: plays a run and stores its records.
 */
public class StageActivity extends Activity {

    /**
     * Cap on stored local scores, which sit under the keys SCORE + 0 through SCORE + 99.
     */
    public static final int MAX_SCORES = 100;
    /**
     * Experience needed for the first level-up; the threshold doubles at each level.
     */
    public static final long FIRST_EXP_MAX = 500;

    private StageView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The view is given the whole display size, which the full-screen flag lets it cover.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        view = new StageView(this, disp.getWidth(), disp.getHeight());
        setContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
        // Any stored scene but STAGE finishes the activity without starting the loop; a missing
        // value counts as STAGE.
        if (pref.getInt(PreferenceKeys.SCENE, MainActivity.STAGE) != MainActivity.STAGE) {
            finish();
        } else {
            view.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping removes the pending tick, so no frame runs while the activity is paused.
        view.stop();
    }

    /** the run is over: store its records and go to the result */
    public void endRun(long score) {
        SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(PreferenceKeys.SCORE_CURRENT, score);

        // local scores, best first
        List<Long> scores = new ArrayList<Long>();
        // Reading stops at the first missing index, so the stored scores must run contiguously
        // from 0.
        for (int i = 0; i < MAX_SCORES && pref.contains(PreferenceKeys.SCORE + i); i++) {
            scores.add(pref.getLong(PreferenceKeys.SCORE + i, -1));
        }
        int rank = 0;
        // A tie goes after the equal scores. For example, with [300, 200, 200] and score 200, rank
        // ends at 3; a tie with the best gives rank 1, not 0.
        while (rank < scores.size() && scores.get(rank) >= score) {
            rank++;
        }
        scores.add(rank, score);
        // With 100 scores stored the list holds 101, and only the first 100 are written, so the
        // lowest drops off.
        for (int i = 0; i < scores.size() && i < MAX_SCORES; i++) {
            editor.putLong(PreferenceKeys.SCORE + i, scores.get(i));
        }
        // True only when the list was empty or the score strictly beats every stored score.
        editor.putBoolean(PreferenceKeys.BEST_FLAG, rank == 0);

        // today's record
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Date now = new Date();
        // Compares calendar days in the default time zone. A DAILY_TIME never stored reads as 0,
        // the epoch, whose day never equals today, so the first run counts as a new day.
        boolean newDay = !day.format(now).equals(
                day.format(new Date(pref.getLong(PreferenceKeys.DAILY_TIME, 0))));
        // On a new day any score sets the record; on the same day the score must strictly exceed
        // the stored one.
        boolean daily = newDay || score > pref.getInt(PreferenceKeys.DAILY_RECORD, -1);
        if (daily) {
            editor.putInt(PreferenceKeys.DAILY_RECORD, (int) score);
            editor.putLong(PreferenceKeys.DAILY_TIME, now.getTime());
        }
        editor.putBoolean(PreferenceKeys.DAILY_FLAG, daily);

        // experience: the level rises each time exp reaches exp.max, which then doubles
        long level = pref.getLong(PreferenceKeys.LEVEL, 1);
        long exp = pref.getLong(PreferenceKeys.EXP, 0) + score;
        long expMin = pref.getLong(PreferenceKeys.EXP_MIN, 0);
        long expMax = pref.getLong(PreferenceKeys.EXP_MAX, FIRST_EXP_MAX);
        // Example: level 1, exp 400 + score 700 = 1100 with expMax 500. That gives level 2 with
        // min 500 and max 1000, then level 3 with min 1000 and max 2000, where the loop stops.
        while (exp >= expMax) {
            level++;
            expMin = expMax;
            expMax *= 2;
        }
        editor.putLong(PreferenceKeys.LEVEL, level);
        // exp is cumulative and is never reset; expMin and expMax bound the current level.
        editor.putLong(PreferenceKeys.EXP, exp);
        editor.putLong(PreferenceKeys.EXP_MIN, expMin);
        editor.putLong(PreferenceKeys.EXP_MAX, expMax);

        // The result is stored, not started. Per SceneRoutingTest, MainActivity opens the activity
        // matching the stored scene when it resumes.
        editor.putInt(PreferenceKeys.SCENE, MainActivity.RESULT);
        // commit returns only after writing, so the stored scene is in place before finish.
        editor.commit();
        finish();
    }

    /** the back key goes to the title */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the key press, and the event is still passed on to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SharedPreferences.Editor editor = getSharedPreferences(PreferenceKeys.PREFERENCE, MODE_PRIVATE).edit();
            editor.putInt(PreferenceKeys.SCENE, MainActivity.TITLE);
            editor.commit();
            finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
