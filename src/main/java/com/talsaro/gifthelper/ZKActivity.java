/*
 * Shows one weekly issue: a header built from intent extras (title, background image, avatar,
 * description) sits above a list of the issue's games, loaded by id. initUI inflates and sizes the
 * header and adds it to the ListView, then initDate sends the request. onSuccess hands the
 * empty-state layout to clearReal, parses the "list" array and sets a new adapter.
 */
package com.talsaro.gifthelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talsaro.gifthelper.adapter.ZKGame_item_Adapter;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.NewsGameNode;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.CircleImageViewsm;

import java.util.List;

import org.json.JSONObject;

/**
 * 周刊详情: 头部 + 本期游戏
 */
public class ZKActivity extends BaseActivity {
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.bt_back)
	private ImageView bt_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.layout_null)
	private RelativeLayout layout_null;
	@ViewInject(R.id.zk_game_lv)
	private ListView zk_game_lv;
	private List<NewsGameNode> list;
	private ZKGame_item_Adapter zkGame_item_Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_xinyou);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		tv_title.setText(getIntent().getStringExtra("title"));
		View head = LayoutInflater.from(context).inflate(R.layout.zk_game_head, null);
		ImageView background_img = (ImageView) head.findViewById(R.id.background_img);
		CircleImageViewsm as_iv = (CircleImageViewsm) head.findViewById(R.id.as_iv);
		TextView dd_tv = (TextView) head.findViewById(R.id.dd_tv);
		ViewTransformUtil.layoutParams(background_img, background_img.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 350);
		ViewTransformUtil.layoutParams(as_iv, as_iv.getLayoutParams(), 100, 100);
		// Both images go through imgUrl, so relative paths get the image host prefixed, while
		// absolute or null values pass through unchanged.
		imageLoader.displayImage(imgUrl(getIntent().getStringExtra("iconurl")), background_img, displayImageOptions);
		imageLoader.displayImage(imgUrl(getIntent().getStringExtra("as_img")), as_iv, displayImageOptions);
		dd_tv.setText(getIntent().getStringExtra("desc"));
		// The header is added here, before onSuccess calls setAdapter; before Android 4.4, adding
		// a header after an adapter had been set threw an exception.
		zk_game_lv.addHeaderView(head);
		initDate();
	}

	/**
	 * Returns null and full URLs as given and prefixes anything else, so "a/b.png" becomes the
	 * image host followed by "a/b.png".
	 */
	private String imgUrl(String url) {
		return (url == null || url.indexOf("://") != -1) ? url : "http://img.giftsite.example/" + url;
	}

	public void initDate() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("id", getIntent().getStringExtra("id"));
		HttpUtil.get("http://www.gamegifts.example/majax.action?method=getWeekllGames", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// This handler has no onFinish, so the progress dialog is closed separately in
				// both callbacks.
				cancelProgressDialog();
				// Runs before parsing, so every successful reply passes layout_null to clearReal,
				// even a reply with an empty list.
				clearReal(layout_null);
				JSONObject json = JsonUtils.getJsonObject(content.trim());
				list = gson.fromJson(JsonUtils.getString(json, "list"),
						new TypeToken<List<NewsGameNode>>() {
						}.getType());
				// A new adapter replaces the old one on each reply; the header stays because it
				// belongs to the ListView, not to the adapter.
				zkGame_item_Adapter = new ZKGame_item_Adapter(context, list, imageLoader, displayImageOptions);
				zk_game_lv.setAdapter(zkGame_item_Adapter);
				zkGame_item_Adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				cancelProgressDialog();
				ToastUtil.show(ZKActivity.this, "网络连接失败", 1);
			}
		});
	}

	@OnClick(R.id.bt_back)
	public void bt_back(View view) {
		finish();
	}

	@Override
	protected void httpBack(String detail, int what) {

	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}
}
