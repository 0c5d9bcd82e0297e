/*
 * Stand-in for xUtils 2 (not served): sends a GET, or a POST of the body parameters, through
 * loopj's AsyncHttpClient and reports the text answer, or the error and its message, on the main thread.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpUtils {

	private final AsyncHttpClient client = new AsyncHttpClient();

	public HttpUtils(int connTimeout) {
		client.setTimeout(connTimeout);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				callBack.onSuccess(new ResponseInfo<String>(content));
			}

			@Override
			public void onFailure(Throwable error, String content) {
				callBack.onFailure(new HttpException(error), content != null ? content : String.valueOf(error));
			}
		};
		if (method == HttpRequest.HttpMethod.POST) {
			client.post(url, params == null ? null : params.params, handler);
		} else {
			client.get(url, handler);
		}
	}
}
