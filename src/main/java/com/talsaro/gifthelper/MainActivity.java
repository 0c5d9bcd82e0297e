/*
 * Hosts a four-tab bottom bar backed by fragments and a left slide-out ResideMenu, and quietly
 * logs in again with stored credentials. onCreate builds the menu before calling setTab and
 * initUI, because initUI ends in initLogin, and both its success callback and every touch dispatch
 * use resideMenu. initLogin posts the saved name and password only when Member.getMember() is
 * null. A success stores the parsed WebMemberBean with Member.SetMember and refreshes the menu's
 * user. onResume repeats that refresh for a member set while paused, and both lifecycle callbacks
 * report to MobclickAgent.
 */
package com.talsaro.gifthelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.base.BaseFragmentActivity;
import com.talsaro.gifthelper.bean.WebMemberBean;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.fragment.Fragment_Game;
import com.talsaro.gifthelper.fragment.Fragment_Gift;
import com.talsaro.gifthelper.fragment.Fragment_open;
import com.talsaro.gifthelper.fragment.Fragment_weekly;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	@ViewInject(R.id.tabhost)
	private FragmentTabHost mTabHost;
	@ViewInject(R.id.rad_meu)
	private RadioGroup rad_meu;
	@ViewInject(R.id.menu_head_bar)
	private RelativeLayout menu_head_bar;
	@ViewInject(R.id.login_but)
	private Button login_but;

	private Context mContext;
	private ResideMenuItem itemHome;
	private ResideMenu resideMenu;
	private ResideMenuItem itemMyGift;
	private ResideMenuItem itemFeedback;
	private ResideMenuItem itemAbout;
	
	/**
	 * Parallel to iconArray and titleArray by tab position. setTab loops over this array's length,
	 * so the other two need at least as many entries or indexing throws.
	 */
	private final Class[] fragmentArray = { Fragment_Gift.class, Fragment_open.class, Fragment_Game.class, 
			Fragment_weekly.class };
	private final int[] iconArray = { R.drawable.tab_item1, R.drawable.tab_item2, R.drawable.tab_item3,
			R.drawable.tab_item4 };
	private final String[] titleArray = { "礼包", "开服", "热门", "特色" };
	
	/**
	 * Menu labels paired by index with icon and read at the fixed indices 0 to 3 in onCreate.
	 */
	String titles[] = { "主页", "我的礼包","题个建议", "关于我们"};
	
	int icon[] = { R.drawable.icon_home,  R.drawable.my_gift, R.drawable.send_email, R.drawable.about_me };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		
		//友盟消息更新接口
		UmengUpdateAgent.update(this);
		//友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		
		// Created ahead of setTab and initUI so the field is already set before any login callback
		// or touch uses it.
		resideMenu = new ResideMenu(this,bitmapUtils);
		resideMenu.setBackground(R.drawable.menu_background);
		resideMenu.attachToActivity(this);
		resideMenu.setSwipeDirectionDisable(1);
		resideMenu.setSwipeDirectionDisable(4);

		mContext = this;
		
		setTab();
		
		initUI();
		
		// Each item registers this activity as its listener, and onClick tells them apart by
		// reference.
		itemHome = new ResideMenuItem(this, icon[0], titles[0]);
		itemHome.setOnClickListener(this);
		resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);
		
		itemMyGift = new ResideMenuItem(this, icon[1], titles[1]);
		itemMyGift.setOnClickListener(this);
		resideMenu.addMenuItem(itemMyGift, ResideMenu.DIRECTION_LEFT);
		
		itemFeedback = new ResideMenuItem(this, icon[2], titles[2]);
		itemFeedback.setOnClickListener(this);
		resideMenu.addMenuItem(itemFeedback, ResideMenu.DIRECTION_LEFT);
		
		itemAbout = new ResideMenuItem(this, icon[3], titles[3]);
		itemAbout.setOnClickListener(this);
		resideMenu.addMenuItem(itemAbout, ResideMenu.DIRECTION_LEFT);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent=new Intent();
		// Matches by object identity against the four stored items, so a view that is none of them
		// does nothing. Home only closes the menu. The others start an activity with the
		// application context as the Intent's source.
		if (view == itemHome) {
			
			resideMenu.closeMenu();
		} else if (view == itemMyGift) {
			intent.setClass(getApplication(), MyGiftActivity.class);
			startActivity(intent);
		} else if (view == itemFeedback) {
			intent.setClass(getApplication(), FeedbackActivity.class);
			startActivity(intent);
		} else if (view == itemAbout) {
			intent.setClass(getApplication(), AboutActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(mTabHost.getTabWidget(), mTabHost.getTabWidget().getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 100);
		initLogin();
	}
	
	public void setTab() {
		// The tabs' fragments are shown inside R.id.main_fl.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.main_fl);
		// 隐藏节点之间的中间黑线
		mTabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < fragmentArray.length; i++) {
			// The title doubles as the tab's tag, so titles must stay distinct for tabs to be told
			// apart.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(titleArray[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
	}
	
	private View getTabItemView(int index) {
		// Inflated with no parent, because the tab host attaches the indicator view itself.
		View view = LayoutInflater.from(this).inflate(R.layout.tab_bottom_nav, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
		ViewTransformUtil.layoutParams(imageView, imageView.getLayoutParams(), 60, 80);
		imageView.setImageResource(iconArray[index]);
		return view;
	}
	
	@OnClick(R.id.login_but)
	public void login_but(View view) {
	}
	
	public void initLogin() {
		// Skipped when a member already exists, so a recreated activity does not log in again
		// while a session is held.
		if (Member.getMember() == null) {
			//自动登录
			String uname = sp.getValueByKey("uname", null);
			String upwd = sp.getValueByKey("upwd", null);
			if (uname != null || upwd != null) {
				RequestParams params = new RequestParams();
				params.put("name", uname);
				params.put("pwd", upwd);
				HttpUtil.post("https://www.app-host.example//majax.action?method=mobileUserLogin", params, new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int arg0, String detail) {
						super.onSuccess(arg0, detail);
						try {
							JSONObject json = JsonUtils.getJsonObject(detail.trim());
							// Only the literal string "false" counts as a refusal, so "true" or
							// any other value is treated as success and parsed from info. A
							// missing flag or info throws JSONException, which is printed and
							// leaves no member set.
							if (!json.getString("flag").equals("false")) {
								String info = json.getString("info");
								ToastUtil.show(MainActivity.this, "登录成功", 2);
								WebMemberBean webMemberBean = gson.fromJson(info, WebMemberBean.class);
								Member.SetMember(webMemberBean);
								// Redraws the menu's user display now that Member holds the
								// logged-in bean.
								resideMenu.initUser();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch on the window is passed to resideMenu, and whatever it returns is reported
		// as this activity's result.
		return resideMenu.dispatchTouchEvent(ev);
	}

	public ResideMenu getResideMenu(){
		return resideMenu;
	}
	protected void onResume() {
		// Redraws the menu's user on every resume while a member exists, including one set by
		// another activity while this one was paused.
		if(Member.getMember() != null){
			resideMenu.initUser();
		}
		super.onResume();
		
		MobclickAgent.onResume(this);
	};
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
