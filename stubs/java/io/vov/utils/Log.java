/*
 * Stand-in for the video SDK's logger (io.vov.utils.Log), which no registry serves.
 * Only the member the app calls; it passes the message on to android.util.Log.
 */
package io.vov.utils;

public class Log {
	public static void i(String msg, Object... args) {
		android.util.Log.i("Vitamio", args.length == 0 ? msg : String.format(msg, args));
	}
}
