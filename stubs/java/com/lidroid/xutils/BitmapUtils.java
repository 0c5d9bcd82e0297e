/* Stand-in for xUtils 2 (not served): shows a remote image in an ImageView through Universal Image Loader. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	/** its own loader, as xUtils has: it works before the app's fragments set up theirs */
	private final ImageLoader loader = new ImageLoader() {};

	public BitmapUtils(Context context) {
		loader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void display(ImageView view, String uri) {
		loader.displayImage(uri, view,
				new DisplayImageOptions.Builder().bitmapConfig(bitmapConfig).build());
	}
}
