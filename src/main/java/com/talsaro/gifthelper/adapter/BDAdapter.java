/*
 * Binds a list of SubjectBean items to rows that show an icon image, a title and an add time.
 * getView inflates fragment_bd_item against the parent only for a new row and caches its four
 * views in a ViewHolder tag. On every call it then resets the row and icon sizes, fills the texts
 * and starts an image load through the ImageLoader passed in.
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
import com.talsaro.gifthelper.bean.SubjectBean;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

public class BDAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SubjectBean> list;
	private ImageLoader imageLoader;

	private DisplayImageOptions displayImageOptions;

	@SuppressWarnings("deprecation")
	public BDAdapter(Context context, List<SubjectBean> list,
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
		// Returns the position as a boxed Integer rather than the SubjectBean at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectBean subject = list.get(position);
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			// Passing the parent with false applies the layout root's own layout params without
			// attaching the view, because the list attaches the row itself.
			convertView = inflater.inflate(R.layout.fragment_bd_item,
					parent, false);
			viewHolder.bd_rl = (RelativeLayout) convertView
					.findViewById(R.id.bd_rl);
			viewHolder.iconurl_iv = (ImageView) convertView
					.findViewById(R.id.iconurl_iv);
			viewHolder.time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);
			viewHolder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/*动态设置RelativeLayout大小*/
		ViewTransformUtil.layoutParams(
				viewHolder.bd_rl,
				viewHolder.bd_rl.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 400);
		/*动态设置ImageView大小*/
		ViewTransformUtil.layoutParams(
				viewHolder.iconurl_iv,
				viewHolder.iconurl_iv.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 350);

		// The sizes above are set on every bind, so a recycled row gets them again before its
		// texts are filled. The leading space pads the time, and because getAddtime() is joined by
		// string concatenation, a null value shows as the word null.
		viewHolder.time_tv.setText(" " + subject.getAddtime());

		viewHolder.title_tv.setText(subject.getName());
		// An icon path without "://" gets the fixed http image host put in front, while a full URL
		// passes through unchanged. getIconurl() must be non-null, because indexOf is called on it
		// directly.
		imageLoader.displayImage(
				subject.getIconurl().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+subject.getIconurl() : subject.getIconurl(),
				viewHolder.iconurl_iv, displayImageOptions);
		return convertView;
	}

	static class ViewHolder {
		public RelativeLayout bd_rl;
		public ImageView iconurl_iv;
		public TextView time_tv;
		public TextView title_tv;
	}

}
