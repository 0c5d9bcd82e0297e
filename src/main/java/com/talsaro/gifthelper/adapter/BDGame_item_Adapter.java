/*
 * Lists the games linked from a subject, and each row shows an app icon and an app name from a
 * SubjectLinkBean. A new row is inflated from bdgame_item_adapter, its views are cached in a
 * ViewHolder tag, and the icon is sized once at 150 by 150 through ViewTransformUtil. Every call
 * to getView then reloads the icon through the shared ImageLoader and sets the name.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.SubjectLinkBean;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageViewsm;

import java.util.List;

/**
 * 专题Item指向游戏适配
 * 
 */

public class BDGame_item_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SubjectLinkBean> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;

	@SuppressWarnings("deprecation")
	public BDGame_item_Adapter(Context context,
			List<SubjectLinkBean> list, ImageLoader imageLoader,
			DisplayImageOptions displayImageOptions) {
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
		// Returns the position as a boxed Integer, the same as getItemId, not the SubjectLinkBean
		// at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectLinkBean node = list.get(position);
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			// With a null root, the layout_ attributes on the root element of the item layout are
			// not applied during inflation.
			convertView = inflater.inflate(R.layout.bdgame_item_adapter,
					null);

			/*布局*/
			viewHolder.game_rl = (RelativeLayout) convertView.findViewById(R.id.game_rl);

			/*图标*/
			viewHolder.icon_iv = (ImageView) convertView
					.findViewById(R.id.icon_iv);
			/*游戏名*/
			viewHolder.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);

			/*动态设置大小*/
			ViewTransformUtil.layoutParams(
					viewHolder.icon_iv,
					viewHolder.icon_iv.getLayoutParams(), 150, 150);

			convertView.setTag(viewHolder);
		} else {
			// The icon size set at inflation carries over when this row is recycled.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 加载图标
		imageLoader.displayImage(node.getAppicon().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+node.getAppicon() : node.getAppicon(),
				viewHolder.icon_iv, displayImageOptions);
		/*游戏名称*/
		viewHolder.name_tv.setText(node.getAppname());
		return convertView;
	}

	/**
	 * getView fills only game_rl, icon_iv and name_tv; the other fields are never assigned, so
	 * they stay null.
	 */
	static class ViewHolder {
		public RelativeLayout game_rl;
		public ImageView icon_iv;
		public TextView name_tv;
		public TextView type_tv;
		public TextView dx_tv;
		public TextView cp_tv;
		public CircleImageViewsm ar_img;

	}

}
