/*
 * Sends every GET and POST through one static AsyncHttpClient, so all requests share its settings
 * and its thread pool. The static block installs a pool of ten threads with an unbounded queue.
 * Its submit wraps each request: the request runs on a worker, and then a main-thread task that
 * still refers to it is posted.
 */
package com.talsaro.gifthelper.http;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共用的异步网络请求
 */
public class HttpUtil {

	/**
	 * Created once, when the class loads; the static block below runs right after that, before any
	 * request can be sent.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// loopj 1.4.4 只弱引用回调: 请求跑完后留住它, 直到主线程处理完它的消息
		client.setThreadPool(new ThreadPoolExecutor(10, 10, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
			@Override
			public Future<?> submit(final Runnable request) {
				return super.submit(new Runnable() {
					@Override
					public void run() {
						request.run();
						// Posted only after run returns, so this task is queued behind anything
						// the request posted to the main looper while it ran, and it holds request
						// until then.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								request.hashCode();
							}
						});
					}
				});
			}
		});
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
