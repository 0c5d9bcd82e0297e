/*
 * Shows a pull-to-refresh list of NewGame weekly issues from the getWeekll response. Unlike the
 * other fragments it uses no cache, so every creation and every refresh goes to the network. init
 * registers the list callbacks, sends the request and installs the item click handler. The
 * response handler itself parses the "list" array, replaces list and zkAdapter, and stops the list
 * animations. A refresh after 1500 ms clears the current rows and calls init with type 1, which
 * adds a count toast.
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
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.ZKActivity;
import com.talsaro.gifthelper.adapter.Weekll_Adapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.bean.NewGame;
import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.view.XListView;

import java.util.List;

import org.json.JSONObject;

/*
 * 周刊Fragment
 * 设置下拉刷新和上拉加载更多
 */
public class XY_fragment extends BaseFragment implements XListView.IXListViewListener {
	public static XY_fragment newInstance(int position) {
		return new XY_fragment();
	}

	@ViewInject(R.id.zk_lv)
	private XListView list_lv;

	public Handler mHandler;
	private Weekll_Adapter zkAdapter;
	private List<NewGame> list;
	/**
	 * Sent as the pageNo query value; nothing in this class changes it from 0.
	 */
	private int pageNo = 0;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_weekly, null);
		ViewUtils.inject(this, v);
		init(0);
		// Only onRefresh reads mHandler, and that callback needs a pull gesture, so creating it
		// after init is early enough.
		mHandler = new Handler();
		return v;
	}

	public void init(final int type) {
		// These listeners are set again on every init call, including each refresh.
		list_lv.setPullLoadEnable(true);
		list_lv.setXListViewListener(this);
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo + "");
		HttpUtil.get("http://www.gamegifts.example/majax.action?method=getWeekll", params , new AsyncHttpResponseHandler() {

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
				// A null parse result or a missing "list" key shows the generic error and returns,
				// leaving list and the adapter unchanged. After a refresh has already cleared the
				// rows, the list stays empty.
				if (json == null || !json.has("list")) {
					ToastUtil.show(XY_fragment.this, Constant.ERRORSTR, 2);
					return;
				}
				list = gson.fromJson(JsonUtils.getString(json, "list"),
						new TypeToken<List<NewGame>>() {
						}.getType());
				zkAdapter = new Weekll_Adapter(context, list, imageLoader,
						displayImageOptions);
				list_lv.setAdapter(zkAdapter);
				zkAdapter.notifyDataSetChanged();
				// Stops the refresh and load-more animations only on this success path; onFinish
				// only closes the progress dialog.
				onLoad();
				if (type == 1) {
					ToastUtil.show(XY_fragment.this, "发现" + list.size() + "条数据",
							3);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				cancelProgressDialog();
			}
		});
		// The handler reads list when a row is tapped, so it uses the most recently parsed list.
		// Positions are shifted by one, so position 1 opens entry 0.
		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent();
				intent.setClass(context, ZKActivity.class);
				intent.putExtra("as_img", list.get(position - 1).getAuthorimg());
				intent.putExtra("iconurl", list.get(position - 1).getIconurl());
				intent.putExtra("id", list.get(position - 1).getId() + "");
				intent.putExtra("desc", list.get(position - 1).getDescs() + "");
				intent.putExtra("title", list.get(position - 1).getName() + "");
				startActivity(intent);
			}
		});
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
					zkAdapter.notifyDataSetChanged();
				}
				onLoad();
				init(1);
			}
		}, 1500);

	}

	@Override
	public void onLoadMore() {
		onLoad();
		// 加入一个加载更多的方法
		if (list == null) {
			list_lv.setFooterDesc("没有更多数据了");
		} else {
			// With 8 loaded issues, the footer reports 8 issues; no further page is fetched.
			list_lv.setFooterDesc("共" + list.size() + "期周刊");
		}

	}

	private void onLoad() {
		list_lv.stopRefresh();
		list_lv.stopLoadMore();
		list_lv.setRefreshTime(TimeUtil.getTimeForHttpJsons());
	}
}
