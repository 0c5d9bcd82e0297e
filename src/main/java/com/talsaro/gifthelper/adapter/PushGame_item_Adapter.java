/*
 * Binds LBJLPUSH game entries to a_push_game_item rows, each showing an icon, the name, a type
 * label, a size label and a click count. Row views are reused through a ViewHolder kept in their
 * tag, and icons load through the caller's ImageLoader, with relative logo paths completed to the
 * image server.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.content.Intent;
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

public class PushGame_item_Adapter extends BaseAdapter{
	private List<LBJLPUSH> list;//数据集合
	private LayoutInflater inflater;
	private Context context;
	private Intent intent;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	
	/**
	 * The loader and display options come from the caller, so every row uses its loader and
	 * settings.
	 */
	public PushGame_item_Adapter(Context context, List<LBJLPUSH> list,ImageLoader imageLoader,DisplayImageOptions displayImageOptions) {  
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
		// The position must be below list.size(), which getCount reports to the list view.
		LBJLPUSH node=list.get(position);
	        ViewHolder viewHolder= new ViewHolder();
	        // Child lookups and the 180 by 180 ViewTransformUtil call run only for a newly
	        // inflated row; a recycled row reuses the holder from its tag.
	        if(convertView == null){
	        	inflater= LayoutInflater.from(parent.getContext());
	        	convertView=inflater.inflate(R.layout.a_push_game_item, null);
	        	viewHolder.game_rl=(RelativeLayout)convertView.findViewById(R.id.game_rl);
	    		viewHolder.icon_iv=(ImageView)convertView.findViewById(R.id.icon_iv);
	    		viewHolder.name_tv=(TextView)convertView.findViewById(R.id.name_tv);
	    		viewHolder.type_tv=(TextView)convertView.findViewById(R.id.type_tv);
	            viewHolder.dx_tv=(TextView)convertView.findViewById(R.id.dx_tv);
	            viewHolder.clicks_tv=(TextView)convertView.findViewById(R.id.clicks_tv);
	    		 ViewTransformUtil.layoutParams(viewHolder.icon_iv, viewHolder.icon_iv.getLayoutParams(),180,180);
	            convertView.setTag(viewHolder);
	        }else{
	        	viewHolder = (ViewHolder) convertView.getTag();
	        }
	        // getLogo must be non-null here because indexOf is called on it. A path such as
	        // "g/1.png" gets the image server prefix; a value containing "://" is used unchanged.
	        imageLoader.displayImage((node.getLogo().indexOf("://")==-1)?"http://img.giftsite.example/"+node.getLogo():node.getLogo(), viewHolder.icon_iv,displayImageOptions);
	        viewHolder.type_tv.setText("类型:"+node.getTypename());
	        // A null size shows a fixed "not big" label instead of a value.
	        viewHolder.dx_tv.setText((node.getSize()==null)?"大小:不大":"大小:"+node.getSize());
	        // Appending an empty string turns the click count into text, so setText always
	        // receives a CharSequence.
	        viewHolder.clicks_tv.setText(node.getClicks()+"");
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
	        public TextView clicks_tv;
	        
	} 
}
