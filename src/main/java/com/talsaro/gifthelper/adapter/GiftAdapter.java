/*
 * Shows free game gift packs from a list of Mobile_GiftForList. Each row has the game icon, game
 * name, gift name, remaining count, add time and a button. getView inflates gift_item only for a
 * new row, fixes the icon and button sizes at that point and caches the views in a ViewHolder tag.
 * Each bind then rewires the button to open GiftInfoActivity for that row's gift, sets the
 * button's label and colour from the remaining count, and loads the icon when its URL is present.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.talsaro.gifthelper.GiftInfoActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.Mobile_GiftForList;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

//------------------------------------------------------------------------------------------
//	Description :  游戏免费礼包列表适配器
//------------------------------------------------------------------------------------------
public class GiftAdapter extends BaseAdapter {

//--------------------------------------------------------
//                   变量
//--------------------------------------------------------

	// 创建一个LayoutInflater对象
	private LayoutInflater inflater;
	
	// 跳转
	private Intent intent;
	
	// 上下文
	private Context context;
	
	// 总体的数据
	private List<Mobile_GiftForList> list;

	/* 加载图片工具 */
	private ImageLoader imageLoader;
	
	/*图片加载选项*/
	private DisplayImageOptions displayImageOptions;

	/**
	 * @param context 上下文
	 * @param list 礼包列表
	 */
	@SuppressWarnings("deprecation")
	public GiftAdapter(Context context, List<Mobile_GiftForList> list,
			ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
		
		// The list is stored by reference, so getCount and getView see later changes to it once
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
	public Mobile_GiftForList getItem(int position) {
		// Unlike the other adapters here, this returns the gift bean at the position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		
		// 礼包对象
		final Mobile_GiftForList gift = list.get(position);
		// 创建显示item对象
		ViewHolder viewHolder = new ViewHolder();

		// The ViewHolder created above is kept only for a new row; a recycled row replaces it with
		// the one stored in its tag.
		if (converView == null) {
			// 获取inflater对象
			inflater = LayoutInflater.from(parent.getContext());
			// 引用布局
			converView = inflater.inflate(R.layout.gift_item, null);
			
			/*显示礼包布局*/
			viewHolder.gift_ly = (RelativeLayout) converView.findViewById(R.id.gift_ly);
			
			/* 加载游戏图标控件 */
			viewHolder.img = (ImageView) converView.findViewById(R.id.logo_iv);

			/*游戏名称*/
			viewHolder.name = (TextView) converView.findViewById(R.id.name_tv);
			
			/*礼包名称*/
			viewHolder.gift_tv = (TextView) converView.findViewById(R.id.gift_tv);
			
			/*礼包剩余数量*/
			viewHolder.lost_tv = (TextView)converView.findViewById(R.id.lost_tv);

			/*时间更新*/
			viewHolder.time_tv = (TextView) converView.findViewById(R.id.time_tv);
			
			/*进入礼包详情*/
			viewHolder.lq_but = (Button) converView.findViewById(R.id.lq_but);

			// 动态设置游戏图标的宽和高
			ViewTransformUtil.layoutParams(viewHolder.img, 
					viewHolder.img.getLayoutParams(), 154, 154);
		   
			/*动态设置进入礼包详情按钮大小*/
			ViewTransformUtil.layoutParams(viewHolder.lq_but, 
					viewHolder.lq_but.getLayoutParams(), 150, 60);
			
			// 控件的缓存到view中
			converView.setTag(viewHolder);

		} else {

			// 从缓存中获取控件
			viewHolder = (ViewHolder) converView.getTag();
		}
		
		/*点击进入礼包点击事件*/
		viewHolder.lq_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new intent is built on each click and kept in the shared intent field. Its
				// extras are name, which is the game and gift names joined by a dash (GameA and
				// Pack give GameA-Pack), and id, which is the gift id as a string.
				intent = new Intent();
				intent.setClass(context, GiftInfoActivity.class);
				/*礼包名称*/
				intent.putExtra("name", gift.getGname()+"-"+gift.getGiftname());
				/*礼包ID*/
				intent.putExtra("id", gift.getId()+"");
				// The context from the constructor must be able to start an activity without
				// FLAG_ACTIVITY_NEW_TASK, for example an Activity.
				context.startActivity(intent);
			}
		});
		
		/*设置游戏名称*/
		 viewHolder.name.setText(gift.getGname());

		 /*设置礼包名称*/
		viewHolder.gift_tv.setText(gift.getGiftname());
		
		/*礼包数量的判断*/
		if(gift.getNumber() <= 0){
			// A count of zero or below takes this branch and uses the color_ccc9b background; only
			// a positive count, such as 1, reaches the main_color branch.
			viewHolder.lq_but.setText(" 淘    号");
			viewHolder.lq_but.setBackgroundColor(context.getResources().getColor(R.color.color_ccc9b));
		}else{
			// Both branches set the text and the colour, so a recycled button never keeps the
			// state of the row it showed before.
			viewHolder.lq_but.setText(" 立即领取 ");
			viewHolder.lq_but.setBackgroundColor(context.getResources().getColor(R.color.main_color));
		}
		
		/*礼包剩余数量, Html解析颜色*/
		viewHolder.lost_tv.setText(Html.fromHtml("剩余:&nbsp;<font color='#fd6563'>"+gift.getNumber()+"</font>"));
		/*礼包添加的时间*/
		viewHolder.time_tv.setText("时间: "+gift.getAddtime());
		/* 加载网络数据 */
		if (gift.getIconurl() != null) {
			// This load is skipped when the icon URL is null, and the image view then keeps
			// whatever it last showed. A path without "://" is loaded from the fixed http host.
			imageLoader.displayImage(gift.getIconurl().indexOf("://") == -1 ? "http://i1.gifthub-img.example/"+gift.getIconurl() : gift.getIconurl(),
					viewHolder.img, displayImageOptions);
		}

		return converView;
	}

	// 创建游戏适配器
	static class ViewHolder {
		/*显示礼包布局*/
		public RelativeLayout gift_ly;
		/*显示图标的控件*/
		public ImageView img;
		/*游戏名称*/
		public TextView name;
		/*礼包名称*/
		public TextView gift_tv;
		/*礼包剩余数量*/
		public TextView lost_tv;
		/*礼包添加的时间*/
		public TextView time_tv;
		/*进入礼包详情*/
		public Button lq_but;
	}
}
