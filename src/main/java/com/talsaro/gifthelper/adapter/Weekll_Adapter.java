/*
 * Binds NewGame entries to fragment_weekly_item rows, each showing the game name, a large banner
 * icon and a small round image. The round image is loaded from the same fixed address for every
 * row. Child views are looked up once per inflated row and then reused from the view tag, and both
 * images load through the caller's ImageLoader and display options.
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
import com.talsaro.gifthelper.bean.NewGame;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageViewsm;

import java.util.List;

public class Weekll_Adapter extends BaseAdapter{
	private List<NewGame> list;//数据集合
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	
	public Weekll_Adapter(Context context, List<NewGame> list,ImageLoader imageLoader,DisplayImageOptions displayImageOptions) {  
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
		NewGame weekll=list.get(position);
	        ViewHolder viewHolder= new ViewHolder();
	        // Only a newly inflated row looks up its children and adjusts sizes; a recycled row
	        // takes its holder from the tag.
	        if(convertView == null){
	        	inflater= LayoutInflater.from(parent.getContext());
	        	convertView=inflater.inflate(R.layout.fragment_weekly_item, null);
	    		viewHolder.weekll_rl=(RelativeLayout)convertView.findViewById(R.id.weekll_rl);
	    		viewHolder.icon_iv=(ImageView)convertView.findViewById(R.id.icon_iv);
	    		viewHolder.ar_img=(CircleImageViewsm)convertView.findViewById(R.id.ar_img);
	    		viewHolder.xy_time_tv=(TextView)convertView.findViewById(R.id.xy_time_tv);
	    		 // The banner is passed to ViewTransformUtil with 1450 and 550, and the round
	    		 // image with 80 and 80, both only at inflation.
	    		 ViewTransformUtil.layoutParams(viewHolder.icon_iv, viewHolder.icon_iv.getLayoutParams(),1450,550);
	    		 ViewTransformUtil.layoutParams(viewHolder.ar_img, viewHolder.ar_img.getLayoutParams(),80,80);
	            convertView.setTag(viewHolder);
	        }else{
	        	viewHolder = (ViewHolder) convertView.getTag();
	        }
	        // The game name goes into xy_time_tv.
	        viewHolder.xy_time_tv.setText(weekll.getName());
	        // getIconurl must be non-null because indexOf is called on it. A relative path such as
	        // "w/3.jpg" gains the image server prefix, while a value containing "://" is used
	        // unchanged.
	        imageLoader.displayImage((weekll.getIconurl().indexOf("://")==-1)?"http://img.giftsite.example/"+weekll.getIconurl():weekll.getIconurl(), viewHolder.icon_iv, displayImageOptions);
			// Every row passes the loader the identical fixed URI, so all rows show the same round
			// image.
			imageLoader.displayImage("http://www.giftsite.example/images/head/kaizi.jpg", viewHolder.ar_img, displayImageOptions);	
		
			return convertView;
	}  
	  
	static class ViewHolder {  
	        public RelativeLayout weekll_rl;
	        public CircleImageViewsm ar_img;
	        public ImageView icon_iv;
	        public TextView xy_time_tv;
	        public TextView time_tv;
	        
	} 
}
