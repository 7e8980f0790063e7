/*
 * Checks with Robolectric that MainActivity opens the activity for the stored SCENE value,
 * finishes on END or on no stored scene, and stores END on back and on destroy. It also checks
 * that the title stores the name and the next scene. Every test points the server setting at a
 * port where nothing listens, so any request fails to connect. Stacks of activities are driven
 * through Host, which opens started activities and closes finished ones.
 */
package com.beldavan.ninjafighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.beldavan.ranking.RankingActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start, the routing by the stored scene, and the title scene. */
@RunWith(RobolectricTestRunner.class)
public class SceneRoutingTest {

    private SharedPreferences pref;
    /**
     * JUnit makes a new instance for each test, so no stack carries over between tests.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        pref = Host.preferences();
        // A port that has just been closed, so requests fail fast instead of reaching a server.
        Host.setServer(Host.unreachable());
    }

    @Test
    public void launchOpensTheTitle() {
        // launch settles, so the top is already the title that MainActivity opened.
        Activity top = host.launch();
        assertTrue(top instanceof TitleActivity);
        assertEquals(MainActivity.TITLE, pref.getInt(PreferenceKeys.SCENE, -1));
    }

    @Test
    public void eachStoredSceneOpensItsActivity() {
        // setup runs create, start and resume together.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the start opens one title: the onResume that follows onCreate opens no second one
        assertEquals(TitleActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // A second null read shows that only one start was queued.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // Indexed by the scene constant, so the loop relies on TITLE through RANKING being
        // consecutive values.
        Class<?>[] scenes = {null, TitleActivity.class, StageActivity.class, ResultActivity.class,
                RankingActivity.class};
        for (int scene = MainActivity.TITLE; scene <= MainActivity.RANKING; scene++) {
            // Drains earlier starts, so the next intent read is the one this resume makes.
            while (shadowOf(main.get()).getNextStartedActivity() != null) { }
            pref.edit().putInt(PreferenceKeys.SCENE, scene).commit();
            // Pausing and then resuming makes MainActivity route again on the newly stored scene.
            main.pause().resume();
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(scenes[scene].getName(), opened.getComponent().getClassName());
        }
        pref.edit().putInt(PreferenceKeys.SCENE, MainActivity.END).commit();
        main.pause().resume();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void nothingStoredFinishesAndBackAndDestroyStoreEnd() {
        // Built with create only, so the scene can be removed before resume does the routing.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        pref.edit().remove(PreferenceKeys.SCENE).commit();
        main.start().resume();
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
        // destroy stores END even though no scene was stored.
        assertEquals(MainActivity.END, pref.getInt(PreferenceKeys.SCENE, -1));

        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.get().isFinishing());
        assertEquals(MainActivity.END, pref.getInt(PreferenceKeys.SCENE, -1));
    }

    @Test
    public void titleStartsARunAndOpensTheRankingWithTheName() {
        Activity title = host.launch();
        ((EditText) title.findViewById(R.id.editText_name)).setText("Ann");
        // click settles, so the stage is on top and the name has been committed.
        assertTrue(host.click("Start") instanceof StageActivity);
        assertEquals("Ann", pref.getString(PreferenceKeys.NAME, null));

        // the stage's back key goes back to the title, which shows the stored name
        title = host.back();
        assertTrue(title instanceof TitleActivity);
        // The first title finished when Start was pressed, so this is a new TitleActivity whose
        // onCreate read the stored name.
        assertEquals("Ann", ((EditText) title.findViewById(R.id.editText_name)).getText().toString());
        assertTrue(host.click("Ranking") instanceof RankingActivity);
        assertEquals(MainActivity.RANKING, pref.getInt(PreferenceKeys.SCENE, -1));
    }

    @Test
    public void backKeyOnTheTitleEndsTheApp() {
        host.launch();
        // back stores END and finishes the title; MainActivity then resumes, finishes on END, and
        // leaves the stack empty.
        assertNull(host.back());
        assertEquals(MainActivity.END, pref.getInt(PreferenceKeys.SCENE, -1));
    }
}
