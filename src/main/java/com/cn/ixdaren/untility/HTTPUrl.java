package com.cn.ixdaren.untility;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;

/* 
* 类简要说明：网络地址及联网工具类
*/
public class HTTPUrl {
	public static String JsonTextFloder = "";
	public static String HistoryFloder = "";
	public static String ImageCacheFloder = "";
	public static String OfflinePackage = "";
	public static String OfflineFloder = "/ScenicGuideApp/OfflineFile/";
	public static boolean isInternet = true;// 是否连接外网，调用时注意事项
	/**
	 * Evaluated once when the class loads, so setting isInternet afterwards changes neither this
	 * domain nor the three URLs built from it below.
	 */
	public static String URL_DOMAIN_NAME = isInternet ? "http://tm.guide.example"
			: "http://172.27.3.6:3000";
	public static String HTTP_CONTENT_URL = URL_DOMAIN_NAME + "/api/v2/eachs/";// 内容接口
	public static String HTTP_INFO_URL = URL_DOMAIN_NAME + "/api/v2/guides/";// 信息类接口
	public static String HTTP_WEATHER_URL = URL_DOMAIN_NAME + "/api/v2/weathers/";// 天气接口
	public static String HTTP_NEWS_URL = URL_DOMAIN_NAME + "/api/v2/news/";// 景区名称、官网、电话接口

	/**
	 * 功能描述：检查当前网络是否可用
	 */
	public static boolean CheckNetworkState(Context context) {
		boolean flag = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the result stays false.
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isConnected();
		}
		return flag;
	}

	/**
	 * 功能简要描述：删除本地文件
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				// A directory's contents are removed first because File.delete fails on a
				// directory that is not empty. The listing is null when it cannot be read.
				File[] files = file.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			file.delete();
		}
	}
}
