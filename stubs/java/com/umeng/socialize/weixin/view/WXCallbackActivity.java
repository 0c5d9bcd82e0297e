/* Stand-in for the Umeng WeChat share callback screen (not served, not rebuilt): a plain activity that closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes without reading WeChat's response, which Umeng's class passes on to the share
		// listener.
		finish();
	}
}
