/*
 * Shows a short message as a full-width strip added to the top of an activity's content frame, and
 * removes it on its own after a delay. makeText inflates the layout once and copies the background
 * and duration from a Style. show() attaches that one view and schedules its removal. One AppMsg
 * therefore owns one view, and it should be shown once.
 */
package com.talsaro.gifthelper.view.appmsg;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsaro.gifthelper.R;

/**
 * 在界面顶部显示一条提示,到时后自动移除
 */
public class AppMsg {

	public static final int LENGTH_SHORT = 3000;
	public static final int LENGTH_LONG = 5000;

	/**
	 * Each preset pairs a duration in milliseconds with a color resource: alerts and errors stay
	 * 5000 ms, confirm and info 3000 ms.
	 */
	public static final Style STYLE_ALERT = new Style(LENGTH_LONG, R.color.alert);
	public static final Style STYLE_CONFIRM = new Style(LENGTH_SHORT, R.color.confirm);
	public static final Style STYLE_INFO = new Style(LENGTH_SHORT, R.color.info);
	public static final Style STYLE_ERROR = new Style(LENGTH_LONG, R.color.red);

	private Activity activity;
	private View view;
	private int duration;

	private AppMsg(Activity activity) {
		this.activity = activity;
	}

	public static AppMsg makeText(Activity context, CharSequence text, Style style) {
		AppMsg msg = new AppMsg(context);
		// Inflated with a null parent, so the layout params are supplied later by show() instead
		// of by the inflater.
		msg.view = LayoutInflater.from(context).inflate(R.layout.app_msg, null);
		msg.view.setBackgroundResource(style.background);
		msg.duration = style.duration;
		msg.setText(text);
		return msg;
	}

	/**
	 * The layout must contain a TextView with id android.R.id.message, or the cast and setText
	 * fail on a null view.
	 */
	public void setText(CharSequence text) {
		((TextView) view.findViewById(android.R.id.message)).setText(text);
	}

	public void show() {
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Adds the strip to the activity's content frame, matching its width and wrapping its
		// height. The view must have no parent yet, because Android refuses to add a view that
		// already has one.
		content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The Handler binds to the looper of the calling thread, so show() must run on a thread
		// that has one, normally the main thread. The removal then runs there after duration ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				content.removeView(view);
			}
		}, duration);
	}

	/**
	 * 显示时长(毫秒)和背景颜色
	 */
	public static class Style {
		private final int duration;
		private final int background;

		public Style(int duration, int resId) {
			this.duration = duration;
			this.background = resId;
		}
	}
}
