/*
 * Tracks open activities on one stack shared across the process; callers push an activity when it
 * opens and pop it to finish it.
 */
package com.talsaro.gifthelper.util;

import android.app.Activity;

import java.util.Stack;

/**
 * activity管理: one stack of open screens per process.
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static MyActivityManager getScreenManager() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Finishes the activity and forgets it. */
	public void popActivity(Activity activity) {
		if (activity != null) {
			// Finishes the activity before removing it. A null is ignored, and an activity that is
			// not on the stack is still finished.
			activity.finish();
			activityStack.remove(activity);
		}
	}
}
