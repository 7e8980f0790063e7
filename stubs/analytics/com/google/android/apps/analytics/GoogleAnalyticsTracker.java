/*
 * Stand-in for the Google Analytics tracker, which no registry serves: only the members that
 * com.beldavan.ninjafighter.Analytics calls. It keeps the hits; dispatch() writes them to the
 * Android log under the tag GoogleAnalyticsTracker and clears them.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

    private static final String TAG = "GoogleAnalyticsTracker";
    private static GoogleAnalyticsTracker instance;

    private final List<String> hits = new ArrayList<String>();
    private String accountId;

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    public void start(String accountId, Context context) {
        this.accountId = accountId;
    }

    public void trackPageView(String page) {
        hits.add("page " + page);
    }

    public void trackEvent(String category, String action, String label, int value) {
        hits.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public boolean dispatch() {
        for (String hit : hits) {
            Log.i(TAG, accountId + " " + hit);
        }
        hits.clear();
        return true;
    }
}
