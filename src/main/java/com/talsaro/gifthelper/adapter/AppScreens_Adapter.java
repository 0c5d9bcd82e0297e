/*
 * Shows a list of WebAppScreens as screenshot rows in an AdapterView. getView inflates the item
 * layout only when no recycled view is passed in, keeps the row's views in a ViewHolder stored as
 * the view's tag, and on every call loads the row's address into the image view through the
 * ImageLoader and display options given to the constructor.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.WebAppScreens;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

/**
 * 截图适配
 * 
 */
public class AppScreens_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<WebAppScreens> list;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;

	@SuppressWarnings("deprecation")
	public AppScreens_Adapter(Context context, List<WebAppScreens> list,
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
		// Returns the position itself as a boxed Integer, the same value getItemId gives, not the
		// WebAppScreens at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WebAppScreens screens = list.get(position);
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(
					R.layout.a_game_info_image_item_layout, null);
			// 布局
			viewHolder.weekll_rl = (RelativeLayout) convertView
					.findViewById(R.id.weekll_rl);
			// 截图图片
			viewHolder.image_iv = (ImageView) convertView
					.findViewById(R.id.image_iv);
			// 动态设置宽高
			ViewTransformUtil.layoutParams(viewHolder.image_iv,
					viewHolder.image_iv.getLayoutParams(), 350, 550);
			// 存入缓存
			convertView.setTag(viewHolder);
		} else {
			// A recycled row keeps the image size that was set when it was first inflated, so only
			// the image is rebound below.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An address such as img/1.png has no "://", so it is loaded from the fixed http image
		// host followed by img/1.png; an address that already has a scheme is used unchanged. The
		// address must not be null, since indexOf is called on it directly.
		imageLoader.displayImage(screens.getAddress().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+screens.getAddress() : screens.getAddress(),
				viewHolder.image_iv,displayImageOptions);
		return convertView;

	}

	static class ViewHolder {
		public RelativeLayout weekll_rl;
		public ImageView image_iv;
	}
}
