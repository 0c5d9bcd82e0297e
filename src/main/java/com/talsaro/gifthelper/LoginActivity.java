/*
 * Logs a member in with a name and password. login_ly rejects empty fields and posts both to the
 * login URL. On success it stores the returned member through Member.SetMember, saves the name and
 * password into sp and finishes; otherwise it shows the server's "info" text. The progress dialog
 * opened before the request is closed in onFinish for success and failure alike.
 */
package com.talsaro.gifthelper;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.WebMemberBean;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.uname_et)
	private EditText uname_et;
	@ViewInject(R.id.pwd_et)
	private EditText pwd_et;

	/**
	 * Copied from the inputs when the button is tapped and read later by the success callback, so
	 * the values saved are the ones that were sent.
	 */
	private String uname;
	private String upwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
	}

	@OnClick(R.id.login_ly)
	public void login_ly(View view) {
		uname = uname_et.getText().toString().trim();
		upwd = pwd_et.getText().toString().trim();
		if (uname.equals("") || upwd.equals("")) {
			ToastUtil.show(this, "用户名和密码不能为空", 1);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("name", uname);
		params.put("pwd", upwd);
		showProgressDialog();
		HttpUtil.post(Constant.LOGIN_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, String detail) {
				super.onSuccess(arg0, detail);
				try {
					JSONObject json = JsonUtils.getJsonObject(detail.trim());
					// Any "flag" value other than the text "false" counts as success.
					if (!json.getString("flag").equals("false")) {
						// The member is set before finish, so a screen that opened this one, such
						// as GiftInfoActivity, sees a member from Member.getMember() once the user
						// is back.
						Member.SetMember(gson.fromJson(json.getString("info"), WebMemberBean.class));
						sp.putValue("uname", uname);
						sp.putValue("upwd", upwd);
						finish();
					} else {
						ToastUtil.show(LoginActivity.this, json.getString("info"), 5);
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key is only printed; the screen stays open with
					// no message.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.show(LoginActivity.this, Constant.ERRORSTR, 5);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();
			}
		});
	}

	@OnClick(R.id.reg_tv)
	public void reg_tv(View view) {
		statrtActivitys(RegLoginActivity.class);
	}

	@OnClick(R.id.back_but)
	public void back_but(View view) {
		finish();
	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}

	@Override
	protected void httpBack(String detail, int what) {

	}
}
