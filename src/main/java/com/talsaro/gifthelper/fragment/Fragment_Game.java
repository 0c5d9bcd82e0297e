/*
 * Shows pushed games in a list (push1) and a grid (push2), both filled from one PushGame response.
 * initUI uses the JSON cached under "push_game" if there is one; otherwise it sends a GET to
 * VIP_PUSH_GAME, and httpBack parses the reply. Both paths end in initDate, which builds the
 * adapters. A tap in either view opens AppInfoActivity with the tapped game's name and appid, read
 * from the pushGame that initDate last stored.
 */
package com.talsaro.gifthelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talsaro.gifthelper.AppInfoActivity;
import com.talsaro.gifthelper.MainActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.adapter.PushGame_item_Adapter;
import com.talsaro.gifthelper.adapter.PushGridGame_item_Adapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.bean.PushGame;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageView;
import com.talsaro.gifthelper.widget.PullScrollView;
import com.special.ResideMenu.ResideMenu;

import org.json.JSONObject;

/**
 * Declares PullScrollView.OnTurnListener, but its onTurn callback does nothing.
 */
public class Fragment_Game extends BaseFragment implements PullScrollView.OnTurnListener{

	@ViewInject(R.id.meun_iv)
	private ImageView meun_iv;
	
	@ViewInject(R.id.push_game_lv)
	private ListView push_game_lv;
	
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	/**
	 * Taken from the host MainActivity; the meun_iv click opens it from the left.
	 */
	private ResideMenu resideMenu;
	
	@ViewInject(R.id.gift_iv)
	private ImageView gift_iv;
	
	@ViewInject(R.id.gb_iv)
	private ImageView gb_iv;
	
	@ViewInject(R.id.head_iv)
	private CircleImageView head_iv;
	
	@ViewInject(R.id.my_gbtv1)
	private TextView my_gbtv1;
	
	@ViewInject(R.id.login_out)
	private Button login_out;
	
	@ViewInject(R.id.my_gift_rl)
	private RelativeLayout my_gift_rl;
	
	/**
	 * Set only in initDate; both click handlers read it, so they rely on a response having been
	 * parsed first.
	 */
	private PushGame pushGame;
	
	private PushGame_item_Adapter pushGame_item_Adapter;
	
	@ViewInject(R.id.game_gridview)
	private GridView myGridView;
	
	@ViewInject(R.id.layout_null)
	private RelativeLayout layout_null;

	private View mainv;
	
	private LayoutInflater layoutInflater;
	
	private PushGridGame_item_Adapter pushGridGame_item_Adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		View v = inflater.inflate(R.layout.at_push_game, null);
		mainv = v;
		// Fills the @ViewInject fields and binds the @OnClick methods from v. This must run before
		// initUI, which uses those fields at once.
		ViewUtils.inject(this, v);

		// attach to current activity;
		MainActivity parentActivity = (MainActivity) getActivity();
		// The cast requires the host activity to be MainActivity; any other host throws
		// ClassCastException here.
		resideMenu = parentActivity.getResideMenu();
		initUI();

		return v;
	}

	
	
	public void initUI(){
		ViewTransformUtil.layoutParams(meun_iv, meun_iv.getLayoutParams(), 44, 36);
		// A cached "push_game" object skips the network request completely; the cache is read a
		// second time to pass it to initDate.
		if(cacheData.getJson("push_game")==null){
			mMyHttpUtil.sendGET(Constant.VIP_PUSH_GAME);
		}else{
			initDate(cacheData.getJson("push_game"));
		}
		
		push_game_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent=new Intent();
				intent.setClass(context, AppInfoActivity.class);
				// The list has no header rows, so position is used directly as the push1 index;
				// appid is turned into a string for the "id" extra.
				intent.putExtra("name", pushGame.getInfo().getPush1().get(position).getName());
				intent.putExtra("id", pushGame.getInfo().getPush1().get(position).getAppid()+"");
				context.startActivity(intent);
			}
			
		});
		
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent=new Intent();
				intent.setClass(context, AppInfoActivity.class);
				// Grid positions map one to one onto push2, in the same way.
				intent.putExtra("name", pushGame.getInfo().getPush2().get(position).getName());
				intent.putExtra("id", pushGame.getInfo().getPush2().get(position).getAppid()+"");
				context.startActivity(intent);
				
			}
		});
	}
	
	@OnClick({R.id.meun_iv})
	public void meun_iv(View v){
		resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
	}

	
	
	/**
	 * Unused here; network results arrive through httpBack.
	 */
	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {
		
	}
	

	@Override
	protected void httpBack(String detail, int what) {
		// The dialog is closed before the result is checked, so it also closes on failure.
		cancelProgressDialog();//关闭加载提示
		if(what==Constant.SUCCESS){
			JSONObject json = JsonUtils.getJsonObject(detail.trim());
			initDate(json);
		}else{
			ToastUtil.show(getActivity(), "网络连接失败", 1);
		}
	}
	
	public void initDate(JSONObject json){
		cancelProgressDialog();//关闭加载提示
		// Gson parses the JSON text again. If flag is false, the adapters from any earlier call
		// stay in place.
		pushGame=gson.fromJson(json.toString(), PushGame.class);
			if(pushGame.isFlag()){
				// Each successful call replaces both adapters, so the views show only the newest
				// response.
				pushGame_item_Adapter = new PushGame_item_Adapter(context, pushGame.getInfo().getPush1(),imageLoader, displayImageOptions);
				push_game_lv.setAdapter(pushGame_item_Adapter);
				pushGame_item_Adapter.notifyDataSetChanged();
				pushGridGame_item_Adapter = new PushGridGame_item_Adapter(context, pushGame.getInfo().getPush2(),imageLoader, displayImageOptions);
				myGridView.setAdapter(pushGridGame_item_Adapter);
				pushGridGame_item_Adapter.notifyDataSetChanged();
			}
	}


	@Override
	public void onTurn() {
	}
	
}
