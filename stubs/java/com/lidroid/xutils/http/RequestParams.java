/* Stand-in for xUtils 2 (not served): body parameters of a POST, handed on to loopj's RequestParams. */
package com.lidroid.xutils.http;

/**
 * Body parameters only; xUtils' RequestParams also offers query-string parameters and headers.
 */
public class RequestParams {

	public final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

	public void addBodyParameter(String name, String value) {
		params.put(name, value);
	}
}
