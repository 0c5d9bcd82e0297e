/*
 * Shows a pull-to-refresh list of WebTestBean entries read from the "info" array of a JSON
 * response. onCreateView first tries the cached object under "kai_ce", and only when the cache
 * returns null does it fetch through init. init's success handler stores the parsed object back in
 * the cache and hands it to initDate. initDate replaces both list and kc_Adapter, so the adapter
 * and the click handler work on the latest load. Pull-down refresh waits 1500 ms, empties the list
 * and fetches again, while pull-up only ends the animation.
 */
package com.talsaro.gifthelper.fragment.open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talsaro.gifthelper.AppInfoActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.adapter.Kaice_YJ_dapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.bean.WebTestBean;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.view.XListView;

import java.util.List;

import org.json.JSONObject;

/*
 * 开测Fragment
 */
public class KC_fragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * position is not read; each call returns a new fragment with no arguments.
	 */
	public static KC_fragment newInstance(int position) {
		return new KC_fragment();
	}
	@ViewInject(R.id.kfjj_lv)
	private XListView list_lv;
	@ViewInject(R.id.layout_null)
	private RelativeLayout rl_null;
	private List<WebTestBean> list;
	private Kaice_YJ_dapter kc_Adapter;
	public Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.kiaufu_jijiang, null);
		ViewUtils.inject(this, v);
		// Created before any refresh can fire, because onRefresh posts its work through this
		// handler.
		mHandler = new Handler();
		list_lv.setPullLoadEnable(true);
		list_lv.setXListViewListener(this);
		// Cached data, when present, is shown without a network request, and a toast tells which
		// source was used.
		JSONObject json = cacheData.getJson("kai_ce");
		if (json != null) {
			initDate(json, 0);
			shows("本地加载");
		} else {
			shows("网络加载");
			init(0);
		}
		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent();
                intent.setClass(context, AppInfoActivity.class);
                // List positions run one ahead of list indexes, so tapping position 1 opens list
                // entry 0.
                intent.putExtra("name", list.get(position - 1).getGname());
                intent.putExtra("id",list.get(position - 1).getGid()+"");
                context.startActivity(intent);
			}
		});
		return v;
	}

	/**
	 * type is passed on to initDate, which does not read it. An exception while parsing or
	 * caching in onSuccess skips initDate and shows the network error.
	 */
	public void init(final int type) {
		HttpUtil.get("http://www.gamegifts.example/majax.action?method=getWebfutureTest", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				cancelProgressDialog();
				super.onFailure(error);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				cancelProgressDialog();
				clearReal(rl_null);
				try {
					JSONObject json = JsonUtils.getJsonObject(content.trim());
					// The object is cached before it is displayed, so the next onCreateView can
					// skip the request; 3600 * 2 = 7200 is passed as the third argument.
					cacheData.saveJson("kai_ce", json, 3600 * 2);
					initDate(json, type);
				} catch (Exception e) {
					ToastUtil.show(KC_fragment.this, Constant.ERRORSTR, 2);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();

			}
		});
	}

	public void initDate(JSONObject json, int type) {

		// The "info" string is parsed into a new list that replaces the old one, and a new adapter
		// is built around it instead of refreshing the previous adapter.
		list = gson.fromJson(
				JsonUtils.getString(json, "info"),
				new TypeToken<List<WebTestBean>>() {
				}.getType());
		kc_Adapter = new Kaice_YJ_dapter(context, list, imageLoader,
				displayImageOptions);
		list_lv.setAdapter(kc_Adapter);
		kc_Adapter.notifyDataSetChanged();
		onLoad();
		clearReal(rl_null);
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
				// list stays null until initDate first assigns it, and initDate creates kc_Adapter
				// right after, so a non-null list means the adapter exists.
				if (list != null) {
					list.clear();
					kc_Adapter.notifyDataSetChanged();
				}
				onLoad();
				// Fetches from the network even when a cached copy exists; the response then
				// overwrites the "kai_ce" entry.
				init(0);
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
		// 加入一个加载更多的方法
		onLoad();
		// No further page is requested; the footer only reports that there is nothing more.
		list_lv.setFooterDesc("没有更多的了");

	}
	private void onLoad() {
        list_lv.stopRefresh();
        list_lv.stopLoadMore();
        list_lv.setRefreshTime(TimeUtil.getTimeForHttpJsons());
    }
}
