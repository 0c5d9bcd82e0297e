/*
 * Draws a header view over the top of the list; the view is inflated from listview_item_header but
 * never added as a child. It is measured with the list's specs, laid out at the top, and drawn
 * after the children in dispatchDraw so it covers them. controlPinnedHeader asks the adapter,
 * which must implement PinnedHeaderAdapter, whether to hide, show or push the header, and lets the
 * adapter fill in the header's content and alpha.
 */
package com.talsaro.gifthelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talsaro.gifthelper.R;

/**
 * 带固定标题的列表: 标题(listview_item_header)画在列表顶部, 随分组切换被下一组标题顶上去
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/**
		 * 0: 隐藏, 1: 显示, 2: 被下一组标题顶上去
		 */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;
	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot false, the view gets layout params from this list but stays outside
		// its children, so the list's own layout never positions it.
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.listview_item_header, this, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter leaves mAdapter null, and controlPinnedHeader then returns at once, so
		// no header is ever shown.
		mAdapter = (adapter instanceof PinnedHeaderAdapter) ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		mHeaderViewWidth = mHeaderView.getMeasuredWidth();
		mHeaderViewHeight = mHeaderView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
		controlPinnedHeader(getFirstVisiblePosition());
	}

	public void controlPinnedHeader(int firstVisible) {
		if (mAdapter == null) {
			return;
		}
		switch (mAdapter.getPinnedHeaderState(firstVisible)) {
		case 0:
			mHeaderViewVisible = false;
			break;
		case 1:
			mAdapter.configurePinnedHeader(mHeaderView, firstVisible, MAX_ALPHA);
			// Lays the header out again only when an earlier push-up has moved it.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		case 2:
			View firstView = getChildAt(0);
			int y = 0;
			int alpha = MAX_ALPHA;
			// Pushes the header up by however much the first row's bottom falls short of the
			// header's height, and fades it in step. For example, height 40 and bottom 30 give y =
			// -10 and alpha 255*30/40 = 191.
			if (firstView != null && firstView.getBottom() < mHeaderView.getHeight()) {
				y = firstView.getBottom() - mHeaderView.getHeight();
				alpha = MAX_ALPHA * (mHeaderView.getHeight() + y) / mHeaderView.getHeight();
			}
			mAdapter.configurePinnedHeader(mHeaderView, firstVisible, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderViewVisible = true;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
