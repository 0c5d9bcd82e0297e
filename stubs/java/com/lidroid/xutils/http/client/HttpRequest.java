/* Stand-in for xUtils 2 (not served): the request methods that HttpUtils.send takes. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * Only GET and POST here; xUtils' HttpMethod also lists PUT, DELETE, HEAD and others.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
