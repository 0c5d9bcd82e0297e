/*
 * Adds a pull-down refresh header and a pull-up or tap load-more footer to a ListView.
 * onTouchEvent tracks finger movement: dragging down at the top grows the header, and dragging up
 * while the last row is visible adds to mFooterPull. On release, a header taller than
 * mHeaderHeight snaps to that height and calls onRefresh, and a footer pull over
 * PULL_LOAD_MORE_DELTA calls onLoadMore; smaller pulls reset. mPullRefreshing and mPullLoading
 * block repeat triggers until the owner calls stopRefresh or stopLoadMore.
 */
package com.talsaro.gifthelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsaro.gifthelper.R;

/**
 * 下拉刷新、上拉加载更多的ListView。只有一个头部(下拉刷新),底部是加载更多。
 */
public class XListView extends ListView {

	/**
	 * Damping divisor for finger travel: a 90-pixel drag changes the header height or the footer
	 * pull by 50.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListViewListener;

	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;
	private int mHeaderVisible;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mFooterAdded = false;
	/**
	 * Upward pull at the bottom, accumulated after damping; kept at 0 or more and cleared on
	 * release.
	 */
	private float mFooterPull;

	/**
	 * -1 means there is no reference point, so onTouchEvent takes the next event's position as its
	 * start.
	 */
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// 60 dp in pixels. It is both the release threshold and the height the header holds while
		// refreshing.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		setHeaderVisible(0);
		// Added before any adapter, so it is always row 0 and cannot be selected.
		addHeaderView(header, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// The footer view is attached in setAdapter, but its content stays hidden until
		// setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次,放在所有数据之后
		if (!mFooterAdded) {
			// The flag stops later setAdapter calls from adding a second footer.
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(false);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		}
	}

	/**
	 * Acts only while a refresh is running; it collapses the header and restores the arrow and
	 * hint.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderVisible(0);
			setHeaderState(false);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setFooterDesc(String desc) {
		mFooterHint.setText(desc);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderVisible(int height) {
		mHeaderVisible = Math.max(height, 0);
		// The cast requires the header content's parent in xlistview_header to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = mHeaderVisible;
		mHeaderContent.setLayoutParams(lp);
	}

	/** ready: 松开即刷新 */
	private void setHeaderState(boolean ready) {
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderArrow.setRotation(ready ? 180 : 0);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
	}

	/** ready: 松开即加载 */
	private void setFooterState(boolean ready) {
		if (mPullLoading) {
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterHint.setVisibility(View.INVISIBLE);
		} else {
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderState(false);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignores footer clicks and releases while loading is disabled or already running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(false);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// getAction is not masked, so every action other than down and move, including up and
		// cancel, lands in the release branch.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Handles a downward drag at the top, or any drag while the header is open. An upward
			// drag shrinks the header, and setHeaderVisible clamps it at 0: for example, 30 plus
			// (int)(-90/1.8) gives -20, stored as 0.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (mHeaderVisible > 0 || deltaY > 0)) {
				// 下拉头部
				setHeaderVisible(mHeaderVisible + (int) (deltaY / OFFSET_RADIO));
				setHeaderState(mHeaderVisible > mHeaderHeight);
				setSelection(0);
				// Consuming the move keeps the list from scrolling while the header is being
				// resized.
				return true;
			}
			// getCount includes the header and footer, so a visible last position means the footer
			// is on screen.
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
				// 底部上拉
				mFooterPull = Math.max(mFooterPull - deltaY / OFFSET_RADIO, 0);
				setFooterState(mFooterPull > PULL_LOAD_MORE_DELTA);
			}
			break;
		default:
			mLastY = -1;
			if (!mPullRefreshing && mHeaderVisible > 0) {
				// Past 60 dp, a refresh starts with the header held open; otherwise the header
				// collapses.
				if (mHeaderVisible > mHeaderHeight) {
					setHeaderVisible(mHeaderHeight);
					startRefresh();
				} else {
					setHeaderVisible(0);
					setHeaderState(false);
				}
			}
			if (mFooterPull > 0) {
				// Read before the pull is cleared, so the decision uses the amount at release.
				boolean load = mFooterPull > PULL_LOAD_MORE_DELTA;
				mFooterPull = 0;
				if (load) {
					startLoadMore();
				} else {
					setFooterState(false);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
