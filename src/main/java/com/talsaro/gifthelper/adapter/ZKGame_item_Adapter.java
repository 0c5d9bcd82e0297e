/*
 * Binds a list of NewsGameNode entries to game_item rows. Each row shows the node's icon, name,
 * type, description and size, and its button opens AppInfoActivity for that node. The caller
 * supplies the list plus a shared ImageLoader and DisplayImageOptions, so image caching and
 * placeholders follow the caller's settings. Rows are recycled through a ViewHolder kept in each
 * view's tag.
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
import com.talsaro.gifthelper.bean.NewsGameNode;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageViewsm;

import java.util.List;

public class ZKGame_item_Adapter extends BaseAdapter {

	/**
	 * Read on every getCount and getView call and kept by reference, so changes to the caller's
	 * list show once the list view refreshes.
	 */
	private List<NewsGameNode> list;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	private Intent intent;

	public ZKGame_item_Adapter(Context context, List<NewsGameNode> list, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
		this.displayImageOptions = displayImageOptions;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated once, its child views are looked up and stored, and the icon is given
	 * 160 by 160 through ViewTransformUtil; a recycled row takes its ViewHolder from the tag
	 * instead. Icon, text and click listener are set again on every call because a recycled row
	 * still holds the previous node. For example, an icon value of icons/a.png lacks "://" and
	 * gets the host prefix, while a full URL is used unchanged.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NewsGameNode node = list.get(position);
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.game_item, null);
			viewHolder.game_rl = (RelativeLayout) convertView.findViewById(R.id.game_rl);
			viewHolder.icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			viewHolder.cp_tv = (TextView) convertView.findViewById(R.id.cp_tv);
			viewHolder.dx_tv = (TextView) convertView.findViewById(R.id.dx_tv);
			viewHolder.down_bt = (Button) convertView.findViewById(R.id.down_bt);

			ViewTransformUtil.layoutParams(viewHolder.icon_iv, viewHolder.icon_iv.getLayoutParams(), 160, 160);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Relative icon paths are resolved against the image host
		imageLoader.displayImage(node.getIconurl().indexOf("://") == -1 ? "http://i1.gamebox.example/" + node.getIconurl()
				: node.getIconurl(), viewHolder.icon_iv, displayImageOptions);

		viewHolder.type_tv.setText("类型:" + node.getTypename());
		viewHolder.name_tv.setText(node.getAppname());
		viewHolder.cp_tv.setText("" + node.getDescs());
		viewHolder.dx_tv.setText("大小:" + node.getAppsize());
		// The listener captures this call's final node, so a click opens details for the node now
		// bound to the row and passes its name and id as the extras name and id.
		viewHolder.down_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent();
				intent.setClass(context, AppInfoActivity.class);
				intent.putExtra("name", node.getAppname());
				intent.putExtra("id", node.getAppid());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout game_rl;
		public CircleImageViewsm ar_img;
		public TextView name_tv, type_tv, cp_tv, dx_tv;
		public Button down_bt;
		public ImageView icon_iv;
	}
}
