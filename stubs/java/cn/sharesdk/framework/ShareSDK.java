/*
 * Stand-in for the share SDK's entry point (cn.sharesdk.framework.ShareSDK), which can't be had
 * here. Only the members the app calls; no share service is contacted, start and stop go to the
 * log.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	public static void initSDK(Context context) {
		Log.i("ShareSDK", "init " + context.getClass().getSimpleName());
	}

	public static void stopSDK(Context context) {
		Log.i("ShareSDK", "stop " + context.getClass().getSimpleName());
	}
}
