package com.beldavan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.beldavan.more.MoreActivity;
import com.beldavan.ninjafighter.Host;
import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.PreferenceKeys;
import com.beldavan.ninjafighter.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The result, its posts to the server, its buttons and their analytics. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private SharedPreferences pref;
    private HttpServer server;
    private String address;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        pref = Host.preferences();
        address = pref.getString("server", null);
        pref.edit().putInt(PreferenceKeys.SCENE, MainActivity.RESULT)
                .putString(PreferenceKeys.NAME, "Ann").putLong(PreferenceKeys.LEVEL, 3)
                .putLong(PreferenceKeys.SCORE_CURRENT, 42).putLong(PreferenceKeys.SCORE + 0, 42)
                .putInt(PreferenceKeys.DAILY_RECORD, 42).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String serverRanking() throws Exception {
        InputStream in = new URL(address
                + "get_ranking.rs?category=today&country_code=world&user_name=Ann").openStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void aNewBestIsShownPostedAndToasted() throws Exception {
        pref.edit().putBoolean(PreferenceKeys.BEST_FLAG, true).commit();
        Activity result = host.open(ResultActivity.class);

        assertEquals("42", ((TextView) result.findViewById(R.id.textView_scoreText)).getText().toString());
        assertEquals("3", ((TextView) result.findViewById(R.id.textView_levelText)).getText().toString());
        assertEquals("NewRecord!", ShadowToast.getTextOfLatestToast());
        assertFalse(pref.getBoolean(PreferenceKeys.BEST_FLAG, true));
        String ranking = serverRanking();
        assertTrue(ranking, ranking.startsWith("{\"self_rank\":1,"));
        assertTrue(ranking, ranking.contains("\"userName\":\"Ann\",\"userPoint\":42,\"userLevel\":3"));
    }

    @Test
    public void aNewDailyRecordIsPostedAndToasted() throws Exception {
        pref.edit().putLong(PreferenceKeys.SCORE + 0, 500).putInt(PreferenceKeys.DAILY_RECORD, 17)
                .putBoolean(PreferenceKeys.DAILY_FLAG, true).commit();
        host.open(ResultActivity.class);

        assertEquals("Today's NewRecord!", ShadowToast.getTextOfLatestToast());
        assertFalse(pref.getBoolean(PreferenceKeys.DAILY_FLAG, true));
        assertTrue(serverRanking().contains("\"userPoint\":17,"));
    }

    @Test
    public void aFailedPostShowsTheTransmissionFailure() throws Exception {
        Host.setServer(Host.unreachable());
        pref.edit().putBoolean(PreferenceKeys.BEST_FLAG, true).commit();
        host.open(ResultActivity.class);

        assertEquals("Transmission failure",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void buttonsStoreTheirScenesAndMoreComesBack() {
        String[][] buttons = {{"Title", "1"}, {"Restart", "2"}, {"Ranking", "4"}};
        for (String[] button : buttons) {
            pref.edit().putInt(PreferenceKeys.SCENE, MainActivity.RESULT).commit();
            host.open(ResultActivity.class);
            host.click(button[0]);
            assertEquals(Integer.parseInt(button[1]), pref.getInt(PreferenceKeys.SCENE, -1));
        }

        pref.edit().putInt(PreferenceKeys.SCENE, MainActivity.RESULT).commit();
        Activity result = host.open(ResultActivity.class);
        assertTrue(host.click("More") instanceof MoreActivity);
        assertEquals(result, host.click("Back"));

        // each hit reaches the tracker at once
        String hits = ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString();
        assertTrue(hits, hits.contains("page Result"));
        assertTrue(hits, hits.contains("event Result/Click/Result_Restart/1"));
        assertTrue(hits, hits.contains("event Result/Click/Result_More/1"));

        host.back();
        assertEquals(MainActivity.TITLE, pref.getInt(PreferenceKeys.SCENE, -1));
    }
}
