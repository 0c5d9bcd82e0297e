/*
 * Adds nothing to CircleImageView beyond forwarding constructors, so its look comes entirely from
 * the parent class and the attributes a layout gives it.
 */
package com.talsaro.gifthelper.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小圆形头像
 */
public class CircleImageViewsm extends CircleImageView {

	public CircleImageViewsm(Context context) {
		super(context);
	}

	public CircleImageViewsm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageViewsm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
