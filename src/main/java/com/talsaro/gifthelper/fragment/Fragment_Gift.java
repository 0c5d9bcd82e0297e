/*
 * Shows the gift screen: a paged XListView of gifts, a header with an auto-scrolling ad gallery,
 * and a popup ad. onCreateView injects the views, and initUI builds the header and adapter and
 * requests the first page. Unless isAdOpen is set, initDate() also fetches the popup ad through a
 * separate async client. Page replies reach httpBack, which advances the static refreshCnt, takes
 * the page count into pageNo, refreshes the header ads and appends gifts to giftList.
 * Pull-to-refresh resets to page 1 and clears the list; load-more requests the page that
 * refreshCnt now holds.
 */
package com.talsaro.gifthelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talsaro.gifthelper.AppInfoActivity;
import com.talsaro.gifthelper.GiftInfoActivity;
import com.talsaro.gifthelper.MainActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.SearchActivity;
import com.talsaro.gifthelper.adapter.GiftAdapter;
import com.talsaro.gifthelper.adapter.Gift_Head_Adapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.bean.AdBean;
import com.talsaro.gifthelper.bean.MobileAdBean;
import com.talsaro.gifthelper.bean.Mobile_GiftForList;
import com.talsaro.gifthelper.bean.WebGiftAdBean;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.IntentUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.MyAdGallery;
import com.talsaro.gifthelper.view.XListView;
import com.special.ResideMenu.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Through IXListViewListener, XListView calls onRefresh on a pull-down and onLoadMore on a
 * pull-up.
 */
public class Fragment_Gift extends BaseFragment implements XListView.IXListViewListener {
	
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.meun_iv)
	private ImageView meun_iv;
	@ViewInject(R.id.serc_et)
	private EditText serc_et;
	@ViewInject(R.id.mysc_bt)
	private Button mysc_bt;//搜索按钮
	
	/**
	 * Next page number to request. It is static, so every instance shares it. It returns to 1 on
	 * refresh and when the view or fragment is destroyed, and goes up by one after each page reply
	 * that parses.
	 */
	private  static int refreshCnt = 1;
	/**
	 * Last page the server offers. It starts at 2, so pages 1 and 2 can be requested before the
	 * first reply replaces it with "pageno".
	 */
	private int pageNo=2;
	@ViewInject(R.id.xListView)
	private XListView mListView;

	private Handler mHandler;
	private ResideMenu resideMenu;
	private GiftAdapter giftAdaper;
	private Intent intent;

	private View view1;

	private Gift_Head_Adapter gift_Head_Adapter;

	private MyAdGallery myAdGallery;

	private LinearLayout pointLinear;

	/**
	 * Makes sure the ad gallery is started only once per view; reset on destroy.
	 */
	private boolean isget=false;

	private View mainv;
	
	private LayoutInflater layoutInflater;
	
	private List<Mobile_GiftForList> giftList;

	/**
	 * Ad entries for the header gallery and its click handler; replaced on every successful page
	 * reply.
	 */
	private List<WebGiftAdBean> mlist;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		View v = layoutInflater.inflate(R.layout.fragment_gift, null);
		ViewUtils.inject(this, v);
		// attach to current activity;
		MainActivity parentActivity = (MainActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		mainv=v;
		
		initUI();
		// isAdOpen becomes true once the popup is tapped or closed, and from then on later views
		// skip the ad request.
		if(!isAdOpen){
			initDate();
		}
		
		
		return v;
	}

	public void initUI(){
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.FILL_PARENT,90);
		ViewTransformUtil.layoutParams(meun_iv, meun_iv.getLayoutParams(), 44, 36);
		ViewTransformUtil.layoutParams(serc_et, serc_et.getLayoutParams(), 330, 60);
		View gift_head=LayoutInflater.from(context).inflate(R.layout.ac_gift_head, null);
		myAdGallery=(MyAdGallery) gift_head.findViewById(R.id.image_wall_gallery);
		pointLinear=(LinearLayout) gift_head.findViewById(R.id.ovalLayout);
		myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

			@Override
			public void onItemClick(int curIndex) {
				intent=new Intent();
				// A non-null link opens the browser only if it is longer than 10 characters; a
				// shorter one does nothing. A null link opens GiftInfoActivity for that ad's gift.
				if((mlist.get(curIndex).getLinkurl())!=null){
					if( mlist.get(curIndex).getLinkurl().length()>10){
					IntentUtil.toBrowserApp(context, mlist.get(curIndex).getLinkurl());
					}
				}else{
					intent.setClass(context, GiftInfoActivity.class);
					intent.putExtra("name", mlist.get(curIndex).getTitle());
					intent.putExtra("id",mlist.get(curIndex).getGiftid()+"");
					context.startActivity(intent);
				}
			}
		});
		RelativeLayout gg_rl = (RelativeLayout) gift_head.findViewById(R.id.gg_rl);
		ViewTransformUtil.layoutParams(gg_rl, gg_rl.getLayoutParams(), ViewGroup.LayoutParams.FILL_PARENT,300);
		mListView.setPullLoadEnable(true);
		giftList = new ArrayList<Mobile_GiftForList>();
		giftAdaper = new GiftAdapter(context, giftList, imageLoader, displayImageOptions);
		
		mListView.setAdapter(giftAdaper);
		mListView.setXListViewListener(this);
		mListView.addHeaderView(gift_head);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						intent = new Intent();
						intent.setClass(context, GiftInfoActivity.class);
						// The offset of 2 takes the rows above the gifts into account: position 2
						// is giftList.get(0). The name passed is gname and giftname joined with a
						// dash.
						intent.putExtra("name", giftList.get(position - 2).getGname()+"-"+giftList.get(position - 2).getGiftname());
						intent.putExtra("id",giftList.get(position - 2).getId()+"");
						Fragment_Gift.this.startActivity(intent);
					}
				});
		mHandler = new Handler();
		
		// Requests the page the shared counter holds, which is 1 after any destroy.
		initDate(refreshCnt);
	}
	
	@OnClick({R.id.meun_iv})
	public void meun_iv(View v){
		resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
	}
	
	@OnClick({R.id.mysc_bt})
	public void mysc_bt(View v){
		// The trimmed search text, which may be empty, goes to SearchActivity as "key".
		String keys = serc_et.getText().toString().trim();
		final Intent intent = new Intent(context,SearchActivity.class);
		intent.putExtra("key", keys);
		startActivity(intent);
	}
	

	/**
	 * The parameter hides the static field. Page 1 also sends platform "0"; later pages send only
	 * pageno. Both paths ask only while refreshCnt <= pageNo: with pageNo 3 and refreshCnt 4, the
	 * user sees a toast instead of a request.
	 */
	private void initDate(int refreshCnt) {
			if(refreshCnt==1){
				  RequestParams params = new RequestParams();
					
					params.addBodyParameter("pageno", refreshCnt+"");
					params.addBodyParameter("platform", "0");
					if(refreshCnt<=pageNo){
						mMyHttpUtil.sendPost(Constant.www1 + "majax.action?method=getGiftList", params);
					}else{
						ToastUtil.show(this, "暂时没有了,礼包每天都更新,记得来~哦", 2);
					}
			}else{
				RequestParams params = new RequestParams();
				
				params.addBodyParameter("pageno", refreshCnt+"");
				if(refreshCnt<=pageNo){
					mMyHttpUtil.sendPost(Constant.www1 + "majax.action?method=getGiftList", params);
				}else{
					ToastUtil.show(this, "暂时没有了,礼包每天都更新,记得来~哦", 2);
				}
			}
			
	}

	// 停止刷新
	private void onLoad() {
		// Ends both the refresh and load-more indicators and stamps the refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtil.getTimeForHttpJsons());
	}

	@Override
	public void onRefresh() {
		// After the 1500 ms delay, onLoad runs as soon as the request is sent, not when its reply
		// arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
					// The list is cleared before page 1 is requested, so the reply is appended to
					// an empty list.
					refreshCnt=1;
					giftList.clear();
					initDate(refreshCnt);
					onLoad();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// refreshCnt was already advanced by the last successful reply, so this asks for
				// the following page.
				initDate(refreshCnt);
				onLoad();
			}
		}, 1500);
	}

    /**
     * Builds the popup once and reuses it. Every call shows it in the centre and dims the window
     * to alpha 0.5. Any dismissal brings the alpha back to 1.
     */
    public void initPoP(MobileAdBean adBean){
   	 if(sucmPop == null){
   	     RelativeLayout rl=(RelativeLayout) layoutInflater.inflate(R.layout.pop_ad_layout, null);
   	     sucmPop = new PopupWindow(rl,ViewTransformUtil.layoutHeigt(getActivity(), 650),ViewTransformUtil.layoutHeigt(getActivity(), 800));   
   	     sucmPop.setFocusable(true); 
   	     // Because the popup is focusable, it can also close without either button; this listener
   	     // restores the window alpha in those cases too.
   	     sucmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getActivity().getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});
   	     ImageView ad_iv =(ImageView)rl.findViewById(R.id.ad_iv);
   	     ViewTransformUtil.layoutParams(ad_iv, ad_iv.getLayoutParams(), 650,800);
   	     // The ad image path is relative and gets the www base in front of it.
   	     imageLoader.displayImage(Constant.www+adBean.getImages(), ad_iv, displayImageOptions);
   	  ad_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	 sucmPop.dismiss();
		    	 WindowManager.LayoutParams lp = getActivity().getWindow()
							.getAttributes();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
					// Both buttons set isAdOpen, so the popup is not fetched again for later
					// views.
					isAdOpen=true;
				// Tag 1 opens AppInfoActivity with the ad url as the id and an empty name; tag 2
				// opens the url in a browser. Any other tag only closes the popup.
				if(adBean.getTags()==1){	
					final Intent intent = new Intent();
					intent.setClass(context, AppInfoActivity.class);
					intent.putExtra("name", "");
					intent.putExtra("id", adBean.getUrl());
					context.startActivity(intent);
				}else if(adBean.getTags()==2){
					IntentUtil.toBrowserApp(context, adBean.getUrl());	
				}
			}
		});
   	     Button flase_but =(Button)rl.findViewById(R.id.close_ad);
   	     flase_but.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			    	 sucmPop.dismiss();
			    	 WindowManager.LayoutParams lp = getActivity().getWindow()
								.getAttributes();
						lp.alpha = 1f;
						getActivity().getWindow().setAttributes(lp);
						isAdOpen=true;
				}
			});
   	 }
      	 sucmPop.showAtLocation(mainv, Gravity.CENTER, 0, 0);
      	 WindowManager.LayoutParams lp = getActivity().getWindow()
					.getAttributes();
				lp.alpha = 0.5f;
				getActivity().getWindow().setAttributes(lp);
		
   }

   //链接 服务器，检索广告接口。
   public void initDate(){
  	 // Uses the loopj client instead of mMyHttpUtil, so this reply is handled here and never
  	 // reaches httpBack.
  	 com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
  	
  	 params.put("tag", "3");
  	 params.put("platform", "0");
  	 HttpUtil.get(Constant.AD, params, new AsyncHttpResponseHandler() {
  				@Override
  				public void onSuccess(int statusCode, String detail) {
  					super.onSuccess(statusCode, detail);
  					// Parse errors are printed and the popup is not shown; a false flag also skips
  					// it.
  					try {
  						AdBean adbean= gson.fromJson(detail.trim(), AdBean.class);
  						if(adbean.isFlag()){
  							initPoP(adbean.getAd());
  						}
  							
  					} catch (Exception e) {
  						e.printStackTrace();
  					}
  				}
  				
  				@Override
  				public void onFailure(Throwable error) {
  					super.onFailure(error);
  				}
  				@Override
  				public void onFinish() {
  					super.onFinish();
  				}
  			});
  	
    }

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {
		
	}


	@Override
	protected void httpBack(String detail, int what) {
		System.out.println(detail.trim());
		// After onDestroyView the answer is dropped: the next onCreateView asks for the page again.
		if (myAdGallery == null) {
			return;
		}
		if(what==Constant.SUCCESS){
			JSONObject json = JsonUtils.getJsonObject(detail.trim());
			// A body that is not JSON shows an error and leaves refreshCnt and pageNo unchanged.
			if (json == null) {
				ToastUtil.alert(context, Constant.ERRORSTR);
				return;
			}
			// refreshCnt goes up as soon as the body parses as JSON, before the gift list is read.
			refreshCnt++;
			// Integer.parseInt throws if "pageno" is not a decimal integer.
			pageNo = Integer.parseInt(JsonUtils.getString(json, "pageno"));
			mlist = gson.fromJson(JsonUtils.getString(json, "ad"), new TypeToken<List<WebGiftAdBean>>() {}.getType());
			// The header adapter is rebuilt on every page with the latest ad list.
			gift_Head_Adapter = new Gift_Head_Adapter(mlist, this,imageLoader, displayImageOptions);
			myAdGallery.setAdapter(gift_Head_Adapter);
			gift_Head_Adapter.notifyDataSetChanged();
     		try{
     			// New gifts are appended to what is already there; if the list cannot be parsed,
     			// an error toast is shown instead.
     			List<Mobile_GiftForList> list = gson.fromJson(JsonUtils.getString(json, "list"),new TypeToken<List<Mobile_GiftForList>>() {}.getType());
     			giftList.addAll(list);
     			giftAdaper.notifyDataSetChanged();
     		}catch (Exception e) {
     			ToastUtil.alert(context, Constant.ERRORSTR);
			}
     		if(!isget){
     			// Starts the gallery's 3000 ms auto-advance with focused and normal dot drawables
     			// in pointLinear; isget stops a restart on later pages.
     			myAdGallery.start(getActivity(),mlist,  null, 3000, pointLinear, R.drawable.dot_focused,R.drawable.dot_normal);
     			isget=true;
     		}
		}else{
			// The failing result code is added to the end of the error text.
			ToastUtil.alert(context, Constant.ERRORSTR + what);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshCnt=1;
		// Stopping the timer and clearing the field makes httpBack drop replies that arrive after
		// this point.
		if(myAdGallery!=null){
		myAdGallery.stopTimer();
		myAdGallery=null;
		}
		isget=false;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Same reset as onDestroy, so a view created again starts from page 1 with a fresh
		// gallery.
		refreshCnt=1;
		if(myAdGallery!=null){
		myAdGallery.stopTimer();
		myAdGallery=null;
		}
		isget=false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
