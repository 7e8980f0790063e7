package com.beldavan.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.beldavan.android.ninjafighter.utility.RestWebServiceClient;
import com.beldavan.more.MoreActivity;
import com.beldavan.ninjafighter.Analytics;
import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResultActivity extends Activity{

    // reference screen size
    public static final float XPERIA_WIDTH = 480;
    public static final float XPERIA_HEIGHT = 854;

    // display size and ratio
    private int disp_height;
    private int disp_width;
    private float ratio_width;
    private float ratio_height;

    // for Google analytics
    Analytics tracker;

    /**
     * Get display width, height
     */
    public void getDisplaySize() {
        // get current coordinate information
        // get resource on the display
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // set display information
        setDispWidth(disp.getWidth());
        setDispHeight(disp.getHeight());
    }

    /**
     * Calculate display ratio
     */
    public void getDisplayRatio() {
        // first, get current display size
        getDisplaySize();

        // calculate ratio
        setRatioWidth(getDispWidth() / XPERIA_WIDTH);
        setRatioHeight(getDispHeight() / XPERIA_HEIGHT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // ceculate current display size
        getDisplaySize();
        getDisplayRatio();

        // Set content view
        setContentView(R.layout.result);
        // The order matters. ResultLayout looks up views from R.layout.result and reads the
        // ratios, so both setContentView and getDisplayRatio must run before it.
        new ResultLayout(this);

        // for Google analytics
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);
        tracker.trackPageView("Result");

        // read record flags from SharedPreferences
        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        // The best record is checked first. If both flags are set, only the best score is sent,
        // and daily.flag stays set until a later visit.
        boolean record = pref.getBoolean("best.flag", false); // record update flag
        boolean daily = pref.getBoolean("daily.flag", false); // daily score update flag
        // show miniToast
        if (record) { // best record renew
            // The flag is cleared before submitting, so a failed submit is not retried the next
            // time this screen opens.
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("best.flag", false);
            editor.commit();
            insert(0);
            // make toast
            Toast toast = Toast.makeText(this, "NewRecord!", Toast.LENGTH_LONG);
            toast.show();
        } else if (daily) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("daily.flag", false);
            editor.commit();
            insert(1);
            Toast toast = Toast.makeText(this, "Today's NewRecord!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Submit the new highscore through REST API
     */
    public void insert(int mode) {
        // get device information and register to the server
        TelephonyManager tel = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);

        // get data from prefrence store
        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        String name = pref.getString("name", "NoData");
        // A missing level (default -1) is sent as an empty user_level.
        String level = String.valueOf(pref.getLong("level", -1));
        if (level.equalsIgnoreCase("-1")) level = "";
        // Any mode other than 0 or 1 submits the best score "score0". Stored longs are cut to int
        // here.
        String record = String.valueOf((int) pref.getLong("score0", -1));
        if (mode == 0) {
            // best record
            record = String.valueOf((int) pref.getLong("score0", -1));
        }
        if (mode == 1) {
            // daily score
            record = String.valueOf(pref.getInt("daily.record", -1));
        }

        RestWebServiceClient restClient =
                new RestWebServiceClient(pref.getString("server",
                        "http://203.0.113.10:8080/ninjafighterweb/") + "submit_point.rs");
        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("user_name", name));
        nameValuePairs.add(new BasicNameValuePair("user_point", record));
        // Always the locale country. The ranking screen may send "world" instead.
        nameValuePairs.add(new BasicNameValuePair("country_code", getResources().getConfiguration().locale.getCountry()));
        nameValuePairs.add(new BasicNameValuePair("device_id", tel.getDeviceId()));
        nameValuePairs.add(new BasicNameValuePair("user_level", level));

        try {
            restClient.webPost("", nameValuePairs);
        } catch (Exception e) {
            // On failure only a dialog is shown, and the score is not queued for another try.
            showDialog(this, "Failure", "Transmission failure");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        // Any scene other than RESULT means a button or the back key has already chosen the next
        // scene, so this screen closes. Returning from MoreActivity leaves RESULT set, so it stays
        // open.
        int scene = pref.getInt("scene", MainActivity.RESULT);
        if (scene != MainActivity.RESULT) {
            finish();
        } else {
            tracker.trackPageView("Result");
        }
    }

    /* Event Listener */

    /**
     * onClick event for title button
     */
    public void buttonTitle(View v) {

        tracker.trackEvent("Result", "Click", "Result_Title", 1);
        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The scene is written before finish() so that whatever reads "scene" next goes to the
        // title.
        editor.putInt("scene", MainActivity.TITLE); // next scene is 1
        editor.commit();
        finish();
    }

    /**
     * onClick event for restart button
     */
    public void buttonRestart(View v) {
        tracker.trackEvent("Result", "Click", "Result_Restart", 1);

        // next scene is 2 (StageActivity)
        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("scene", MainActivity.STAGE);
        editor.commit();
        finish();
    }

    /**
     * onClick event for ranking button
     */
    public void buttonRanking(View v) {
        tracker.trackEvent("Result", "Click", "Result_Ranking", 1);
        // next scene is 4 (go to RankingActivity)
        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("scene", MainActivity.RANKING);
        editor.commit();
        finish();
    }

    /**
     * onClick event for more button
     */
    public void buttonMore(View v) {
        tracker.trackEvent("Result", "Click", "Result_More", 1);
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
    }

    /**
     * KeyEvent listener
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // if user pushing down
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_BACK: //back button
                    // next scene is 1 (title)
                    SharedPreferences pref = getSharedPreferences("preference",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("scene", MainActivity.TITLE);
                    editor.commit();
                    finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Alert Dialog
     */
    public void showDialog(final Context context, String title,
                           String text) {
        // get alert dialog builder
        final AlertDialog.Builder ad = new AlertDialog.Builder(context);
        // set title
        ad.setTitle(title);
        // set message
        ad.setMessage(text);

        // set positive button
        ad.setPositiveButton("OK", null);

        ad.show();
    }

    ////////////////////
    // Getter/Setter for display values
    // Attention: DO NOT make them static !!!!
    //
    /**
     * Set display width
     * @param width
     */
    public void setDispWidth(int width) {
        disp_width = width;
    }

    public int getDispWidth() {
        return this.disp_width;
    }

    /**
     * Set display height
     * @param height
     */
    public void setDispHeight(int height) {
        this.disp_height = height;
    }

    public int getDispHeight() {
        return this.disp_height;
    }

    /**
     * Set width ratio
     * @param ratio_width
     */
    public void setRatioWidth(float ratio_width) {
        this.ratio_width = ratio_width;
    }

    public float getRatioWidth() {
        return this.ratio_width;
    }

    /**
     * Set height ratio
     * @param ratio_height
     */
    public void setRatioHeight(float ratio_height) {
        this.ratio_height = ratio_height;
    }

    public float getRatioHeight() {
        return this.ratio_height;
    }


}
