/*
 * Lazily creates one static BitmapUtils from the first caller's Context and returns that same
 * instance on every later call.
 */
package com.talsaro.gifthelper.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
	
	private static BitmapUtils bitmapUtils;
	private BitmapHelp(){}
	
	public static BitmapUtils getBitmapUtils(Context context){
		if(bitmapUtils==null){
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}
}
