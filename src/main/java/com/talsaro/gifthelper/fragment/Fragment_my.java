/*
 * Shows the member's profile screen with avatar, nickname and G币 balance, plus buttons to open the
 * side menu, open the gift list, log out and sign in for the day. onCreateView binds the views
 * through xUtils injection and then calls initUI, which sizes the views and fills them from
 * Member. onResume fills them again each time the screen comes back. Member is the shared state: a
 * null member means no one is logged in, so the screen shows the login label and the sign-in
 * button opens LoginActivity instead. A successful daily sign-in adds the server's returned amount
 * to Member and redraws the balance.
 */
package com.talsaro.gifthelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.LoginActivity;
import com.talsaro.gifthelper.MainActivity;
import com.talsaro.gifthelper.MyGiftActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageView;
import com.talsaro.gifthelper.view.GiftView;
import com.talsaro.gifthelper.widget.PullScrollView;
import com.special.ResideMenu.ResideMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_my extends BaseFragment implements PullScrollView.OnTurnListener {

	@ViewInject(R.id.meun_iv)
	private ImageView meun_iv;
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.my_gift_rl)
	private RelativeLayout my_gift_rl;

	@ViewInject(R.id.head_iv)
	private CircleImageView head_iv;
	@ViewInject(R.id.name_tv)
	private TextView name_tv;
	@ViewInject(R.id.login_out)
	private Button login_out;
	@ViewInject(R.id.qd_bt)
	private ImageView qd_bt;
	@ViewInject(R.id.my_gbtv1)
	private TextView my_gbtv1;

	@ViewInject(R.id.gift_iv)
	private ImageView gift_iv;
	@ViewInject(R.id.gb_iv)
	private ImageView gb_iv;
	
	/**
	 * Side menu owned by MainActivity and fetched once in onCreateView; the menu button and
	 * onResume use it.
	 */
	private ResideMenu resideMenu;
	/**
	 * Kept from onCreateView so initPoP can later inflate the popup and anchor it to the root view
	 * held in mainv.
	 */
	private LayoutInflater layoutInflater;
	private View mainv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		View v = inflater.inflate(R.layout.fragment_my, null);
		mainv = v;
		// Fills every @ViewInject field and binds the @OnClick methods; it must run before initUI,
		// which reads those fields.
		ViewUtils.inject(this, v);

		// The cast needs the host to be MainActivity; any other host throws ClassCastException
		// here.
		MainActivity activity = (MainActivity) getActivity();
		resideMenu = activity.getResideMenu();

		initUI();
		return v;
	}

	/**
	 * 初始化UI
	 * 
	 * 
	 */
	public void initUI() {

		// Each view gets a width and height through ViewTransformUtil; the bar keeps MATCH_PARENT
		// width and is given only a height.
		ViewTransformUtil.layoutParams(head_iv, head_iv.getLayoutParams(), 180, 180);
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(meun_iv, meun_iv.getLayoutParams(), 44, 36);
		ViewTransformUtil.layoutParams(gift_iv, gift_iv.getLayoutParams(), 44, 44);
		ViewTransformUtil.layoutParams(gb_iv, gb_iv.getLayoutParams(), 44, 44);
		ViewTransformUtil.layoutParams(qd_bt, qd_bt.getLayoutParams(), 48, 48);
		if (Member.getMember() != null) {
			login_out.setText("注销登录");
			my_gbtv1.setText("G币:" + Member.getMember().getIntegral());
			// A head image path containing "://" is used as a full URL. Any other path is treated
			// as relative and appended to the site's base address, so "img/a.jpg" becomes the base
			// followed by "img/a.jpg".
			imageLoader.displayImage(Member.getMember().getHeadimg().indexOf("://")!=-1?Member.getMember().getHeadimg():"http://www.giftsite.example/"+Member.getMember().getHeadimg(), head_iv, displayImageOptions);
			name_tv.setText(Member.getMember().getNickname());
		} else {
			login_out.setText("立即登录");
		}
	}
	@OnClick(R.id.meun_iv)
	public void meun_iv(View v){
		resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
	}

	// 我的礼包
	@OnClick(R.id.my_gift_rl)
	public void my_gift_rl(View v) {
		statrtActivity(MyGiftActivity.class);
	}

	/**
	 * 注销跳转登录
	 * 
	 * @param v
	 */
	@OnClick(R.id.login_out)
	public void login_out(View v) {
		// Runs whether the button reads as logout or login: it ends the Tencent session, clears
		// the stored Member and opens LoginActivity, so a user who is not logged in just reaches
		// the login screen.
		mTencent.logout(context);
		Member.LoginOut();
		statrtActivity(LoginActivity.class);
	}

	// 弹出提示方法
	public void initPoP() {
		// The popup is built only on the first call and then reused; later calls only show it
		// again and dim the window.
		if (sucmPop == null) {
			RelativeLayout rl_pop = (RelativeLayout) layoutInflater.inflate(
					R.layout.pop_null_layout, null);
			sucmPop = new PopupWindow(rl_pop,
					(ViewTransformUtil.layoutHeigt(getActivity(), 650)),
					ViewTransformUtil.layoutHeigt(getActivity(), 600));
			sucmPop.setFocusable(true);
			// Restores full window brightness whenever the popup closes, including dismissals that
			// do not come from the close button, undoing the 0.5 alpha set after showAtLocation.
			sucmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					android.view.WindowManager.LayoutParams lp = getActivity()
							.getWindow().getAttributes();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
				}
			});

			final GiftView fd = (GiftView) rl_pop.findViewById(R.id.fd);
			fd.setMovieResource(R.raw.fd);

			Button flase_but = (Button) rl_pop.findViewById(R.id.close_ad);
			flase_but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The close button dismisses the popup, resets the alpha and sets the
					// inherited isAdOpen flag, which this class sets nowhere else.
					sucmPop.dismiss();
					android.view.WindowManager.LayoutParams lp = getActivity()
							.getWindow().getAttributes();
					lp.alpha = 1f;
					getActivity().getWindow().setAttributes(lp);
					isAdOpen = true;
					fd.destroyDrawingCache();
				}
			});
		}
		// Shown centred over the fragment's root view; the activity window then stays at half
		// alpha until the popup is dismissed.
		sucmPop.showAtLocation(mainv, Gravity.CENTER, 0, 0);
		android.view.WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onTurn() {

	}

	public void load_bt(View v) {

	}
	@OnClick(R.id.qd_bt)
	public void qd_bt(View v) {
		// Without a member there is no uid to send, so the user is taken to log in instead.
		if (Member.getMember() == null) {
			getActivity().startActivity(
					new Intent(getActivity(), LoginActivity.class));
		} else {
			signin(Member.getMember().getUid());
			// The request is asynchronous, so the dialog is shown after the call starts and is
			// closed by the handler's callbacks.
			showProgressDialog();
		}

	}

	/**
	 * 签到
	 * 
	 * @param uid
	 */
	public void signin(String uid) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("platform", "2");
		HttpUtil.get("http://www.giftsite.example//majax.action?method=member_signin", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				cancelProgressDialog();
				// The response is trimmed before parsing. flag says whether the sign-in worked,
				// and desc holds either the amount earned or the server's message to show.
				JSONObject json = JsonUtils.getJsonObject(content.trim());
				try {
					boolean flag = json.getBoolean("flag");
					String desc = json.getString("desc");
					if (flag) {
						ToastUtil.show(Fragment_my.this, "签到成功:+"
								+ desc+"G币", 1);
						// Member is updated with desc before the label is redrawn, so the label
						// reads whatever total addJf stored.
						Member.addJf(desc);
						my_gbtv1.setText("G币:"
								+ Member.getMember().getIntegral());
					} else {
						ToastUtil.show(Fragment_my.this, desc, 5);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				cancelProgressDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();
			}

		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the profile each time the screen resumes, so a login finished in LoginActivity
		// shows without rebuilding the view; initUser also refreshes the user shown in the side
		// menu.
		if (Member.getMember() != null) {
			resideMenu.initUser();
			my_gbtv1.setText("G币:" + Member.getMember().getIntegral());
			login_out.setText("注销登录");
			imageLoader.displayImage(Member.getMember().getHeadimg().indexOf("://")!=-1?Member.getMember().getHeadimg():"http://www.giftsite.example/"+Member.getMember().getHeadimg(), head_iv, displayImageOptions);
			name_tv.setText(Member.getMember().getNickname());
		} else {
			login_out.setText("立即登录");
		}
	}

	/**
	 * No work here; the sign-in request reports through its own handler in signin.
	 */
	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}

	@Override
	protected void httpBack(String detail, int what) {

	}

}
