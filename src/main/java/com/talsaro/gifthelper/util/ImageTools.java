/*
 * Decodes drawable resources to Bitmaps, either at full size or downsampled by a power of two
 * chosen from the image bounds.
 */
package com.talsaro.gifthelper.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码
 */
public class ImageTools {

	public static Bitmap decodeResource(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	/** Decodes at the largest power-of-two sample size that still covers reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int inSampleSize = 1;
		// For example, 1000x800 with 200x200 requested: factors 2 and 4 pass (250x200 still covers
		// the request), 8 fails (125 < 200), so 4 is used.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
