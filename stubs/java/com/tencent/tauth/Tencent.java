/* Stand-in for the Tencent QQ sign-in SDK (not served, not rebuilt): no session is ever held. */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Empty here, while the QQ SDK's logout ends the signed-in session held by the instance.
	 */
	public void logout(Context context) {
	}
}
