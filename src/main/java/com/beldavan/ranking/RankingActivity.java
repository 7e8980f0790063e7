/*
 * Shows the game's score rankings on three tabs: a local list of up to 100 scores kept in the
 * "preference" store, and two server-backed lists that are fetched for the current tab. The server
 * lists are fetched when the tab changes or when a period radio button (today, weekly, monthly,
 * all) is pressed. populateRankingData picks the country and target list from the current tab,
 * calls the get_ranking endpoint, and turns each returned entry into a RankingBean through
 * setRanking. The tabs share the tab_sub text view, which shows the user's own rank. The back
 * button and the back key store the next scene in preferences before finishing.
 */
package com.beldavan.ranking;

import android.app.AlertDialog;
import android.app.TabActivity;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavan.android.ninjafighter.common.database.model.UserPointDto;
import com.beldavan.android.ninjafighter.utility.RestWebServiceClient;
import com.beldavan.more.MoreActivity;
import com.beldavan.ninjafighter.Analytics;
import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * RankingActivity for Ninja Fighter
 */
public class RankingActivity extends TabActivity implements
        TabHost.OnTabChangeListener
{

    // calculate display coordinate values
    public static final float XPERIA_WIDTH = 480;
    /**
     * Reference screen size in pixels; getDisplayRatio divides the real display size by these
     * values, so a 480x854 screen gives ratios of 1.0.
     */
    public static final float XPERIA_HEIGHT = 854;
    /**
     * Set only by getDisplaySize and getDisplayRatio; they keep their default of zero until one of
     * those runs.
     */
    private int disp_height;
    private int disp_width;
    private float ratio_width;
    private float ratio_height;
    /**
     * Same value as the Android layout-params WRAP_CONTENT sentinel, so it must never be scaled by
     * a ratio.
     */
    public static final int WRAP_CONTENT = -2;

    /**
     * Overwritten with the locale country on every getCountry call and returned only by that
     * method's default branch.
     */
    private String country = ""; // store country string like "US", "JP", "world"

    /**
     * Owner of the inner ListAdapter class, so every list adapter here is created with
     * this.layout.new.
     */
    RankingLayout layout;

    /**
     * Get display width, height
     */
    public void getDisplaySize()
    {
        // get current display size
        // get resource of the display
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width and height are read in pixels from the default display.
        Display disp = wm.getDefaultDisplay();
        // set display size
        setDispWidth(disp.getWidth());
        setDispHeight(disp.getHeight());
    }

    /**
     * Calculate display ratio
     */
    public void getDisplayRatio()
    {
        getDisplaySize();
        // calculate ratio
        setRatioWidth(getDispWidth() / XPERIA_WIDTH);
        // For example, a 720x1280 display gives 720 / 480 = 1.5 and 1280 / 854 ≈ 1.499.
        setRatioHeight(getDispHeight() / XPERIA_HEIGHT);
    }

    /**
     * Suffix placed after each score; entries with level 0 or -1 use a literal with different
     * spacing instead.
     */
    public static final String SCORE_UNIT = " m      ";
    /**
     * Created in onCreate; the button handlers call it, so they rely on onCreate having run.
     */
    Analytics tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before the findViewById calls, which search this inflated layout.
        setContentView(R.layout.ranking);

        layout = new RankingLayout(this);

        /**
         * List View <-> List Data
         */
        List<RankingBean> ranking_area = new ArrayList<RankingBean>();
        ListView list_area = (ListView) findViewById(R.id.list_private);
        // Rank counter; the pre-increment below makes the first row "1".
        int num = 0;
        SharedPreferences pref = getSharedPreferences("preference",
                Context.MODE_PRIVATE);
        // read up to 100 locally stored scores
        for (int i = 0; i < 100; i++) {
            // Scores are stored as longs under score0, score1 and so on, and -1 marks a missing
            // key. The loop stops at the first gap, so with score0 and score1 present and score2
            // missing only two rows are shown, even if score3 exists.
            if ((int) pref.getLong("score" + i, -1) == -1) {
                break;
            } else {
                // Name, date and level are empty for local rows; the empty date fails to parse in
                // setRanking, so no date is set on these beans.
                ranking_area.add(setRanking("" + ++num + "   ", "   "
                                + String.valueOf((int) pref.getLong("score" + i, -1)) + SCORE_UNIT,
                        "", "", "", getCountry()));
            }
        }

        RankingLayout.ListAdapter adapter_area = this.layout.new ListAdapter(
                getApplicationContext(), ranking_area);

        // The adapter is attached only if the layout contains the private list view.
        if (list_area != null) {
            list_area.setAdapter(adapter_area);
        }
        // initialize own ranking
        TextView tab_sub = (TextView) findViewById(R.id.tab_sub);
        // The local tab has no server rank, so the own-rank label starts empty.
        tab_sub.setText("");

        // for Google analytics
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);
        tracker.trackPageView("Ranking");
    }

    /**
     * Fetches one ranking category from the server and fills the list of the current tab. It
     * returns early when no user name is stored. Any failure in the request, the JSON parsing or
     * the Gson mapping falls into the single catch, which shows a connection-failure dialog and
     * leaves the lists unchanged.
     */
    private void populateRankingData(String category) {
        TelephonyManager tel = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        SharedPreferences pref = getSharedPreferences("preference", MODE_PRIVATE);
        String name = pref.getString("name", "");
        // no ranking request without a user name
        if (name.length() == 0) return;

        // The base URL comes from the "server" preference, with a built-in default, and the
        // endpoint name is appended to it.
        RestWebServiceClient restClient =
                new RestWebServiceClient(pref.getString("server",
                        "http://203.0.113.10:8080/ninjafighterweb/") + "get_ranking.rs");
        // Add your data
        Map<String,String> params = new HashMap<String, String>();
        params.put("category", category); // today / weekly / monthly / all
        // Tab 2 sends "world"; other tabs send the device locale's country.
        params.put("country_code", getCountry());
        params.put("user_name", name);
        params.put("device_id", tel.getDeviceId());

        try {
            // Blocking GET; the category, country, user name and device id are sent as parameters.
            String response = restClient.webGet("", params);
            // parse the response
            JSONObject object = (JSONObject) new JSONTokener(response).nextValue();
            // A self_rank of -1 means the user has no rank in this list.
            int userRank = object.getInt("self_rank");
            JSONArray arrayJson = object.getJSONArray("list_rank");
            // parse the list of users ranked by server
            List<UserPointDto> list = new ArrayList<UserPointDto>();
            for (int i = 0; i < arrayJson.length(); i++) {
                JSONObject obj = arrayJson.getJSONObject(i);
                // Each array element is turned back into a JSON string and mapped by Gson onto a
                // UserPointDto.
                list.add(new Gson().fromJson(obj.toString(), UserPointDto.class));
            }

            // set own ranking to the view
            TextView tab_sub = (TextView) findViewById(R.id.tab_sub);
            // The label first gets "th" and is then overridden for endings 1, 2 and 3, except for
            // the teens. So 21 gives "21st", 11 gives "11th", 112 gives "112th" and 23 gives
            // "23rd".
            if (userRank != -1) {
                tab_sub.setText(userRank + "th");
                if (userRank % 10 == 1 && userRank % 100 != 11) {
                    tab_sub.setText(userRank + "st");
                }
                if (userRank % 10 == 2 && userRank % 100 != 12) {
                    tab_sub.setText(userRank + "nd");
                }
                if (userRank % 10 == 3 && userRank % 100 != 13) {
                    tab_sub.setText(userRank + "rd");
                }
            }
            if (userRank == -1) {
                tab_sub.setText("");
            }

            List<RankingBean> ranking_area = new ArrayList<RankingBean>();
            ListView list_area = null;
            String s;
            // Only tabs 1 and 2 map to a list view; on any other tab list_area stays null and no
            // adapter is attached below.
            switch (getTabHost().getCurrentTab()) {
                case 1:
                    list_area = (ListView) findViewById(R.id.list_domestic);
                    break;

                case 2:
                    list_area = (ListView) findViewById(R.id.list_world);
                    break;
            }

            int num = 0;
            for (UserPointDto entry: list) {
                ++num;
                // Levels 0 and -1 are both shown as "Lv.001", with a unit string spaced
                // differently from SCORE_UNIT.
                if (entry.getUserLevel() == 0 || entry.getUserLevel() == -1) {
                    ranking_area.add(setRanking("" + num + "   ", "   "
                                    + String.valueOf((int) (entry.getUserPoint())) + "m       ",
                            entry.getUserName(),
                            entry.getInsertTime(), "Lv.001" + "  ", entry.getCountryCode()));
                } else {
                    s = "";

                    // The level is zero-padded to three digits: 7 becomes "Lv.007", 42 becomes
                    // "Lv.042" and 123 stays "Lv.123". Four or more digits get no padding.
                    if (String.valueOf(entry.getUserLevel()).length() == 1) {
                        s = "00";
                    } else if (String.valueOf(entry.getUserLevel())
                            .length() == 2) {
                        s = "0";
                    }
                    ranking_area.add(setRanking("" + num + "   ", "   "
                                    + String.valueOf((int) (entry.getUserPoint())) + SCORE_UNIT,
                            entry.getUserName(),
                            entry.getInsertTime(), "Lv." + s + String.valueOf(
                                    entry.getUserLevel())
                                    + "  ", entry.getCountryCode()));
                }
            }

            RankingLayout.ListAdapter adapter_area = this.layout.new ListAdapter(
                    getApplicationContext(), ranking_area);
            if(list_area!=null){
                list_area.setAdapter(adapter_area);
            }

        } catch (Exception e) {
            // show alert dialog
            showDialog(this, "Failure", "Connection Failure!");
        }
    }

    /**
     * Packs one display row into a RankingBean.
     */
    public RankingBean setRanking(String number, String time, String name,
                                  String date, String level, String country) {
        // put data to a bean
        RankingBean ranking = new RankingBean();

        ranking.setNumber(number);
        ranking.setTime(time);
        ranking.setName(name);

        // make Date format
        SimpleDateFormat formatReceive = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatUpdate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // The date is parsed and re-formatted with the same pattern, which leaves text in that
            // pattern unchanged. If parsing fails, as it does for the empty local dates, the
            // exception is swallowed and the bean's date is never set.
            Date dateReceived = formatReceive.parse(date);
            ranking.setDate(formatUpdate.format(dateReceived));
        } catch (ParseException e1) {
        }

        ranking.setLevel(level);
        ranking.setCountry(country);

        return ranking;
    }

    /**
     * Static variant with an explicit context; populateRankingData's catch block uses it.
     */
    private static void showDialog(final Context context, String title,
                                   String text) {
        final AlertDialog.Builder ad = new AlertDialog.Builder(context);

        ad.setTitle(title);
        ad.setMessage(text);
        ad.setPositiveButton("OK", null);

        ad.show();
    }

    /**
     * Same dialog as the static variant, using this activity as the context.
     */
    public void showDialog(String title, String text) {
        // get alert dialog builder
        final AlertDialog.Builder ad = new AlertDialog.Builder(this);
        // set title
        ad.setTitle(title);
        // set message
        ad.setMessage(text);

        // set positive button
        ad.setPositiveButton("OK", null);

        ad.show();
    }
    /**
     * Get country parameter based on id of current tab. The string is "JP" , "US" or "world"
     */
    private String getCountry() {
        // Refreshes the field first, so the default branch below also returns the locale country.
        this.country = getResources().getConfiguration().locale.getCountry();//for domestic

        String country;
        // Tabs 0 and 1 give the locale's two-letter country, for example "JP"; tab 2 gives
        // "world".
        switch (getTabHost().getCurrentTab()) {
            case 0:
                country = getResources().getConfiguration().locale.getCountry();
                break;
            case 1:
                country = getResources().getConfiguration().locale.getCountry();
                break;

            case 2:
                country = "world";
                break;
            default:
                country = this.country;
        }

        return country;
    }
    /*  ranking list renewal  */
    public void radioDaily(View view) {
        // On tab 0 the handler does nothing. Case 1 has no break and falls into case 2, so tabs 1
        // and 2 both fetch the "today" list.
        switch (getTabHost().getCurrentTab()) {
            case 0:
                break;
            case 1:

            case 2:
                populateRankingData("today");
        }
    }

    public void radioWeekly(View view) {
        // Same tab rule as radioDaily, fetching the "weekly" category.
        switch (getTabHost().getCurrentTab()) {
            case 0:
                break;
            case 1:

            case 2:
                populateRankingData("weekly");
        }
    }

    public void radioMonthly(View view) {
        // Same tab rule as radioDaily, fetching the "monthly" category.
        switch (getTabHost().getCurrentTab()) {
            case 0:
                break;
            case 1:

            case 2:
                populateRankingData("monthly");
        }
    }

    public void radioAll(View view) {
        // Same tab rule as radioDaily, fetching the "all" category.
        switch (getTabHost().getCurrentTab()) {
            case 0:
                break;
            case 1:

            case 2:
                populateRankingData("all");
        }
    }

    ///////////////////////////
    /**  In changing tabs
     *   Get ranking list from server. */
    @Override
    public void onTabChanged(String s) {
        // Stays empty if the checked id matches none of the four buttons, and the empty string is
        // then sent as the category.
        String interval = "";
        RadioGroup radioGroup_interval = (RadioGroup) findViewById(R.id.radioGroup_interval);
        // Needs a checked radio button in the group, because the looked-up view is dereferenced
        // right away.
        RadioButton radioButton = (RadioButton) findViewById(radioGroup_interval
                .getCheckedRadioButtonId());
        switch (radioButton.getId()) {
            case R.id.radioButton_daily: interval = "today";
                break;
            case R.id.radioButton_weekly: interval = "weekly";
                break;
            case R.id.radioButton_monthly: interval = "monthly";
                break;
            case R.id.radioButton_all: interval = "all";
                break;
            default: break;
        }
        TextView tab_sub;
        // Tab 0 shows only local scores, so it just clears the own-rank label; tabs 1 and 2 fetch
        // with the selected period.
        switch (getTabHost().getCurrentTab()) {
            case 0:
                tab_sub = (TextView) findViewById(R.id.tab_sub);
                tab_sub.setText("");
                break;
            case 1:
                populateRankingData(interval);
                break;
            case 2:
                populateRankingData(interval);
                break;
            default:
                break;
        }
    }
    ///////////////////////////

    // Event Listener

    /**
     * onClick event (BACK)
     */
    public void buttonBack(View view) {
        tracker.trackEvent("Ranking", "Click", "Ranking_Back", 1);
        SharedPreferences pref = getSharedPreferences("preference",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The scene value in preferences tells the next screen what to show; it is committed
        // before finish so it is stored when this activity ends.
        editor.putInt("scene", MainActivity.TITLE); // next scene is "1"
        editor.commit();
        finish(); // finish current activity
    }

    /**
     * onClick event for more button
     */
    public void buttonMore(View v) {
        tracker.trackEvent("Ranking", "Click", "Ranking_More", 1);
        // start More Activity
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
    }

    /**
     * KeyEvent listner
     */
    // listen by Activity
    public boolean dispatchKeyEvent(KeyEvent event) {
        // if pushing down
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                // Handles only key-down events. The scene is stored and the activity finished, and
                // the event is still passed to super afterwards.
                case KeyEvent.KEYCODE_BACK: // back button
                    // next scene is 1
                    SharedPreferences pref = getSharedPreferences(
                            "preference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("scene", MainActivity.TITLE);
                    editor.commit();
                    finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    ////////////////////
    // Getter/Setter

    public void setDispWidth(int disp_width) {
        this.disp_width = disp_width;
    }

    public int getDispWidth() {
        return this.disp_width;
    }

    public void setDispHeight(int disp_height) {
        this.disp_height = disp_height;
    }

    public int getDispHeight() {
        return this.disp_height;
    }

    public void setRatioWidth(float ratio_width) {
        this.ratio_width = ratio_width;
    }

    public float getRatioWidth() {
        return this.ratio_width;
    }

    public void setRatioHeight(float ratio_height) {
        this.ratio_height = ratio_height;
    }

    public float getRatioHeight() {
        return this.ratio_height;
    }

}
