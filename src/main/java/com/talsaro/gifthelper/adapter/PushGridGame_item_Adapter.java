/*
 * Grid version of the pushed-game list: each LBJLPUSH entry becomes a gridgame_item_adapter cell
 * showing only an icon and a name. Cell views are reused through a ViewHolder stored in their tag.
 * Icons load through the caller's ImageLoader, and a relative logo path gets the image server
 * prefix.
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
import com.talsaro.gifthelper.bean.LBJLPUSH;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageViewsm;

import java.util.List;

public class PushGridGame_item_Adapter extends BaseAdapter{
	private List<LBJLPUSH> list;//数据集合
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	
	/**
	 * The list is held by reference, so the caller must call notifyDataSetChanged after changing
	 * it.
	 */
	public PushGridGame_item_Adapter(Context context, List<LBJLPUSH> list,ImageLoader imageLoader,DisplayImageOptions displayImageOptions) {  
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
	  
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		// The position must be below list.size(), as reported by getCount.
		LBJLPUSH node=list.get(position);
	        ViewHolder viewHolder= new ViewHolder();
	        // Only a newly inflated cell looks up its children and passes the icon to
	        // ViewTransformUtil with 150 and 150; a recycled cell takes its holder from the tag.
	        if(convertView == null){
	        	inflater= LayoutInflater.from(parent.getContext());
	        	convertView=inflater.inflate(R.layout.gridgame_item_adapter, null);
	        	viewHolder.game_rl=(RelativeLayout)convertView.findViewById(R.id.game_rl);
	    		viewHolder.icon_iv=(ImageView)convertView.findViewById(R.id.icon_iv);
	    		viewHolder.name_tv=(TextView)convertView.findViewById(R.id.name_tv);
	    		 ViewTransformUtil.layoutParams(viewHolder.icon_iv, viewHolder.icon_iv.getLayoutParams(),150,150);
	            convertView.setTag(viewHolder);
	        }else{
	        	viewHolder = (ViewHolder) convertView.getTag();
	        }
	        // getLogo must be non-null because indexOf is called on it. "g/1.png" gains the image
	        // server prefix, while a value containing "://" is used unchanged.
	        imageLoader.displayImage((node.getLogo().indexOf("://")==-1)?"http://img.giftsite.example/"+node.getLogo():node.getLogo(), viewHolder.icon_iv,displayImageOptions);
	        // The name is set on every bind, so a recycled cell never keeps the previous game's
	        // name.
	        viewHolder.name_tv.setText(node.getName());	
	        
	    	return convertView;  
	}  
	  
	static class ViewHolder {  
	        public RelativeLayout game_rl;
	        public CircleImageViewsm ar_img;
	        public ImageView icon_iv;
	        public TextView type_tv;
	        public TextView name_tv;
	        public TextView dx_tv;
	        public TextView cp_tv;
	        
	} 
}
