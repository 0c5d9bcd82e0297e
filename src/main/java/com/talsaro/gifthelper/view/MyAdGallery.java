/*
 * Turns a Gallery into an auto-advancing carousel with one indicator dot per ad. start builds the
 * dots from the list size and installs a listener that lights the dot matching the selected
 * position. It also schedules mSwitchTask, which advances the selection every switchTime ms until
 * stopTimer removes it. Item clicks are passed on as a bare position through
 * MyOnItemClickListener.
 */
package com.talsaro.gifthelper.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsaro.gifthelper.bean.WebGiftAdBean;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

/**
 * 自动轮播的广告Gallery,下方圆点指示当前广告
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery {

	private LinearLayout mOvalLayout;
	private int mFocusedId;
	private int mNormalId;
	private int mSwitchTime;
	/**
	 * Bound to the looper of the thread that constructs the view; mSwitchTask runs on that thread.
	 */
	private Handler mHandler = new Handler();

	private Runnable mSwitchTask = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 0) {
				// Wraps to the first item: with 3 items, position 2 advances to (2+1)%3 = 0. The
				// count check avoids a modulo by zero.
				setSelection((getSelectedItemPosition() + 1) % getCount(), true);
			}
			// Reposts itself even when there are no items, so the timer keeps running until
			// stopTimer.
			mHandler.postDelayed(this, mSwitchTime);
		}
	};

	public MyAdGallery(Context context) {
		super(context);
	}

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param list 广告列表
	 * @param adsId 本地图片(不用时为null)
	 * @param switchTime 自动切换间隔(毫秒)
	 * @param ovalLayout 圆点容器
	 * @param focusedId 当前圆点图片
	 * @param normalId 其他圆点图片
	 */
	public void start(Context context, List<WebGiftAdBean> list, int[] adsId, int switchTime,
			LinearLayout ovalLayout, int focusedId, int normalId) {
		mSwitchTime = switchTime;
		mOvalLayout = ovalLayout;
		mFocusedId = focusedId;
		mNormalId = normalId;
		mOvalLayout.removeAllViews();
		// A null list yields no dots.
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewTransformUtil.layoutWidth(context, 14), ViewTransformUtil.layoutWidth(context, 14));
			lp.leftMargin = lp.rightMargin = ViewTransformUtil.layoutWidth(context, 6);
			dot.setImageResource(i == 0 ? focusedId : normalId);
			mOvalLayout.addView(dot, lp);
		}
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Dots are indexed like items; if a position has no matching dot, every dot shows
				// normalId.
				for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
					((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == position ? mFocusedId : mNormalId);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Clearing first keeps repeated start calls from running two timer chains at once.
		mHandler.removeCallbacks(mSwitchTask);
		mHandler.postDelayed(mSwitchTask, mSwitchTime);
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mSwitchTask);
	}

	public void setMyOnItemClickListener(final MyOnItemClickListener listener) {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(position);
			}
		});
	}

	/**
	 * 点击广告的回调,curIndex为广告下标
	 */
	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}
}
