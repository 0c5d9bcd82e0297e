/*
 * Shows a subject detail page. The header image, date and description come straight from intent
 * extras, while the grid of games is loaded from the server by the subject id. initUI sets up the
 * header and an item listener, then initDate sends the request. onSuccess parses the "list" array
 * into the list field and builds a new adapter over it. Tapping a grid cell opens AppInfoActivity
 * with that game's name and id, the same extras that activity reads.
 */
package com.talsaro.gifthelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.adapter.BDGame_item_Adapter;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.SubjectLinkBean;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 宝典详情: 专题信息 + 游戏网格
 */
public class BDActivity extends BaseActivity {
	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.bt_back)
	private ImageView bt_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.ico_iv)
	private ImageView ico_iv;
	@ViewInject(R.id.time_tv)
	private TextView time_tv;
	@ViewInject(R.id.desc_tv)
	private TextView desc_tv;
	@ViewInject(R.id.game_gridview)
	private GridView game_gridview;
	/**
	 * Filled only by the request in initDate; the item listener reads it by position, so cells
	 * become clickable only after this is set.
	 */
	private List<SubjectLinkBean> list;
	private BDGame_item_Adapter bdGame_item_Adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_baoda);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(ico_iv, ico_iv.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 350);
		// iconurl has no null check, so callers must pass this extra. A relative path gets the
		// image host prefixed; an absolute one is used as is.
		String iconurl = getIntent().getStringExtra("iconurl");
		tv_title.setText(getIntent().getStringExtra("name"));
		time_tv.setText(getIntent().getStringExtra("time"));
		desc_tv.setText(getIntent().getStringExtra("descs"));
		imageLoader.displayImage(iconurl.indexOf("://") == -1 ? "http://i1.gifthub-img.example/" + iconurl : iconurl,
				ico_iv, displayImageOptions);
		game_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent();
				intent.setClass(context, AppInfoActivity.class);
				// The keys "name" and "id" match what AppInfoActivity.initUI reads.
				intent.putExtra("name", list.get(position).getAppname());
				intent.putExtra("id", list.get(position).getAppid());
				startActivity(intent);
			}
		});
		initDate();
	}

	public void initDate() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// The subject id from the intent is sent under the name "sid".
		params.put("sid", getIntent().getStringExtra("id"));
		HttpUtil.get("http://www.gamegifts.example/majax.action?method=getSubjectGames", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// This handler has no onFinish, so the progress dialog is closed separately in
				// both onSuccess and onFailure.
				cancelProgressDialog();
				JSONObject json = JsonUtils.getJsonObject(content.trim());
				list = gson.fromJson(JsonUtils.getString(json, "list"),
						new TypeToken<List<SubjectLinkBean>>() {
						}.getType());
				// A fresh adapter is created for each reply instead of an existing one being
				// updated.
				bdGame_item_Adapter = new BDGame_item_Adapter(context, list, imageLoader, displayImageOptions);
				game_gridview.setAdapter(bdGame_item_Adapter);
				bdGame_item_Adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				cancelProgressDialog();
				ToastUtil.show(BDActivity.this, "网络连接失败", 1);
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
