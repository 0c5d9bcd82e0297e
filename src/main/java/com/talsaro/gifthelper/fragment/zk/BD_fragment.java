/*
 * Shows a pull-to-refresh list of SubjectBean entries parsed from the "list" array of the bdxqs
 * response. onCreateView reads the cached object under "baoda" and calls init only when that is
 * null. Each successful fetch caches the response and passes it to initDate, which replaces list
 * and bdAdapter. The type argument only controls the count toast. Type 1, from the cache path and
 * from refresh, shows it, while type 0 from the first network load does not. Tapping a row opens
 * BDActivity with that row's fields as extras.
 */
package com.talsaro.gifthelper.fragment.zk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talsaro.gifthelper.BDActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.adapter.BDAdapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.bean.SubjectBean;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.view.XListView;

import java.util.List;

import org.json.JSONObject;

public class BD_fragment extends BaseFragment implements XListView.IXListViewListener {
	public static BD_fragment newInstance(int position) {
		return new BD_fragment();
	}

	@ViewInject(R.id.bd_lv)
	private XListView bd_lv;

	public Handler mHandler;
	private BDAdapter bdAdapter;
	private List<SubjectBean> list;
	private Intent intent;
	/**
	 * Sent as the pageNo query value; it starts at 0 and no code in this class changes it.
	 */
	private int pageno;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bd, null);
		ViewUtils.inject(this, v);
		JSONObject json = cacheData.getJson("baoda");
		if (json != null) {
			// Type 1 makes initDate toast the number of cached entries.
			initDate(json, 1);
		} else {
			init(0);
		}
		// Only onRefresh reads this handler, and refresh callbacks are registered just below,
		// after it exists.
		mHandler = new Handler();
		bd_lv.setPullLoadEnable(true);
		bd_lv.setXListViewListener(this);
		bd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped and the others are shifted by one, so tapping position 3
				// opens list entry 2.
				if (position != 0) {
					intent = new Intent();
                    intent.setClass(context, BDActivity.class);
                    intent.putExtra("name", list.get(position-1).getName());
                    intent.putExtra("iconurl",list.get(position-1).getIconurl() );
                    intent.putExtra("id",list.get(position-1).getSid() +"");
                    intent.putExtra("descs",list.get(position-1).getDescs()+"");
                    intent.putExtra("time", list.get(position-1).getAddtime());
					startActivity(intent);
				}
			}
		});
		return v;
	}

	public void init(final int type) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageno + "");
		HttpUtil.get("http://www.gamegifts.example/majax.action?method=bdxqs", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error) {
				cancelProgressDialog();
				super.onFailure(error);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				cancelProgressDialog();
				JSONObject json = JsonUtils.getJsonObject(content.trim());
				// 3600 * 24 = 86400 is passed as the third argument, twelve times the 7200 used by
				// the opening-list fragments.
				cacheData.saveJson("baoda", json, 3600 * 24);
				initDate(json, type);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();
			}
		});
	}

	public void initDate(JSONObject json, int type) {
		list = gson.fromJson(JsonUtils.getString(json, "list"),
				new TypeToken<List<SubjectBean>>() {
				}.getType());
		bdAdapter = new BDAdapter(context, list, imageLoader,displayImageOptions);
		bd_lv.setAdapter(bdAdapter);
		bdAdapter.notifyDataSetChanged();
		onLoad();
		// For 12 parsed entries, the toast reports finding 12 items.
		if (type == 1) {
			ToastUtil.show(BD_fragment.this, "发现" + list.size() + "条数据", 3);
		}
	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}

	@Override
	protected void httpBack(String detail, int what) {

	}

	@Override
	public void onRefresh() {
		// 加入一个下拉刷新的方法
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (list != null) {
					list.clear();
					bdAdapter.notifyDataSetChanged();
				}
				onLoad();
				// Type 1 makes the refreshed load toast its entry count.
				init(1);
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
		onLoad();
		// 加入一个加载更多的方法
		if (list == null) {
			bd_lv.setFooterDesc("没有更多数据了");
		}else {
			bd_lv.setFooterDesc("共"+list.size()+"条数据");
		}
	}

	private void onLoad() {
		bd_lv.stopRefresh();
		bd_lv.stopLoadMore();
		bd_lv.setRefreshTime(TimeUtil.getTimeForHttpJsons());
	}
}
