/*
 * Stand-in for Google Analytics v3's EasyTracker, which no registry serves (see README.md):
 * it only logs each activity start and stop.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		// Only logs, unlike Google Analytics, which may report the activity as a screen view.
		Log.i(TAG, "start " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getName());
	}
}
