package com.velverio.iqdii.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * One handler on the main thread for alerts; it keeps the activity that registered last, so an
 * alert always opens over the screen in front.
 */
public class AlertHandler extends Handler {
	private static AlertHandler instance;
	private Activity activity;

	private AlertHandler() {
		// Bound to the main looper, so messages run on the UI thread whichever thread first
		// creates the instance.
		super(Looper.getMainLooper());
	}

	public static synchronized AlertHandler getInstance(Activity activity) {
		if (instance == null) {
			instance = new AlertHandler();
		}
		instance.activity = activity;
		return instance;
	}
}
