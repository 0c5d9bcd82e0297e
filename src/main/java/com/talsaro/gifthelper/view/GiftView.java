/*
 * Plays a GIF from res/raw by decoding it into a Movie and redrawing continuously. Each frame is
 * picked from the time elapsed since the resource was set.
 */
package com.talsaro.gifthelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放res/raw中的GIF动画
 */
public class GiftView extends View {

	private Movie mMovie;
	private long mMovieStart;

	public GiftView(Context context) {
		super(context);
	}

	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMovieResource(int resId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(resId));
		mMovieStart = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
			return;
		}
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		// Elapsed time wraps at the duration: 2500 ms into a 1000 ms movie shows the frame at 500
		// ms. A zero duration falls back to 1000.
		mMovie.setTime((int) ((SystemClock.uptimeMillis() - mMovieStart) % duration));
		canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		mMovie.draw(canvas, 0, 0);
		// Requests the next frame at once, so the movie animates for as long as the view is drawn.
		invalidate();
	}
}
