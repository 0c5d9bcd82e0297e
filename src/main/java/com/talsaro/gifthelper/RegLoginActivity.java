/*
 * Registration form that checks three fields locally, posts them with a device id, and on success
 * saves the credentials and moves to MainActivity. bt_finish checks the user ID, the password and
 * the nickname in that order, and shows the toast for the first one that fails. The reply arrives
 * in httpBack. A true flag stores uname and upwd in sp under the keys MainActivity.initLogin reads
 * for automatic login, then finishes this screen.
 */
package com.talsaro.gifthelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegLoginActivity extends BaseActivity {

	@ViewInject(R.id.et_phone_number)
	private EditText et_phone_number;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.et_nickname)
	private EditText et_nickname;
	@ViewInject(R.id.bt_finish)
	private Button bt_finish;
	@ViewInject(R.id.back_iv)
	private ImageView back_iv;
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	/**
	 * Kept in fields because httpBack runs later and saves exactly the values that were sent, not
	 * whatever the EditTexts hold by then.
	 */
	private String nickname;
	private String uname;
	private String uwpd;
	private String mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 85);
		ViewTransformUtil.layoutParams(back_iv, back_iv.getLayoutParams(), 45, 45);
		tv_title.setText("会员注册");
	}

	@OnClick(R.id.bt_finish)
	public void bt_finish(View view) {
		uname = et_phone_number.getText().toString().trim();
		uwpd = et_password.getText().toString().trim();
		nickname = et_nickname.getText().toString().trim();
		// Lengths are measured after trimming, and 3 to 17 characters pass. For example "ab"
		// fails, "abc" passes, and an 18-character ID fails.
		if (!uname.equals("") && uname.length() >= 3 && uname.length() < 18) {
			// Passwords of 4 to 14 characters pass. "abcd" is accepted, but a 15-character
			// password is not.
			if (!uwpd.equals("") && uwpd.length() >= 4 && uwpd.length() < 15) {
				// Nicknames need 1 to 5 characters, so a 6-character name is refused.
				if (!nickname.equals("") && nickname.length() < 6) {
					mid = getDeviceInfo(this);
					RequestParams params = new RequestParams();
					params.addBodyParameter("uname", uname);
					params.addBodyParameter("pwd", uwpd);
					params.addBodyParameter("nickname", nickname);
					params.addBodyParameter("mid", mid);
					mMyHttpUtil.sendPost("https://www.app-host.example//webmember.action?method=userRegisterForMobile", params);
					// Dismissed in httpBack whatever the outcome.
					showProgressDialog();
				}else {
					ToastUtil.show(this, "名字其实不需要那么长,5个字符就够啦~", 2);
				}
			}else {
				ToastUtil.show(this, "密码字符不正确,必须大于4个字符 小于15个字符", 2);
			}
		} else {
			ToastUtil.show(this, "用户ID应该是大于3,小于18个字符的数字", 2);
		}
	}
	
	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {
		
	}
	
	@Override
	protected void httpBack(String detail, int what) {
		cancelProgressDialog();
		switch (what) {
		case Constant.ERROR:
			ToastUtil.show(RegLoginActivity.this, "注册失败,请重新尝试!", 5);
			break;
		case Constant.SUCCESS:
			try {
				JSONObject json = new JSONObject(detail.trim());
				// getBoolean also accepts the strings "true" and "false". Any other value, a
				// missing key, or a missing returnMsg on refusal throws and lands in the catch,
				// which shows the failure toast.
				boolean flag = json.getBoolean("flag");
				if (!flag) {
					ToastUtil.show(RegLoginActivity.this, json.getString("returnMsg"), 2);
				}else {
					sp.putValue("uname", uname);
					sp.putValue("upwd", uwpd);
					// MainActivity then finds no member and logs in from the values just saved.
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.show(RegLoginActivity.this, "注册失败,请重新尝试!", 5);
			}
			break;
		// Other codes are ignored, leaving only the dismissed dialog.
		default:
			break;
		}
	}
	
	
	@OnClick(R.id.back_iv)
	private void back_iv(View view){
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd so the analytics can pair the
		// visit.
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	};
}
