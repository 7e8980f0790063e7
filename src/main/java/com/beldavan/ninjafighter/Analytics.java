/*
 * Wraps a GoogleAnalyticsTracker: the constructor starts it with ID and the given context, and
 * each tracking method records one hit and dispatches it at once.
 */
package com.beldavan.ninjafighter;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	public static final String ID = "UA-00000000-0";
	
	private GoogleAnalyticsTracker tracker;
	
	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
		this.tracker.start(Analytics.ID, context);
	}
	
    public void trackPageView(String page) {
        tracker.trackPageView(page);
        // Dispatching after every hit sends it now instead of leaving it queued.
        tracker.dispatch();
    }

    public void trackEvent(String category, String action, String label, int value) {
        tracker.trackEvent(category, action, label, value);
        tracker.dispatch();
    }
}
