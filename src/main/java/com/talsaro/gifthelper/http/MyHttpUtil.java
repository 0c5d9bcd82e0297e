/*
 * Sends asynchronous GET and POST requests through one xUtils HttpUtils and hands each outcome to
 * the Handler given at construction as a Message. Results therefore arrive through the Handler's
 * message loop rather than as return values, and callers tell success from failure by the
 * message's what.
 */
package com.talsaro.gifthelper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talsaro.gifthelper.comm.Constant;

public class MyHttpUtil {
	
	public Handler handler ;
	public Context context;
	public HttpUtils httpUtils;  
	
	public MyHttpUtil(Context context,Handler handler){
		this.handler = handler;
		this.context = context;
		// The constructor argument is the xUtils connection timeout in milliseconds, so 10*1000
		// gives 10 seconds.
		httpUtils=new HttpUtils(10*1000);
	}
	
	public String sendGET(String uri){
		// The value returned is the request uri itself, not a response; the response comes later
		// through MyRequestCallBack.
		httpUtils.send(HttpRequest.HttpMethod.GET,uri, new MyRequestCallBack());  
		return uri;
	}
	
	public String sendPost(String uri,RequestParams params){
		httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,new MyRequestCallBack());  
		return uri;
	}

	
	class MyRequestCallBack extends RequestCallBack<String> {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// what SUCCESS carries the trimmed body; failures use what ERROR with the trimmed message.
			Message msg = new Message();
			msg.obj = responseInfo.result.trim();
			msg.what = Constant.SUCCESS;
			handler.sendMessage(msg);
		}

		@Override
		public void onFailure(HttpException error, String msg) {

			Message msg_new = new Message();
			msg_new.obj = msg.trim();
			msg_new.what = Constant.ERROR;
			handler.sendMessage(msg_new);
		}
	}

}
