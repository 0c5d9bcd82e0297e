/*
 * Binds a list of WebGiftCodeBean gift codes to list rows, inflating one gift_my_item layout per
 * row view and reusing it through a ViewHolder kept in the view's tag. Each row shows the expiry
 * time, the uname and gift name joined by a dash, the code itself and an icon loaded
 * asynchronously by the shared ImageLoader. The row button copies that row's code to the system
 * clipboard and confirms with a toast. The list is held by reference, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.talsaro.gifthelper.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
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
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.WebGiftCodeBean;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

public class MyGiftAdapter extends BaseAdapter{
	private List<WebGiftCodeBean> list;//数据集合
	private LayoutInflater inflater;
	private Context context;
	private Intent intent;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	
	/**
	 * The context is kept for the clipboard service and toasts; the loader and display options
	 * come from the caller, so every row uses its loader and settings.
	 */
	public MyGiftAdapter(Context context, List<WebGiftCodeBean> list,ImageLoader imageLoader,DisplayImageOptions displayImageOptions) {  
	        this.context = context;  
	        this.list = list;  
	        this.imageLoader=imageLoader;
	        this.displayImageOptions=displayImageOptions;
	}  
	  
	@Override  
	public int getCount() {  
	        return list.size();  
	}  
	  
	@Override  
	public Object getItem(int position) {  
	        return position;  
	}  
	  
	@Override  
	public long getItemId(int position) {  
	        return position;  
	}  
	@SuppressLint("NewApi")
	@Override  
	public View getView(final int position, View convertView, ViewGroup parent) {  
		// The position must be below list.size(), which getCount reports to the list view.
		final WebGiftCodeBean gift=list.get(position);
			 ViewHolder viewHolder= new ViewHolder();
		        // A recycled row already carries its found child views in its tag, so only a newly
		        // inflated row pays for the findViewById lookups.
		        if(convertView == null){
		        	inflater= LayoutInflater.from(parent.getContext());
		        	convertView=inflater.inflate(R.layout.gift_my_item, null);
		        	viewHolder.gift_ly=(RelativeLayout)convertView.findViewById(R.id.gift_ly);
		    		viewHolder.img=(ImageView)convertView.findViewById(R.id.logo_iv);
		    		viewHolder.name=(TextView)convertView.findViewById(R.id.name_tv);
		    		viewHolder.gift_tv=(TextView)convertView.findViewById(R.id.gift_tv);
		    		viewHolder.lost_tv=(TextView)convertView.findViewById(R.id.lost_tv);
		    		viewHolder.time_tv=(TextView)convertView.findViewById(R.id.time_tv);
		    		viewHolder.lq_but=(Button)convertView.findViewById(R.id.lq_but);
		    		 // Passes the icon and its layout params to ViewTransformUtil with 150 and
		    		 // 150; this runs only when a row is inflated, not on every rebind.
		    		 ViewTransformUtil.layoutParams(viewHolder.img, viewHolder.img.getLayoutParams(),150,150);
		            convertView.setTag(viewHolder);
		        }else{
		        	viewHolder = (ViewHolder) convertView.getTag();
		        }	
		        // The listener is replaced on every bind because a recycled row would otherwise
		        // copy the code of the gift it showed before; the final gift captured here is the
		        // one at this position.
		        viewHolder.lq_but.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)  //复制激活码
					{
						//实例化ClipboardManager
					    ClipboardManager clip=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
					    // The copied text is the code string, and the toast repeats that code
					    // followed by a copy-succeeded message.
					    clip.setText(gift.getCodes());
					    ToastUtil.alert(context,gift.getCodes()+":复制成功");
					}
				});
		        viewHolder.gift_tv.setText("过期时间:"+gift.getOvertime());
		        viewHolder.name.setText(gift.getUname()+"-"+gift.getGiftname());
		        viewHolder.lost_tv.setText(gift.getCodes());
		        
		        // A null icon URL skips loading. A path such as "icons/a.png" contains no "://",
		        // so the image server prefix is added; a value that already has a scheme separator
		        // is passed unchanged.
		        if (!(gift.getIconurl()==null)){
					// 相对路径补全图片服务器地址
					imageLoader.displayImage((gift.getIconurl().indexOf("://")==-1)?"http://img.giftsite.example/"+gift.getIconurl():gift.getIconurl(), viewHolder.img,displayImageOptions);
				} 
		       return convertView;  
	}  
	static class ViewHolder {  
	        public ImageView img;//图标  
	        public TextView name;//标题
	        public TextView gift_tv;
	        public TextView time_tv;
	        public Button lq_but;
	        public TextView lost_tv;
	        public RelativeLayout gift_ly;
	        
	}  
}
