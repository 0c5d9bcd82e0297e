/*
 * Feeds a pinned-header list of WebOpenBean server-opening entries grouped by their addtime value;
 * grouping only works when equal addtime values sit next to each other. getView draws each row and
 * shows an inline title only on the first row of each run of equal addtime values. onScroll passes
 * the first visible position to PinnedHeaderListView, while getPinnedHeaderState and
 * configurePinnedHeader answer the PinnedHeaderAdapter side: the header state (hidden, shown or
 * pushed up) and the addtime text for it. Each row button opens AppInfoActivity for that game.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaro.gifthelper.AppInfoActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.WebOpenBean;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.PinnedHeaderListView;

import java.util.List;

public class OpenCustomAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	private static final String TAG = OpenCustomAdapter.class.getSimpleName();
	private Context mContext;
	private List<WebOpenBean> mData;
	private LayoutInflater mLayoutInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;

	/**
	 * The data list is held by reference and may be null, which reads as an empty list; the
	 * inflater is taken once from the given context.
	 */
	public OpenCustomAdapter(Context pContext, List<WebOpenBean> pData,ImageLoader imageLoader,DisplayImageOptions displayImageOptions) {
		mContext = pContext;
		mData = pData;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.imageLoader=imageLoader;
		this.displayImageOptions=displayImageOptions;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem returns null at or past the end, so the position is expected to be below
		// getCount.
		final WebOpenBean webopen = (WebOpenBean) getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.gift_ly=(RelativeLayout)convertView.findViewById(R.id.kf_jt_ly);
			viewHolder.logi_iv=(ImageView)convertView.findViewById(R.id.logo_iv);
			viewHolder.name=(TextView)convertView.findViewById(R.id.game_tv);
			viewHolder.time_tv=(TextView)convertView.findViewById(R.id.time_tv);
	    	viewHolder.kfs_tv=(TextView)convertView.findViewById(R.id.kfs_tv);
	    	viewHolder.area_tv=(TextView)convertView.findViewById(R.id.area_tv);
	    	viewHolder.do_but=(Button)convertView.findViewById(R.id.do_but);
	    	// Passes the icon and its layout params to ViewTransformUtil with 150 and 150, once
	    	// per inflated row rather than on every bind.
	    	ViewTransformUtil.layoutParams(viewHolder.logi_iv, viewHolder.logi_iv.getLayoutParams(),150,150);
			convertView.setTag(viewHolder);
		}else{
		viewHolder = (ViewHolder) convertView.getTag();
		
		}

		
		// A path without "://" gets the image server prefix; a full URL is used as is. A null icon
		// URL skips loading.
		if (webopen.getIconurl() != null) {
			imageLoader.displayImage((webopen.getIconurl().indexOf("://")==-1)?"http://img.giftsite.example/"+webopen.getIconurl():webopen.getIconurl(), viewHolder.logi_iv, displayImageOptions);
		}
		viewHolder.name.setText(webopen.getGname());
		// time_tv receives the linkurl value after one leading space.
		viewHolder.time_tv.setText(" "+webopen.getLinkurl());
		viewHolder.kfs_tv.setText("运营商:"+webopen.getOperators());
		viewHolder.area_tv.setText(webopen.getArea());
		// The listener is rebound on every call, so the click opens the game at this position
		// rather than the one a recycled row showed earlier.
		viewHolder.do_but.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)  
			{
				 Intent intent = new Intent();  
				 intent.setClass(mContext, AppInfoActivity.class);  
				 // AppInfoActivity receives the game name under "name" and the game id under "id".
				 intent.putExtra("name", webopen.getGname());  
				 intent.putExtra("id", webopen.getGid());
				 mContext.startActivity(intent);  
			}
		});
		
		// With addtime values A, A, B, titles appear on positions 0 and 2 only. Visibility is set
		// in both branches because a recycled row may still be in the other state.
		if (needTitle(position)) {
			// A group whose addtime equals TimeUtil.getNowDays() shows that date followed by a
			// today-opening label; other groups show the raw addtime.
			if (webopen.getAddtime().equals(TimeUtil.getNowDays())) {
				viewHolder.title.setText(" "+TimeUtil.getNowDays()+" 今日开服");
			}else{
			viewHolder.title.setText(webopen.getAddtime());
			}
			viewHolder.title.setVisibility(View.VISIBLE);
		} else {
			viewHolder.title.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (mData != null) ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null at or past the end; negative positions are not checked here and go straight
		// to List.get, so callers pass non-negative values.
		return (mData != null && position < getCount()) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView receives the first visible position; other list types are
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}
	}

	/**
	 * Scroll state changes need no handling here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// 0: 隐藏, 1: 显示, 2: 被下一组标题顶上去
		if (getCount() == 0 || position < 0) {
			return 0;
		}
		// Worked example with addtime values A, A, B: position 0 returns 1 because its neighbour
		// is also A; position 1 returns 2 because the next row starts group B; the last position
		// returns 1 because it has no next item. An empty list or a negative position returns 0.
		return isMove(position)?2:1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpaha) {
		// The position must hold an item, because getAddtime is called on the result without a
		// null check.
		WebOpenBean webopen = (WebOpenBean) getItem(position);
		String headerValue = webopen.getAddtime();
		Log.e(TAG, "header = " + headerValue);
		// An empty or null addtime leaves the header with whatever text it had before.
		if (!TextUtils.isEmpty(headerValue)) {
			TextView headerTextView = (TextView) headerView
					.findViewById(R.id.header);
			headerTextView.setText(headerValue);
		}
	}


	/**
	 * 判断是否是需要显示标题 当前这条和上一条需要显示不同的标题就显示，否则就不显示
	 */
	private boolean needTitle(int position) {
		// Position 0 always starts a group.
		if (position == 0) {
			return true;
		}

		if (position < 0) {
			return false;
		}
		WebOpenBean currentEntity = (WebOpenBean) getItem(position);
		WebOpenBean previousEntity = (WebOpenBean) getItem(position - 1);
		// A missing entry or a null addtime never starts a new title, so such a row joins the
		// group above it.
		if (null == currentEntity || null == previousEntity) {
			return false;
		}
		String currentTitle = currentEntity.getAddtime();
		String previousTitle = previousEntity.getAddtime();
		if (null == previousTitle || null == currentTitle) {
			return false;
		}
		if (currentTitle.equals(previousTitle)) {
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否是向上滚动 当前这条和下一条需要显示不同的标题就显示，否则就不显示
	 */
	private boolean isMove(int position) {
	
		// True only when the next item exists, both addtime values are non-null and they differ,
		// marking the last row of a group. For the final list position, getItem(position + 1)
		// returns null, so the result is false.
		WebOpenBean currentEntity = (WebOpenBean) getItem(position);
		WebOpenBean nextEntity = (WebOpenBean) getItem(position + 1);
		if (null == currentEntity || null == nextEntity) {
			return false;
		}
		String currentTitle = currentEntity.getAddtime();
		String nextTitle = nextEntity.getAddtime();
		if (null == nextTitle || null == currentTitle) {
			return false;
		}
		if (currentTitle.equals(nextTitle)) {
			return false;
		}
		return true;
	}
	
	private class ViewHolder {
		/**
		 * This is the inline group title that getView shows or hides from needTitle.
		 */
		TextView title;
		public RelativeLayout gift_ly;
        public ImageView logi_iv;//图标  
        public TextView name;//标题
        public TextView time_tv;
        public TextView kfs_tv;
        public TextView area_tv;
        Button do_but;

		
	}
}
