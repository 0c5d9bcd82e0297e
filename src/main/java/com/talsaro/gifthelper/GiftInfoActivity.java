/*
 * Shows one gift package and lets the user claim or pick a code for it. initUI reads the package
 * id from the intent, and initDate fetches the details, stores them in gift and renders them
 * through setGift. get_but claims a code for the logged-in member, sending the user to login first
 * if nobody is logged in. tao_but requests a code without a uid. Both go through getCode, which
 * shows the returned code in a dialog. Each request opens a progress dialog that onFinish closes
 * whatever the outcome.
 */
package com.talsaro.gifthelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.WebGiftBean;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.MyDialog;

import org.json.JSONObject;

public class GiftInfoActivity extends BaseActivity {

	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.bt_back)
	private ImageView bt_back;
	@ViewInject(R.id.gift_logo)
	private ImageView gift_logo;
	@ViewInject(R.id.over_tv)
	private TextView over_tv;//过期时间
	@ViewInject(R.id.nums_tv)
	private TextView nums_tv;//剩余数量
	@ViewInject(R.id.gift_sm)
	private TextView gift_sm;//使用说明
	@ViewInject(R.id.cont_tv)
	private TextView cont_tv;//礼包内容
	@ViewInject(R.id.get_but)
	private Button get_but;//领取
	@ViewInject(R.id.tao_but)
	private Button tao_but;//淘号

	/**
	 * Package id from the intent, reused as the "id" parameter of every request on this screen.
	 */
	private String id;
	/**
	 * Null until initDate's request succeeds; getCode checks it before updating the count.
	 */
	private WebGiftBean gift;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_gift);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(bt_back, bt_back.getLayoutParams(), 40, 40);
		ViewTransformUtil.layoutParams(gift_logo, gift_logo.getLayoutParams(), 154, 154);
		tv_title.setText(getIntent().getStringExtra("name"));
		id = getIntent().getStringExtra("id");
		initDate();
	}

	//获取礼包详情
	public void initDate() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.get(Constant.www1 + "majax.action?method=getGiftInfo", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, String detail) {
				super.onSuccess(arg0, detail);
				try {
					JSONObject json = JsonUtils.getJsonObject(detail.trim());
					// Only a true "flag" fills the screen. A false flag leaves the fields empty
					// with no message, and any parse failure, including a null json, ends in the
					// generic toast.
					if (json.getBoolean("flag")) {
						gift = gson.fromJson(JsonUtils.getString(json, "info"), WebGiftBean.class);
						setGift();
					}
				} catch (Exception e) {
					shows("异常");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				ToastUtil.show(GiftInfoActivity.this, Constant.ERRORSTR, 5);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();
			}
		});
	}

	public void setGift() {
		// Without an icon URL the logo view keeps its layout default; a relative path gets the
		// image host prefixed.
		if (gift.getIconurl() != null) {
			imageLoader.displayImage(gift.getIconurl().indexOf("://") == -1 ? "http://i1.gifthub-img.example/" + gift.getIconurl() : gift.getIconurl(),
					gift_logo, displayImageOptions);
		}
		over_tv.setText("过期时间: " + gift.getOvertime());
		nums_tv.setText("剩余: " + gift.getSurplus());
		gift_sm.setText(gift.getExplains());
		cont_tv.setText(gift.getDescs());
	}

	@OnClick(R.id.get_but)
	public void get_but(View view) {
		// Claiming needs a member uid, so a logged-out user is sent to LoginActivity and no
		// request is made; after logging in they must tap again.
		if (Member.getMember() == null) {
			statrtActivitys(LoginActivity.class);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("uid", Member.getMember().getUid());
		getCode(true, params);
	}

	@OnClick(R.id.tao_but)
	public void tao_but(View view) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		getCode(false, params);
	}

	//领取或淘号, 成功时弹出兑换码
	private void getCode(final boolean isGet, RequestParams params) {
		showProgressDialog();
		// isGet picks the endpoint: true calls the claim method with the uid, false calls the pick
		// method with only the id.
		HttpUtil.get(Constant.www1 + (isGet ? "majax.action?method=getGiftCode" : "majax.action?method=taoGiftCode"), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, String detail) {
				super.onSuccess(arg0, detail);
				try {
					JSONObject json = JsonUtils.getJsonObject(detail.trim());
					String desc = JsonUtils.getString(json, "desc");
					if (json.getBoolean("flag")) {
						// Only a claim changes the local exchange count, after which the
						// remaining-count label is redrawn from gift.getSurplus().
						if (isGet && gift != null) {
							gift.setExchanges(gift.getExchanges() + 1);
							nums_tv.setText("剩余: " + gift.getSurplus());
						}
						// The server's "desc" field is the code text in the success dialog and the
						// message in the failure toast.
						new MyDialog(GiftInfoActivity.this, isGet ? "领取成功" : "淘号成功", desc).show();
					} else {
						ToastUtil.show(GiftInfoActivity.this, desc, 5);
					}
				} catch (Exception e) {
					shows("异常");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				ToastUtil.show(GiftInfoActivity.this, Constant.ERRORSTR, 5);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();
			}
		});
	}

	@OnClick(R.id.bt_back)
	public void bt_back(View view) {
		finish();
	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}

	@Override
	protected void httpBack(String detail, int what) {

	}
}
