/*
 * Opens a URL by firing an ACTION_VIEW intent, so whichever app handles that URI scheme receives
 * it.
 */
package com.talsaro.gifthelper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 跳转工具
 */
public class IntentUtil {

	/**
	 * 用浏览器打开网址
	 */
	public static void toBrowserApp(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
