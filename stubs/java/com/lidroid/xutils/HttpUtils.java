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

import java.util.HashSet;
import java.util.Set;

public class HttpUtils {

	private final AsyncHttpClient client = new AsyncHttpClient();
	/** loopj 1.4.4 holds a response handler only weakly once its request has run: keep it until its finish */
	private final Set<AsyncHttpResponseHandler> inFlight = new HashSet<>();

	public HttpUtils(int connTimeout) {
		client.setTimeout(connTimeout);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing here, whereas xUtils' send returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				callBack.onSuccess(new ResponseInfo<String>(content));
			}

			@Override
			public void onFinish() {
				inFlight.remove(this);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				callBack.onFailure(new HttpException(error), content != null ? content : String.valueOf(error));
			}
		};
		inFlight.add(handler);
		if (method == HttpRequest.HttpMethod.POST) {
			client.post(url, params == null ? null : params.params, handler);
		} else {
			client.get(url, handler);
		}
	}
}
