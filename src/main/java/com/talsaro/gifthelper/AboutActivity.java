/*
 * Shows a fixed about screen. onCreate inflates the layout, lets xUtils fill the annotated view
 * fields, then initUI sizes the title bar and back icon and writes the title and the app name with
 * the version from Constant. The back button only finishes the activity, and the network and
 * update callbacks that BaseActivity requires do nothing here.
 */
package com.talsaro.gifthelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.util.ViewTransformUtil;

public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.bt_back)
	private ImageView bt_back;
	@ViewInject(R.id.app_name)
	private TextView app_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about);
		// ViewUtils.inject must run after setContentView so the @ViewInject fields can find their
		// views; initUI reads those fields and would hit null otherwise.
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(bt_back, bt_back.getLayoutParams(), 40, 40);
		tv_title.setText("关于我们");
		app_name.setText(getString(R.string.app_name) + " V" + Constant.VERSOON);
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
