/*
 * Shows game test listings from a list of WebTestBean. Each row has an icon, game name, time text,
 * operator, area and a details button. getView inflates kiaufu_yijing_item and sizes the icon to
 * 150 by 150 only for a new row, caching the views in a ViewHolder tag. On every call it then
 * rebinds the texts, points the button at AppInfoActivity for this row's game, and loads the icon
 * when its URL is set.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaro.gifthelper.AppInfoActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.WebTestBean;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

/**
 * 开测列表适配
 * 
 */

public class Kaice_YJ_dapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<WebTestBean> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;

	@SuppressWarnings("deprecation")
	public Kaice_YJ_dapter(Context context, List<WebTestBean> list,
			ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
		this.displayImageOptions = displayImageOptions;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the WebTestBean at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WebTestBean open = list.get(position);
		// This holder is kept only when a new row is inflated; a recycled row uses the one stored
		// in its tag instead.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.kiaufu_yijing_item, null);
			/*布局*/
			viewHolder.gift_ly = (RelativeLayout) convertView.findViewById(R.id.kf_jt_ly);
			/* 加载游戏图标控件 */
			viewHolder.logi_iv = (ImageView) convertView.findViewById(R.id.logo_iv);
			/* 游戏名称控件 */
			viewHolder.name = (TextView) convertView.findViewById(R.id.game_tv);
			viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			/*运营商*/
			viewHolder.kfs_tv = (TextView) convertView.findViewById(R.id.kfs_tv);
			/*地区*/
			viewHolder.area_tv = (TextView) convertView.findViewById(R.id.area_tv);
			/* 详情按钮 */
			viewHolder.button1 = (Button) convertView.findViewById(R.id.button1);
			// 动态设置游戏图标的宽和高
			ViewTransformUtil.layoutParams(viewHolder.logi_iv, viewHolder.logi_iv.getLayoutParams(), 150, 150);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		/*进入游戏详情*/
		viewHolder.button1.setOnClickListener(new View.OnClickListener() {
			// The listener is replaced on every bind, so a recycled button opens the game of the
			// row it now shows. The extras are name, holding the game name, and id, holding the
			// numeric gid as a string, so a gid of 42 is sent as "42".
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(context, AppInfoActivity.class);
				// 游戏名称
				intent.putExtra("name", open.getGname());
				// 游戏ID
				intent.putExtra("id", open.getGid() + "");
				// The context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK,
				// for example an Activity.
				context.startActivity(intent);
			}
		});
		viewHolder.name.setText(open.getGname());
		// Shows a leading space, then the add time and the link URL joined with no separator
		// between them.
		viewHolder.time_tv.setText(" "+open.getAddtime()+open.getLinkurl());
		viewHolder.kfs_tv.setText("运营商:"+open.getOperators());
		viewHolder.area_tv.setText(open.getArea());
		// With a null icon URL no load starts. Otherwise a path without "://" is loaded from the
		// fixed http host, and a full URL is used unchanged.
		if (open.getIconurl() != null) {
			imageLoader.displayImage(open.getIconurl().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+open.getIconurl() : open.getIconurl(),
					viewHolder.logi_iv, displayImageOptions);
		}

		return convertView;
	}

	static class ViewHolder {
		/*布局*/
		public RelativeLayout gift_ly;
		/*图标*/
		public ImageView logi_iv;
		/*游戏名称*/
		public TextView name;
		/*时间*/
		public TextView time_tv;
		/*运营商*/
		public TextView kfs_tv;
		/*地区*/
		public TextView area_tv;
		/* 详情按钮 */
		public Button button1;

	}

}
