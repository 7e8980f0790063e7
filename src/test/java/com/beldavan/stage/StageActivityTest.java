package com.beldavan.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavan.ninjafighter.Host;
import com.beldavan.ninjafighter.MainActivity;
import com.beldavan.ninjafighter.PreferenceKeys;
import com.beldavan.ninjafighter.R;
import com.beldavan.result.ResultActivity;
import com.games.flyingPlatter.Obstacle02;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A run, its slashes, and the records it stores. */
@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private SharedPreferences pref;
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        pref = Host.preferences();
        Host.setServer(Host.unreachable());
    }

    private static StageView view(Activity stage) {
        return (StageView) ((ViewGroup) stage.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** plays frames until the run stores its records and ends, before Result opens; returns the score */
    private long playToTheEnd(Activity stage) {
        StageView view = view(stage);
        for (int frame = 0; !stage.isFinishing(); frame++) {
            assertTrue("the run ends", frame < 5000);
            ShadowLooper.idleMainLooper(StageView.FRAME_MILLIS, TimeUnit.MILLISECONDS);
        }
        assertEquals(MainActivity.RESULT, pref.getInt(PreferenceKeys.SCENE, -1));
        return view.getScore();
    }

    @Test
    public void aRunWithoutATouchEndsAndStoresItsRecords() {
        host.launch();
        Activity stage = host.click("Start");
        long score = playToTheEnd(stage);

        assertTrue(score > 0);
        assertEquals(score, pref.getLong(PreferenceKeys.SCORE_CURRENT, -1));
        assertEquals(score, pref.getLong(PreferenceKeys.SCORE + 0, -1));
        assertFalse(pref.contains(PreferenceKeys.SCORE + 1));
        assertTrue(pref.getBoolean(PreferenceKeys.BEST_FLAG, false));
        assertEquals(score, pref.getInt(PreferenceKeys.DAILY_RECORD, -1));
        assertTrue(pref.getBoolean(PreferenceKeys.DAILY_FLAG, false));
        assertEquals(score, pref.getLong(PreferenceKeys.EXP, -1));
        assertTrue(pref.getLong(PreferenceKeys.LEVEL, -1) >= 1);

        Activity result = host.settle();
        assertTrue(result instanceof ResultActivity);
        assertEquals(String.valueOf(score),
                ((TextView) result.findViewById(R.id.textView_scoreText)).getText().toString());
    }

    @Test
    public void aSlashDestroysTheObstacleItHits() {
        host.launch();
        Activity stage = host.click("Start");
        StageView view = view(stage);
        host.idleFor(3 * StageView.FRAME_MILLIS);

        float size = view.field.getWidthMul(2, 13) * 2;
        Obstacle02 obstacle = new Obstacle02(view.player.getx() + view.player.getw() / 2,
                view.player.gety() - view.player.geth() * 2 / 3, size, size);
        view.obstacles.getEnemys().add(obstacle);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                view.player.getx(), view.player.gety() - view.player.geth(), 0));
        host.idleFor(StageView.FRAME_MILLIS);

        assertFalse(view.obstacles.getEnemys().contains(obstacle));
        assertEquals(StageView.HIT_IMAGE, view.player.getBullet02s().get(0).getImageId());
        assertNotEquals(StageView.HIT_IMAGE, view.player.getImageId());
    }

    @Test
    public void recordRulesAcrossRuns() {
        // a best far above any run, today's record too, and one point short of the next level
        pref.edit().putLong(PreferenceKeys.SCORE + 0, 100000)
                .putInt(PreferenceKeys.DAILY_RECORD, 100000)
                .putLong(PreferenceKeys.DAILY_TIME, System.currentTimeMillis())
                .putLong(PreferenceKeys.LEVEL, 1).putLong(PreferenceKeys.EXP, 499)
                .putLong(PreferenceKeys.EXP_MIN, 0).putLong(PreferenceKeys.EXP_MAX, 500).commit();
        host.launch();
        long first = playToTheEnd(host.click("Start"));

        assertEquals(100000, pref.getLong(PreferenceKeys.SCORE + 0, -1));
        assertEquals(first, pref.getLong(PreferenceKeys.SCORE + 1, -1));
        assertFalse(pref.getBoolean(PreferenceKeys.BEST_FLAG, true));
        assertEquals(100000, pref.getInt(PreferenceKeys.DAILY_RECORD, -1));
        assertFalse(pref.getBoolean(PreferenceKeys.DAILY_FLAG, true));
        assertEquals(2, pref.getLong(PreferenceKeys.LEVEL, -1));
        assertEquals(500, pref.getLong(PreferenceKeys.EXP_MIN, -1));
        assertEquals(1000, pref.getLong(PreferenceKeys.EXP_MAX, -1));

        // the next day's first run sets that day's record, and the list stays best first
        pref.edit().putLong(PreferenceKeys.DAILY_TIME, System.currentTimeMillis() - DAY).commit();
        assertTrue(host.settle() instanceof ResultActivity);
        long second = playToTheEnd(host.click("Restart"));

        assertEquals(second, pref.getInt(PreferenceKeys.DAILY_RECORD, -1));
        assertTrue(pref.getBoolean(PreferenceKeys.DAILY_FLAG, false));
        assertEquals(Math.max(first, second), pref.getLong(PreferenceKeys.SCORE + 1, -1));
        assertEquals(Math.min(first, second), pref.getLong(PreferenceKeys.SCORE + 2, -1));
    }
}
