/*
 * Writes a debug log line under the tag DebugUtil, only in builds where BuildConfig.DEBUG is true.
 */
package com.cn.ixdaren.untility;

import android.util.Log;

import com.cn.ixdaren.scjzgz.BuildConfig;

/**
 * 类简要说明：调试日志，仅DEBUG时输出
 */
public class DebugUtil {
	public static void debug(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d("DebugUtil", msg);
		}
	}
}
