package com.beldavan.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.android.ninjafighter.utility.RestWebServiceClient;
import com.beldavan.ninjafighter.Host;
import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.PreferenceKeys;
import com.beldavan.ninjafighter.R;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The local, domestic and world rankings. */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    private SharedPreferences pref;
    private HttpServer server;
    private String address;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        pref = Host.preferences();
        address = pref.getString("server", null);
        pref.edit().putInt(PreferenceKeys.SCENE, MainActivity.RANKING).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void post(String name, String point, String country) throws Exception {
        List<NameValuePair> form = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("user_name", name), new BasicNameValuePair("user_point", point),
                new BasicNameValuePair("country_code", country), new BasicNameValuePair("user_level", "12"));
        new RestWebServiceClient(address + "submit_point.rs").webPost("", form);
    }

    private static String row(ListAdapter list, int i) {
        RankingBean bean = (RankingBean) list.getItem(i);
        return bean.getNumber() + bean.getTime() + bean.getName() + " " + bean.getLevel() + bean.getCountry();
    }

    private ListAdapter list(RankingActivity ranking, int tab, int id) {
        ranking.getTabHost().setCurrentTab(tab);
        return ((ListView) ranking.findViewById(id)).getAdapter();
    }

    @Test
    public void theLocalTabListsTheStoredScoresBestFirst() {
        pref.edit().putLong(PreferenceKeys.SCORE + 0, 90).putLong(PreferenceKeys.SCORE + 1, 40).commit();
        RankingActivity ranking = (RankingActivity) host.open(RankingActivity.class);

        ListAdapter local = ((ListView) ranking.findViewById(R.id.list_private)).getAdapter();
        assertEquals(2, local.getCount());
        assertEquals("1      90 m       US", row(local, 0));
        assertEquals("2      40 m       US", row(local, 1));

        host.click("Back");
        assertEquals(MainActivity.TITLE, pref.getInt(PreferenceKeys.SCENE, -1));
    }

    @Test
    public void theServerTabsListItsRankingAndTheOwnRank() throws Exception {
        post("Bob", "300", "US");
        post("Ann", "120", "US");
        post("Ann", "80", "US");
        post("Kei", "200", "JP");
        pref.edit().putString(PreferenceKeys.NAME, "Ann").commit();
        RankingActivity ranking = (RankingActivity) host.open(RankingActivity.class);

        ListAdapter world = list(ranking, 2, R.id.list_world);
        assertEquals(3, world.getCount());
        assertEquals("1      300 m      Bob Lv.012  US", row(world, 0));
        assertEquals("2      200 m      Kei Lv.012  JP", row(world, 1));
        assertEquals("3      120 m      Ann Lv.012  US", row(world, 2));
        assertEquals("3rd", ((TextView) ranking.findViewById(R.id.tab_sub)).getText().toString());

        ListAdapter domestic = list(ranking, 1, R.id.list_domestic);
        assertEquals(2, domestic.getCount());
        assertEquals("2nd", ((TextView) ranking.findViewById(R.id.tab_sub)).getText().toString());

        post("Ann", "900", "US");
        host.click("All");
        assertEquals("1st", ((TextView) ranking.findViewById(R.id.tab_sub)).getText().toString());
    }

    @Test
    public void withoutANameNothingIsFetched() throws Exception {
        post("Bob", "300", "US");
        RankingActivity ranking = (RankingActivity) host.open(RankingActivity.class);

        assertNull(list(ranking, 2, R.id.list_world));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedFetchShowsTheConnectionFailure() throws Exception {
        Host.setServer(Host.unreachable());
        pref.edit().putString(PreferenceKeys.NAME, "Ann").commit();
        RankingActivity ranking = (RankingActivity) host.open(RankingActivity.class);
        list(ranking, 2, R.id.list_world);

        assertEquals("Connection Failure!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
