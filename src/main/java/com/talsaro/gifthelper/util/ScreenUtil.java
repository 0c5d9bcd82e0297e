/*
 * getInfo must run before the static fields are read; until then the sizes and ratios are 0.
 */
package com.talsaro.gifthelper.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸: the screen size and its ratio to the design size (720x1280 unless given).
 */
public class ScreenUtil {

	public static int screenWidth;
	public static int screenHeight;
	public static float screenWidthPercentage;
	public static float screenHeightPercentage;
	public static int originalImageWidth = 720;
	public static int originalImageHeight = 1280;

	public static void getInfo(Context context) {
		getInfo(context, originalImageWidth, originalImageHeight);
	}

	public static void getInfo(Context context, int designWidth, int designHeight) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Stored, so a later one-argument call reuses the last design size rather than 720x1280.
		originalImageWidth = designWidth;
		originalImageHeight = designHeight;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Float division: a 1080-pixel-wide screen against a 720 design width gives 1.5.
		screenWidthPercentage = (float) screenWidth / designWidth;
		screenHeightPercentage = (float) screenHeight / designHeight;
	}
}
