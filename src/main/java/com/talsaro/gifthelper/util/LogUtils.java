/*
 * Writes info and error logs to Android's Log under one fixed tag, so all of the app's output
 * filters together.
 */
package com.talsaro.gifthelper.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	private static final String TAG = "gifthelper";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
