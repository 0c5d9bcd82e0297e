/* Stand-in for the Umeng push service (not served, not rebuilt): enabling it receives nothing. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	public static PushAgent getInstance(Context context) {
		return new PushAgent();
	}

	public void enable() {
	}
}
