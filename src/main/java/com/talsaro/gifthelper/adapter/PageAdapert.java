/*
 * Supplies ViewPager pages whose count follows the size of the NewGame list. Each page is a
 * freshly inflated fragment_weekly_item view that is added to the container and returned as its
 * own key. isViewFromObject matches that key by identity, and destroyItem removes the same view,
 * so the adapter keeps no page state of its own.
 */
package com.talsaro.gifthelper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.bean.NewGame;

import java.util.List;

public class PageAdapert extends PagerAdapter{
	private List<NewGame> list;//数据集合
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	
	public PageAdapert(Context context, List<NewGame> list,ImageLoader imageLoader,DisplayImageOptions displayImageOptions) {  
	        this.context = context;  
	        this.list = list;  
	        this.imageLoader=imageLoader;
	        inflater= LayoutInflater.from(context);
	        this.displayImageOptions=displayImageOptions;
	}  
	  
	//判断当前view是否为之后的key  
	@Override  
	public boolean isViewFromObject(View view, Object object) {  
		// Works only because instantiateItem returns the page view itself as the key.
		return view == object;  
	}  
	  
	//判断appadapter的长度  
	@Override  
	public int getCount() {  
		return list.size();  
	}  
	  
	//删除布局  
	@Override  
	public void destroyItem(ViewGroup view, int position, Object object) {  
		 // The object is the view that instantiateItem returned, so the cast holds.
		 view.removeView((View) object);  
	}  
	  
	@Override  
	public Object instantiateItem(ViewGroup view, int position) { 
		// The view is inflated without a parent and then attached by addView; no list data is
		// bound to the page.
		View v = inflater.inflate(R.layout.fragment_weekly_item, null);
		view.addView(v);
		return v;   
	}  
	  

}
