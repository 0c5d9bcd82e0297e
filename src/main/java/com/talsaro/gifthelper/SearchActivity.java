/*
 * Searches gift packages by keyword and lists the results. initUI binds a GiftAdapter to giftList,
 * which is created once and then refilled in place, and runs a first search with the "key" intent
 * extra. The search button runs initDate again with the edited text. Each reply clears the list,
 * adds any parsed results, refreshes the adapter and shows the empty-result label when nothing
 * came back. Tapping a row opens GiftInfoActivity with a "game-gift" title and the gift id.
 */
package com.talsaro.gifthelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.talsaro.gifthelper.adapter.GiftAdapter;
import com.talsaro.gifthelper.base.BaseActivity;
import com.talsaro.gifthelper.bean.Mobile_GiftForList;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

	@ViewInject(R.id.lay_bar)
	private RelativeLayout lay_bar;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.bt_back)
	private ImageView bt_back;
	@ViewInject(R.id.serc_et)
	private EditText serc_et;
	@ViewInject(R.id.mysc_bt)
	private Button mysc_bt;//搜索按钮
	@ViewInject(R.id.nodata_tv)
	private TextView nodata_tv;
	@ViewInject(R.id.srarch_list)
	private ListView srarch_list;

	private GiftAdapter giftAdaper;
	/**
	 * The adapter holds this same list object, so it must be changed with clear/addAll and never
	 * reassigned, or the view would stop seeing updates.
	 */
	private List<Mobile_GiftForList> giftList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_search_layout);
		ViewUtils.inject(this);
		initUI();
	}

	@Override
	public void initUI() {
		ViewTransformUtil.layoutParams(lay_bar, lay_bar.getLayoutParams(), ViewGroup.LayoutParams.MATCH_PARENT, 90);
		ViewTransformUtil.layoutParams(bt_back, bt_back.getLayoutParams(), 40, 40);
		tv_title.setText("礼包搜索");
		giftList = new ArrayList<Mobile_GiftForList>();
		giftAdaper = new GiftAdapter(this, giftList, imageLoader, displayImageOptions);
		srarch_list.setAdapter(giftAdaper);
		srarch_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent();
				intent.setClass(context, GiftInfoActivity.class);
				intent.putExtra("name", giftList.get(position).getGname()+"-"+giftList.get(position).getGiftname());
				// Appending "" makes the id a string, which GiftInfoActivity reads with
				// getStringExtra.
				intent.putExtra("id", giftList.get(position).getId()+"");
				startActivity(intent);
			}
		});
		// A missing extra leaves the field empty, so the first search stops at the empty-key
		// toast.
		serc_et.setText(getIntent().getStringExtra("key"));
		initDate(serc_et.getText().toString().trim());
	}

	@OnClick(R.id.mysc_bt)
	public void mysc_bt(View v) {
		initDate(serc_et.getText().toString().trim());
	}

	//按关键字搜索礼包
	public void initDate(String key) {
		// Callers pass a trimmed keyword, so blank input shows a hint and sends nothing.
		if (key.equals("")) {
			ToastUtil.show(this, "请输入要搜索的游戏或礼包名称", 1);
			return;
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("key", key);
		HttpUtil.get(Constant.www1 + "majax.action?method=searchGift", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, String detail) {
				super.onSuccess(arg0, detail);
				// The list is cleared before parsing, so a failed parse or a false flag empties
				// the old results and shows the no-data label.
				giftList.clear();
				try {
					JSONObject json = JsonUtils.getJsonObject(detail.trim());
					if (json.getBoolean("flag")) {
						List<Mobile_GiftForList> list = gson.fromJson(JsonUtils.getString(json, "list"), new TypeToken<List<Mobile_GiftForList>>() {}.getType());
						if (list != null) {
							giftList.addAll(list);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				giftAdaper.notifyDataSetChanged();
				nodata_tv.setVisibility(giftList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// A network failure leaves the previous results and the label as they were.
				ToastUtil.show(SearchActivity.this, Constant.ERRORSTR, 5);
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
