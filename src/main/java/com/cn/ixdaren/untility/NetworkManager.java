/*
 * Static helpers around connectivity: a general check delegated to HTTPUrl, a Wi-Fi check, and two
 * alert dialogs, one that ends the calling activity and one that only informs.
 */
package com.cn.ixdaren.untility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn.ixdaren.scjzgz.R;

/**
 * 类简要说明：网络状态检查及提示
 */
public class NetworkManager {

	/**
	 * 功能简要描述：检查当前网络是否可用
	 */
	public static boolean CheckNetworkState(Context context) {
		return HTTPUrl.CheckNetworkState(context);
	}

	/**
	 * 功能简要描述：检查当前是否连接Wi-Fi
	 */
	public static boolean CheckWifiState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// True only for a connected active network of Wi-Fi type; with no active network, info is
		// null and the result is false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 功能简要描述：数据加载失败提示，确认后关闭当前界面
	 */
	public static void NetworkTips(final Activity activity) {
		// Not cancelable, so neither back nor an outside tap dismisses it; the button is the only
		// way out, and it finishes the activity passed in.
		new AlertDialog.Builder(activity).setTitle(R.string.load_data_failed)
				.setMessage(R.string.network_info).setCancelable(false)
				.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).show();
	}

	/**
	 * 功能简要描述：收费内容提示
	 */
	public static void ChargeMessage(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.thankfully)
				.setMessage(R.string.thankfully_desc)
				.setPositiveButton(R.string.confirm, null).show();
	}
}
