/*
 * Shows WebOpenBean server-opening entries, parsed from the "info" array, in a
 * PinnedHeaderListView. On creation it uses the cached object under "kaifu" if the cache returns
 * one. Otherwise init requests the data, and its success handler caches the response and calls
 * initDate. initDate builds a new OpenCustomAdapter and registers it both as the list's adapter
 * and as its scroll listener. There is no refresh gesture, so the data changes only when the view
 * is created again.
 */
package com.talsaro.gifthelper.fragment.open;

import android.content.Intent;
import android.os.Bundle;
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
import com.talsaro.gifthelper.adapter.OpenCustomAdapter;
import com.talsaro.gifthelper.base.BaseFragment;
import com.talsaro.gifthelper.bean.WebOpenBean;
import com.talsaro.gifthelper.http.HttpUtil;
import com.talsaro.gifthelper.util.JsonUtils;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.view.PinnedHeaderListView;

import java.util.List;

import org.json.JSONObject;

/*
 * 开服Fragment
 */
public class KFJT_fragment extends BaseFragment {
	public static KFJT_fragment newInstance(int position) {
		return new KFJT_fragment();
	}

	@ViewInject(R.id.jtkf_lv)
	private PinnedHeaderListView list_lv;
	@ViewInject(R.id.layout_null)
	private RelativeLayout rl_null;
	private List<WebOpenBean> list;
	private OpenCustomAdapter jtAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.kiaufu_jintian, null);
		ViewUtils.inject(this, v);
		JSONObject json = cacheData.getJson("kaifu");
		if (json != null) {
			// Both branches pass type 0, so initDate shows the entry-count toast for cached and
			// network data alike.
			initDate(json, 0);
			shows("本地加载");
		} else {
			init(0);
			shows("网络加载");
		}
		list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent();
                intent.setClass(context, AppInfoActivity.class);
                // Positions are used directly as list indexes, unlike the XListView fragments,
                // which subtract one.
                intent.putExtra("name", list.get(position).getGname());
                intent.putExtra("id",list.get(position).getGid()+"");
                context.startActivity(intent);
			}
		});
		return v;
	}

	public void init(final int type) {
		HttpUtil.get("http://www.gamegifts.example/majax.action?method=getJtkaifu", new AsyncHttpResponseHandler() {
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
					cacheData.saveJson("kaifu", json, 3600 * 2);
					initDate(json, type);
				} catch (Exception e) {
					// Any exception from parsing, caching or initDate ends here, so every such
					// failure shows the no-servers-today message.
					ToastUtil.show(KFJT_fragment.this, "今天没有开的服务器诶", 2);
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
		list = gson.fromJson(JsonUtils.getString(json, "info"),
				new TypeToken<List<WebOpenBean>>() {
				}.getType());
		jtAdapter = new OpenCustomAdapter(context, list, imageLoader,
				displayImageOptions);
		list_lv.setAdapter(jtAdapter);
		// The same adapter object also receives the list's scroll callbacks.
		list_lv.setOnScrollListener(jtAdapter);
		jtAdapter.notifyDataSetChanged();
		if (type == 0) {
			// With 5 parsed entries, this toast reports 5 opening records.
			ToastUtil.show(KFJT_fragment.this, "共发现" + list.size() + "条开服数据", 3);
		}
		clearReal(rl_null);
	}

	@Override
	protected void updateUI(Object detail, int cmd, boolean isFailed) {

	}

	@Override
	protected void httpBack(String detail, int what) {

	}
}
