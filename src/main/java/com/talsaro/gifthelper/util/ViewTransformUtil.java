/*
 * Scales design-sized pixel values to the current screen using factors held in ScreenUtil. Each
 * entry point loads them through ScreenUtil.getInfo the first time screenWidth is still 0. Widths
 * use screenWidthPercentage and heights screenHeightPercentage, and results are rounded up with
 * Math.ceil. The layoutParams overloads write the scaled sizes into a view's params.
 * getTransformBitmap decodes a resource and rescales it by its own pixel size, and layoutImageView
 * chains the two for an ImageView.
 */
package com.talsaro.gifthelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageView;

public class ViewTransformUtil {

	/**
	 * Rounds up, then clamps any result below 1 to 1, so zero, negative input or a tiny factor
	 * never gives a zero or negative width; 1 at 0.3 gives ceil(0.3) = 1.
	 */
	public static int layoutWidth(Context c, int width) {
		if(ScreenUtil.screenWidth == 0)
			ScreenUtil.getInfo(c);
		int params_w = (int) Math.ceil(ScreenUtil.screenWidthPercentage * width);
		params_w = params_w > 0 ? params_w : 1;
		return params_w;
	}

	/**
	 * Same rounding and minimum of 1 as layoutWidth, using the height factor, so 200 at 0.4 gives
	 * 80.
	 */
	public static int layoutHeigt(Context c, int height) {
		if(ScreenUtil.screenWidth == 0)
			ScreenUtil.getInfo(c);
		int params_h = (int) Math.ceil(ScreenUtil.screenHeightPercentage * height);
		params_h = params_h > 0 ? params_h : 1;
		return params_h;
	}

	/**
	 * Java picks the most specific params type at compile time, so callers passing
	 * getLayoutParams() land in this overload. The passed params object is changed in place and
	 * then reapplied to the view.
	 */
	public static void layoutParams(View view, ViewGroup.LayoutParams params, int dens_w, int dens_h) {
		if(ScreenUtil.screenWidth == 0)
			ScreenUtil.getInfo(view.getContext());
		// Equal positive values are treated as a square and both sides use the width percentage, so
		// 600 at 0.5 gives 300 by 300.
		if (dens_w == dens_h && dens_w > 0) {
			dens_w = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dens_w);
			params.width = params.height = dens_w;
		} else {
			// MATCH_PARENT and WRAP_CONTENT pass through unscaled.
			if (dens_w == ViewGroup.LayoutParams.MATCH_PARENT || dens_w == ViewGroup.LayoutParams.WRAP_CONTENT)
				params.width = dens_w;
			else
				params.width = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dens_w);
			// Height scales independently of width, so 600 by 360 with factors 0.5 and 0.4 becomes
			// 300 by 144.
			if (dens_h == ViewGroup.LayoutParams.MATCH_PARENT || dens_h == ViewGroup.LayoutParams.WRAP_CONTENT)
				params.height = dens_h;
			else
				params.height = (int) Math.ceil(ScreenUtil.screenHeightPercentage * dens_h);
		}
		view.setLayoutParams(params);
	}
	
	/**
	 * Same rules as the ViewGroup.LayoutParams overload, for AbsListView.LayoutParams.
	 */
	public static void layoutParams(View view, AbsListView.LayoutParams params, int dens_w, int dens_h) {
		if(ScreenUtil.screenWidth == 0)
			ScreenUtil.getInfo(view.getContext());
		if (dens_w == dens_h && dens_w > 0) {
			dens_w = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dens_w);
			params.width = params.height = dens_w;
		} else {
			if (dens_w == ViewGroup.LayoutParams.MATCH_PARENT || dens_w == ViewGroup.LayoutParams.WRAP_CONTENT)
				params.width = dens_w;
			else
				params.width = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dens_w);
			if (dens_h == ViewGroup.LayoutParams.MATCH_PARENT || dens_h == ViewGroup.LayoutParams.WRAP_CONTENT)
				params.height = dens_h;
			else
				params.height = (int) Math.ceil(ScreenUtil.screenHeightPercentage * dens_h);
		}
		view.setLayoutParams(params);
	}
	
	/**
	 * Same rules again, for Gallery.LayoutParams.
	 */
	public static void layoutParams(View view, Gallery.LayoutParams params, int dens_w, int dens_h) {
		if(ScreenUtil.screenWidth == 0)
			ScreenUtil.getInfo(view.getContext());
		if (dens_w == dens_h && dens_w > 0) {
			dens_w = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dens_w);
			params.width = params.height = dens_w;
		} else {
			if (dens_w == ViewGroup.LayoutParams.MATCH_PARENT || dens_w == ViewGroup.LayoutParams.WRAP_CONTENT)
				params.width = dens_w;
			else
				params.width = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dens_w);
			if (dens_h == ViewGroup.LayoutParams.MATCH_PARENT || dens_h == ViewGroup.LayoutParams.WRAP_CONTENT)
				params.height = dens_h;
			else
				params.height = (int) Math.ceil(ScreenUtil.screenHeightPercentage * dens_h);
		}
		view.setLayoutParams(params);
	}

	/**
	 * Sizes the view like layoutParams, then loads resId through getTransformBitmap, shows it and
	 * returns it. The bitmap's size comes from the resource's own dimensions, not from dpWidth and
	 * dpHeigth.
	 */
	public static Bitmap layoutImageView(ImageView view, ViewGroup.LayoutParams params, int resId, boolean recycle, int dpWidth, int dpHeigth) {
		int width, height;
		if (dpWidth == dpHeigth && dpWidth > 0) {
			if (ScreenUtil.screenWidth == 0)
				ScreenUtil.getInfo(view.getContext());
			int length = (int) Math.ceil(ScreenUtil.screenWidthPercentage * dpWidth);
			params.width = params.height = length;
			view.setLayoutParams(params);
		} else {
			layoutParams(view, params, dpWidth, dpHeigth);
		}
		width = dpWidth == ViewGroup.LayoutParams.MATCH_PARENT || dpWidth == ScreenUtil.originalImageWidth ? ScreenUtil.screenWidth : view.getLayoutParams().width;
		height = dpHeigth == ViewGroup.LayoutParams.MATCH_PARENT || dpHeigth == ScreenUtil.originalImageHeight ? ScreenUtil.screenHeight : view.getLayoutParams().height;
		Bitmap bg = getTransformBitmap(view.getContext(), resId, recycle);
		view.setImageBitmap(bg);
		return bg;
	}

	/**
	 * Decodes once to read the source size. With recycle true it decodes again, sampled to the
	 * target size; otherwise it scales that first decode.
	 */
	public static Bitmap getTransformBitmap(Context context, int resId, boolean recycle) {
		if (ScreenUtil.screenWidth == 0)
			ScreenUtil.getInfo(context);
		Bitmap b = ImageTools.decodeResource(context.getResources(), resId);
		int width, height;
		if (b.getWidth() == b.getHeight())
			width = height = (int) Math.ceil(ScreenUtil.screenWidthPercentage * b.getWidth());
		else {
			width = layoutWidth(context, b.getWidth());
			height = layoutHeigt(context, b.getHeight());
		}
		Bitmap bg;
		if (recycle)
			bg = ImageTools.decodeSampledBitmapFromResource(context.getResources(), resId, width, height);
		else
			bg = Bitmap.createScaledBitmap(b, width, height, true);
		// createScaledBitmap can return the source itself when the size is unchanged, so the
		// source is recycled only when the size differs.
		if (width != b.getWidth() || height != b.getHeight())
			b.recycle();
		return bg;
	}

	/**
	 * Wraps the scaled bitmap with the context's resources so the drawable takes their density.
	 */
	public static Drawable getTransformDrawable(Context context, int resId, boolean recycle) {
		return new BitmapDrawable(context.getResources(), getTransformBitmap(context, resId, recycle));
	}
}
