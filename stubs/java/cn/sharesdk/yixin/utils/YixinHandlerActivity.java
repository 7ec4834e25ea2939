/*
 * Stand-in for the Yixin share library's callback activity
 * (cn.sharesdk.yixin.utils.YixinHandlerActivity), which can't be had here. Started by the Yixin
 * client's callback intent, it hands the intent's extras to onReceiveMessageFromYX and closes.
 */
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;

public class YixinHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			onReceiveMessageFromYX(new YXMessage(extras));
		}
		finish();
	}

	public void onReceiveMessageFromYX(YXMessage message) {
	}
}
