/*
 * Shows a list of hot games and opens AppInfoActivity for the one tapped. initUI uses the JSON
 * cached under "push_game" when present, and otherwise sends a GET through mMyHttpUtil whose
 * answer comes back in httpBack. Both routes end in initDate, which parses the JSON into pushGame
 * and binds its push1 list when flag is true. The click listener reads the same pushGame field, so
 * list positions line up with indexes in push1.
 */
package com.talsaro.gifthelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talsaro.gifthelper.adapter.PushGame_item_Adapter;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.PushGame;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class PushGameActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.bt_back)
	private TextView bt_back;
	@ViewInject(R.id.layout_null)
	private RelativeLayout layout_null;
	@ViewInject(R.id.push_game_lv)
	private ListView push_game_lv;
	private PushGame_item_Adapter pushGame_item_Adapter;
	private PushGame pushGame;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_push_game);
		ViewUtils.inject(this);
		shows("进来");
		initUI();
	}
	@Override
	public void initUI() {
		// Shown before either route. Both initDate and httpBack cancel it, because the cached
		// route never reaches httpBack.
		showProgressDialog();
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		tv_title.setText("热门游戏");
		bt_back.setText("返回");
		if (cacheData.getJson("push_game") == null) {
			mMyHttpUtil.sendGET("http://www.app-host.example//majax.action?method=hotpushForAndroid");
		}else{
			initDate(cacheData.getJson("push_game"));
		}
		
		//item监听
		push_game_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				intent = new Intent();
				intent.setClass(context, AppInfoActivity.class);
				// Position arg2 indexes push1 directly because the adapter was built from that
				// same list.
				intent.putExtra("name", pushGame.getInfo().getPush1().get(arg2).getName());
				// The app id is turned into a String extra by appending "", so AppInfoActivity
				// receives "id" as text.
				intent.putExtra("id", pushGame.getInfo().getPush1().get(arg2).getAppid()+"");
				context.startActivity(intent);
			}
		});
		
	}
	@OnClick(R.id.bt_back)
	public void bt_back(View view){
		finish();
	}
	
	@Override
	protected void httpBack(String detail, int what) {
		cancelProgressDialog();
		// Any what other than Constant.SUCCESS is treated as a network failure and only shows a
		// toast.
		if (what == Constant.SUCCESS) {
			JSONObject json = JsonUtils.getJsonObject(detail.trim());
			initDate(json);
		}else{
			ToastUtil.show(PushGameActivity.this, "网络连接失败", 1);
		}
	}
	
	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {
		
		
	}
	
	public void initDate(JSONObject json) {
		cancelProgressDialog();
		pushGame = gson.fromJson(json.toString(), PushGame.class);
		// When flag is false no adapter is set, so the list stays empty and no item can be
		// clicked.
		if (pushGame.isFlag()) {
			pushGame_item_Adapter = new PushGame_item_Adapter(context, pushGame.getInfo().getPush1(),imageLoader,displayImageOptions);
			push_game_lv.setAdapter(pushGame_item_Adapter);
			pushGame_item_Adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
