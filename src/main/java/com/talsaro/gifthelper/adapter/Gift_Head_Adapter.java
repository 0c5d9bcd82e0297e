/*
 * Supplies the rotating banner images for the gift page from a list of WebGiftAdBean. The inflater
 * is taken from the fragment's activity at construction, so the fragment must already be attached.
 * The list is held in a static field, so building a new adapter replaces the data that every
 * instance reads. getView reuses recycled rows through a ViewHolder tag and, for a non-null bean,
 * sizes the image and loads its icon URL. A Handler can refresh the adapter when it receives
 * message 0.
 */
package com.talsaro.gifthelper.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.WebGiftAdBean;
import com.talsaro.gifthelper.fragment.Fragment_Gift;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

public class Gift_Head_Adapter extends BaseAdapter {
	public static List<WebGiftAdBean> mlist;
	private Fragment_Gift mfragment;
	private LayoutInflater mInflater;
	private ImageLoader mimageLoader;
	private DisplayImageOptions mdisplayImageOptions;

	private Gift_Head_Adapter self;

	public Gift_Head_Adapter(List<WebGiftAdBean> list, Fragment_Gift fragment,
			ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
		this.mfragment = fragment;
		// self lets the Handler's anonymous subclass reach this adapter so it can call
		// notifyDataSetChanged.
		this.self = this;
		this.mimageLoader = imageLoader;
		this.mdisplayImageOptions = displayImageOptions;
		this.mInflater = LayoutInflater.from(fragment.getActivity());
		mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WebGiftAdBean bean = mlist.get(position);
		View view = convertView;
		
		// 创建显示item对象
		ViewHolder holder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.f_index_page_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.gallery_image);
			holder.title_iv = (TextView) view.findViewById(R.id.title_iv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// A null bean leaves the row's image as it was. For any other bean, the banner is resized
		// on every bind before its image loads, and an icon URL without "://" gets the fixed host
		// in front.
		if (bean != null) {
			/* 动态设置轮播图片大小 */
			ViewTransformUtil.layoutParams(holder.icon,
					holder.icon.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 305);
			
			mimageLoader.displayImage(
					bean.getIconurl().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+bean.getIconurl() : bean.getIconurl(),
					holder.icon,mdisplayImageOptions);
		}

		return view;
	}

	// 获得Handler的实例
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Only what 0 triggers a refresh, and every message is then passed to the base
				// handler. Any exception thrown in this method is caught and ignored.
				switch (msg.what) {
				// 适配器发生变化
				case 0:
					self.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {

			}
		}
	};

	private class ViewHolder {
		public ImageView icon;
		public TextView title_iv;
	}
}
