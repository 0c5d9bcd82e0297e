/*
 * Collects a suggestion and an optional contact detail and posts them through the inherited
 * mMyHttpUtil. submit_tb checks the input, builds form body parameters, adds the member uid only
 * when someone is logged in, sends the request and shows a progress dialog. httpBack then closes
 * the dialog. On a true "flag" it thanks the user and finishes; otherwise it shows the server's
 * "returnMsg".
 */
package com.talsaro.gifthelper;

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
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.back_iv)
	private ImageView back_iv;
	@ViewInject(R.id.feed_et)
	private EditText feed_et;//反馈内容
	@ViewInject(R.id.lainxi_et)
	private EditText lainxi_et;//联系方式
	@ViewInject(R.id.submit_tb)
	private Button submit_tb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_feedback_layout);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 85);
		ViewTransformUtil.layoutParams(back_iv, back_iv.getLayoutParams(), 45, 45);
		tv_title.setText("题个建议");
	}

	@OnClick(R.id.submit_tb)
	public void submit_tb(View view) {
		String content = feed_et.getText().toString().trim();
		// Content is trimmed first, so input made only of spaces is rejected too; the contact
		// field may be left empty.
		if (content.equals("")) {
			ToastUtil.show(this, "请填写您的建议", 1);
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", content);
		params.addBodyParameter("contact", lainxi_et.getText().toString().trim());
		// Anonymous feedback is allowed: with no logged-in member, no uid parameter is sent.
		if (Member.getMember() != null) {
			params.addBodyParameter("uid", Member.getMember().getUid());
		}
		mMyHttpUtil.sendPost(Constant.MEMBER_ADVISE, params);
		// The dialog opens after the send call; httpBack closes it before its switch, so it closes
		// for every result code.
		showProgressDialog();
	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}

	@Override
	protected void httpBack(String detail, int what) {
		cancelProgressDialog();
		switch (what) {
		case Constant.ERROR:
			ToastUtil.show(FeedbackActivity.this, Constant.ERRORSTR, 5);
			break;
		case Constant.SUCCESS:
			try {
				// A body that is not valid JSON, or that lacks "flag" or "returnMsg", throws
				// JSONException. The exception is only printed, so the user gets no message and
				// the screen stays open.
				JSONObject json = new JSONObject(detail.trim());
				if (json.getBoolean("flag")) {
					ToastUtil.alert(this, "感谢您的建议!");
					finish();
				} else {
					ToastUtil.show(FeedbackActivity.this, json.getString("returnMsg"), 2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.back_iv)
	private void back_iv(View view) {
		finish();
	}
}
