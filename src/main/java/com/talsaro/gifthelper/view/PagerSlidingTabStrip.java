/*
 * Shows one equal-width TextView tab per ViewPager page inside a horizontal scroll view and draws
 * an indicator bar under the current tab. setViewPager builds the tabs from the adapter's titles
 * and registers PageListener. While a page scrolls, the listener records the page and its
 * fractional offset, and onDraw blends the bar's edges between the current tab and the next. Tab
 * clicks switch the pager. The style setters either reapply text color and size to existing tabs
 * or repaint the bar.
 */
package com.talsaro.gifthelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标签栏: 每页一个标题标签, 当前页下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The scroll view's only direct child; it holds the tabs in page order, so child i matches
	 * page i.
	 */
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private Paint rectPaint;
	/**
	 * An opaque ARGB color, and the text default is the same. The height and text size below are
	 * raw pixels.
	 */
	private int indicatorColor = 0xFF666666;
	private int indicatorHeight = 8;
	private int tabTextColor = 0xFF666666;
	private int tabTextSize = 24;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to the scroll view's width so the weighted tabs share it
		// equally.
		setFillViewport(true);
		// Needed because the bar is painted in onDraw, which a ViewGroup otherwise skips.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * The pager must already have an adapter, because its count and titles are read here. Each
	 * call also adds another PageListener to the pager.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextColor(tabTextColor);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Width 0 with weight 1 gives every tab the same share of the container.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(tabTextColor);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// Blends toward the next tab while an offset is pending. For example, current tab 0–100,
		// next tab 100–200 and offset 0.25 give a bar from 25 to 125.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		rectPaint.setColor(indicatorColor);
		// The bar sits flush with the bottom edge and is indicatorHeight pixels tall.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			// Scrolls so the selected tab's left edge lines up with the start of the strip.
			smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}
}
