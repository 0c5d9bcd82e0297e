/*
 * Shows game server openings from a list of WebOpenBean, and each row has an icon, game name,
 * time, operator and area. getView inflates kiaufu_jintian_item only for a new row, sizes the icon
 * at that point and caches the views in a ViewHolder tag. Every call then rewrites the four texts
 * from the row's bean and loads its icon through the ImageLoader and display options given to the
 * constructor, but only when the icon URL is set.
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
import com.talsaro.gifthelper.bean.WebOpenBean;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

//------------------------------------------------------------------------------------------
//	Description :  游戏开服列表适配器
//------------------------------------------------------------------------------------------
public class Kaifu_JTAdapter extends BaseAdapter {

//--------------------------------------------------------
//                   变量
//--------------------------------------------------------
	// 创建一个LayoutInflater对象
	private LayoutInflater inflater;
	// 上下文
	private Context context;
	// 总体的数据
	private List<WebOpenBean> list;

	/* 加载图片工具 */
	private ImageLoader imageLoader;
	/*图片加载选项*/
	private DisplayImageOptions displayImageOptions;

	/**
	 * @param context 上下文
	 * @param list 开服列表
	 */
	@SuppressWarnings("deprecation")
	public Kaifu_JTAdapter(Context context, List<WebOpenBean> list,
			ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
		
		// The list is held by reference, so the adapter shows changes to it after
		// notifyDataSetChanged is called.
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
		this.displayImageOptions = displayImageOptions;
	}
	
//--------------------------------------------------------
//                类继承方法
//--------------------------------------------------------

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, the same value as getItemId, not the
		// WebOpenBean at that row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		
		// 开服对象
		final WebOpenBean open = list.get(position);
		
		// 创建显示item对象
		ViewHolder viewHolder = new ViewHolder();

		// Only a new row is inflated from kiaufu_jintian_item, and because the root is null, the
		// layout_ attributes of its root element are dropped. The icon is sized to 150 by 150 once
		// here and keeps that size when the row is recycled.
		if (converView == null) {
			// 获取inflater对象
			inflater = LayoutInflater.from(parent.getContext());
			// 引用布局
			converView = inflater.inflate(R.layout.kiaufu_jintian_item, null);
			
			/*礼包布局*/
			viewHolder.gift_ly = (RelativeLayout) converView.findViewById(R.id.kf_jt_ly);
			
			/* 加载游戏图标控件 */
			viewHolder.logi_iv = (ImageView) converView.findViewById(R.id.logo_iv);
			/*游戏名称控件*/
			viewHolder.name = (TextView) converView.findViewById(R.id.game_tv);
			/*开服时间*/
			viewHolder.time_tv = (TextView)converView.findViewById(R.id.time_tv);
			/*运营商*/
			viewHolder.kfs_tv = (TextView)converView.findViewById(R.id.kfs_tv);
			/*地区*/
			viewHolder.area_tv = (TextView)converView.findViewById(R.id.area_tv);
			// 动态设置游戏图标的宽和高
			ViewTransformUtil.layoutParams(viewHolder.logi_iv, 
					viewHolder.logi_iv.getLayoutParams(), 150, 150);
		   
			// 控件的缓存到view中
			converView.setTag(viewHolder);

		} else {

			// 从缓存中获取控件
			viewHolder = (ViewHolder) converView.getTag();
		}
		
		/*设置游戏名称*/
		 viewHolder.name.setText(open.getGname());

		 /*开服时间*/
		viewHolder.time_tv.setText("时间:"+open.getAddtime());
		
		/*运营商*/
		viewHolder.kfs_tv.setText("运营商:"+open.getOperators());
		
		/*地区*/
		viewHolder.area_tv.setText(open.getArea());
		
		/* 加载网络数据 */
		if (open.getIconurl() != null) {
			// This line runs only for a non-null icon URL. A value like icons/7.png has no "://",
			// so it becomes the fixed http host followed by icons/7.png; a full URL passes
			// unchanged. A null URL leaves the image view showing what it last held.
			imageLoader.displayImage(open.getIconurl().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+open.getIconurl() : open.getIconurl(),
					viewHolder.logi_iv, displayImageOptions);
		}

		// All four texts are set on every call before this return, so a recycled row never keeps
		// the previous row's name, time, operator or area.
		return converView;
	}

	// 创建游戏适配器
	static class ViewHolder {
		/*显示礼包布局*/
		public RelativeLayout gift_ly;
		/*显示图标的控件*/
		public ImageView logi_iv;
		/*游戏名称*/
		public TextView name;
		/*开服时间*/
		public TextView time_tv;
		/*运营商*/
		public TextView kfs_tv;
		/*地区*/
		public TextView area_tv;
	}
}
