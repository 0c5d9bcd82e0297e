/*
 * Lists the logged-in member's gift codes, or shows an empty panel with a login button when nobody
 * is logged in. The choice is made in onResume, so the list is fetched once Member.getMember() is
 * non-null on a later resume, such as after returning from LoginActivity. initDate sends the uid
 * with a GET and parses the body as a JSON array of WebGiftCodeBean. It then binds a fresh
 * MyGiftAdapter each time it succeeds.
 */
package com.talsaro.gifthelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.adapter.MyGiftAdapter;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.WebGiftCodeBean;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyGiftActivity extends BaseActivity {
	
	@ViewInject(R.id.login_but)
	private Button login_but;
	@ViewInject(R.id.mygift_lv)
	private ListView mygift_lv;
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.bt_back)
	private ImageView bt_back;
	@ViewInject(R.id.null_rl)
	private RelativeLayout null_rl;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	/**
	 * Replaced with a new adapter on each successful load rather than updated in place.
	 */
	private MyGiftAdapter myGiftAdapter;
	private List<WebGiftCodeBean> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_my_gift);
		ViewUtils.inject(this);
		initUI();
	}
	
	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(bt_back, bt_back.getLayoutParams(), 40, 40);
		tv_title.setText("我的礼包");
	}
	
	/**
	 * Needs a non-null member, since getUid is called on it directly; onResume checks this before
	 * calling.
	 */
	public void initDate(){
		RequestParams params = new RequestParams();
		params.put("uid", Member.getMember().getUid());
		HttpUtil.get("http://www.app-host.example/majax.action?method=getMyGift", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				try {
					// Gson returns null for an empty body, which leaves any earlier adapter in
					// place. Malformed JSON throws instead and shows the error toast.
					list = gson.fromJson(arg1.trim(), new TypeToken<List<WebGiftCodeBean>>(){}.getType());
					if (list != null) {
						myGiftAdapter = new MyGiftAdapter(getApplicationContext(), list,imageLoader,displayImageOptions);
						mygift_lv.setAdapter(myGiftAdapter);
						myGiftAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					shows("异常");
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
	};

	@OnClick(R.id.bt_back)
	public void bt_back(View view) {
		finish();
	}
	
	@OnClick(R.id.login_but)
	public void login_but(View view){
		// Opens login. The list then appears on the next onResume if a member exists by then.
		statrtActivitys(LoginActivity.class);
	}
	
	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {
		
	}
	
	@Override
	protected void httpBack(String detail, int what) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is requested again each time the screen comes back
		// into view.
		if (Member.getMember() != null) {
			null_rl.setVisibility(View.GONE);
			initDate();
		}else {
			null_rl.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
