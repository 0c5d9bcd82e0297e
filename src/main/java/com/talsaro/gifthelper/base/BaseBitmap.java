/*
 * Lazily creates one xUtils BitmapUtils and returns it to every caller; the first caller's context
 * builds it.
 */
package com.talsaro.gifthelper.base;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BaseBitmap
{

	private static BitmapUtils bitmapUtils;
	private BaseBitmap(){}
	public static BitmapUtils getBitmapUtils(Context appContext)
	{

		if (bitmapUtils == null)
			bitmapUtils = new BitmapUtils(appContext);

		return bitmapUtils;

	}

}
