/*
 * Displays one app's details, fetched by id. initUI shows a progress dialog, sizes the header and
 * logo, and sends a GET through the inherited mMyHttpUtil using the intent's id. The reply arrives
 * in httpBack, which closes the dialog and passes the parsed JSON to initDate. initDate fills the
 * name, size, description and icon, builds a screenshot gallery and stores the node. The download
 * button reads the stored node, so it does nothing until a successful reply has arrived.
 */
package com.talsaro.gifthelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talsaro.gifthelper.adapter.AppScreens_Adapter;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.NewsGameNode;
import com.talsaro.gifthelper.bean.WebAppScreens;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.util.IntentUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

import org.json.JSONObject;

public class AppInfoActivity extends BaseActivity {
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.bt_back)
	private TextView bt_back;
	@ViewInject(R.id.logo_img)
	private ImageView logo_img;
	@ViewInject(R.id.appname_tv)
	private TextView appname_tv;
	@ViewInject(R.id.tv_size)
	private TextView tv_size;
	@ViewInject(R.id.appimg_lv)
	private Gallery appimg_lv;
	@ViewInject(R.id.app_desc)
	private TextView app_desc;
	@ViewInject(R.id.down_button)
	private Button down_button;
	/**
	 * Set only by initDate on a successful reply and null until then, which is why down_button
	 * checks it.
	 */
	private NewsGameNode node;
	private List<WebAppScreens> screens;
	private AppScreens_Adapter appScreens_Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_app);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		// The dialog stays up until httpBack runs, and httpBack closes it on both success and
		// failure.
		showProgressDialog();
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(logo_img, logo_img.getLayoutParams(), 150, 150);
		tv_title.setText(getIntent().getStringExtra("name"));
		bt_back.setText("返回");
		mMyHttpUtil.sendGET("http://www.app-host.example//majax.action?method=getAppInfo&id=" + getIntent().getStringExtra("id"));
	}

	@OnClick(R.id.bt_back)
	public void bt_back(View view) {
		finish();
	}

	@OnClick(R.id.down_button)
	public void down_button(View view) {
		if (node != null) {
			IntentUtil.toBrowserApp(context, node.getDownurl());
		}
	}

	@Override
	protected void httpBack(String detail, int what) {
		cancelProgressDialog();
		// Any result code other than Constant.SUCCESS is treated as a network failure.
		if (what == Constant.SUCCESS) {
			initDate(JsonUtils.getJsonObject(detail.trim()));
		} else {
			ToastUtil.show(AppInfoActivity.this, "网络连接失败", 1);
		}
	}

	public void initDate(JSONObject json) {
		// Requires "flag" to be true; a missing flag and an unparsable body (null json) both end
		// in the failure toast.
		if (json != null && json.optBoolean("flag")) {
			node = gson.fromJson(json.optJSONObject("info").toString(), NewsGameNode.class);
			screens = gson.fromJson(json.optJSONArray("screens").toString(), new TypeToken<List<WebAppScreens>>(){}.getType());
			appname_tv.setText(node.getAppname());
			tv_size.setText("大小:" + node.getAppsize());
			app_desc.setText(node.getDescs());
			// An icon path without "://" is treated as relative and gets the image host prefixed;
			// a full URL passes through unchanged.
			imageLoader.displayImage(node.getIconurl().indexOf("://") == -1 ? "http://i1.gamebox.example/" + node.getIconurl() : node.getIconurl(), logo_img, displayImageOptions);
			appScreens_Adapter = new AppScreens_Adapter(context, screens, imageLoader, displayImageOptions);
			appimg_lv.setAdapter(appScreens_Adapter);
		} else {
			ToastUtil.show(AppInfoActivity.this, "获取游戏信息失败", 1);
		}
	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}
}
