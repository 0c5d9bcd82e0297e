/*
 * A ScrollView that only passes the three standard view constructors to its parent and declares a
 * callback interface, adding no scrolling behavior of its own.
 */
package com.talsaro.gifthelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉的ScrollView
 */
public class PullScrollView extends ScrollView {

	public PullScrollView(Context context) {
		super(context);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 翻转回调
	 */
	public interface OnTurnListener {
		/**
		 * Has no arguments, so a listener learns only that a turn happened.
		 */
		void onTurn();
	}
}
