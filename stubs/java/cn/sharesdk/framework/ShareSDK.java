/*
 * Stand-in for the share SDK's entry point (cn.sharesdk.framework.ShareSDK), which can't be had
 * here. Only the members the app calls: it remembers the context between initSDK and stopSDK;
 * no share service is contacted.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void stopSDK(Context ctx) {
		context = null;
	}

	public static boolean isStarted() {
		return context != null;
	}
}
