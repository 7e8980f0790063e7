package com.beldavan.ninjafighter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The system's part, for the tests and the launch example: launches MainActivity as a phone's
 * launcher does, opens each activity the app asks for on top of the others, and when the top one
 * finishes, closes it and brings back the one below.
 */
public class Host {

    /**
     * The head of the deque is the top activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack =
            new ArrayDeque<ActivityController<? extends Activity>>();

    public static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
    }

    /** points the app's server setting at the given address */
    public static void setServer(String url) {
        preferences().edit().putString("server", url).commit();
    }

    /** starts the stand-in game server on a free port and points the server setting at it */
    public static HttpServer startServer() throws IOException {
        // Port 0 lets the system pick a free port.
        HttpServer server = GameServer.start(0);
        setServer("http://127.0.0.1:" + server.getAddress().getPort() + GameServer.PATH);
        return server;
    }

    /** an address where nothing answers */
    public static String unreachable() throws IOException {
        // The port was free and is closed again, so connecting there should fail.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/ninjafighterweb/";
    }

    /** opens the given activity as the system would */
    public Activity open(Class<? extends Activity> activity) {
        // setup runs create, start, postCreate, resume and visible.
        stack.push(Robolectric.buildActivity(activity).setup());
        return settle();
    }

    public Activity launch() {
        // This is the same intent a launcher sends.
        stack.push(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        return settle();
    }

    /** clicks the view of the top activity that shows the given text */
    public Activity click(String text) {
        View view = find(top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        return settle();
    }

    private static View find(View view, String text) {
        // The text must match exactly. The first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** presses the back key on the top activity */
    public Activity back() {
        // Only ACTION_DOWN is sent, the action the activities check.
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** lets the given time pass on the main looper, then settles */
    public Activity idleFor(long millis) {
        // This advances the clock, so postDelayed ticks run.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        return settle();
    }

    /** the activity on top, or null once the app has closed */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** opens what was asked for and closes what finished, until nothing changes */
    public Activity settle() {
        Application app = RuntimeEnvironment.getApplication();
        // Each pass makes at most one change and loops until a pass finds none.
        for (boolean changed = true; changed; ) {
            // Posted work runs first, so the starts and finish calls it makes are seen.
            ShadowLooper.idleMainLooper();
            changed = true;
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                if (!stack.isEmpty()) {
                    // The covered activity is paused and stopped, as the system does.
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
            } else if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    // This resume re-runs onResume, where the scene activities read the stored
                    // scene.
                    stack.peek().restart().resume();
                }
            } else {
                changed = false;
            }
        }
        return top();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only explicit intents work, because the class is read from the intent's component.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
