/*
 * Prepares a scenic guide at start-up by setting storage folders in HTTPUrl and checking the
 * screen width. On a background thread it then copies the slug's bundled asset folder into the
 * offline package, once per install flag in the copyUnzip preferences. Loading then parses the
 * offline JSON or downloads content, then info, then weather. Each step is started from the
 * previous step's handler on the main thread, and retries share connectCount. copyHandler turns
 * the copy result into offline or online loading, and mHandler message 0 ends loading by opening
 * the next screen. The back key sets isReturn, after which the data handlers ignore late results.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.cn.ixdaren.objects.AdvertsObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.HTTPUrl;
import com.cn.ixdaren.untility.ImageUtils;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.untility.ParsonJsonUtility;
import com.cn.ixdaren.untility.SDCardUtils;
import com.cn.ixdaren.untility.SyncImageLoader;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.untility.upload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 景点初始化，完成数据加载、离线数据加载与场景切换 */
public class IndexLoadingActivity extends Activity {
	/**
	 * Static, so it outlives this activity: copyHandler clears it after a failed asset copy, and
	 * later instances in the same process then skip the offline package.
	 */
	public static boolean isOfflineData = true;
	/**
	 * When true, onCreate points HTTPUrl.HistoryFloder at the history folder and saveHistory
	 * writes one record, then clears it.
	 */
	public static boolean isCarmarHistory = false;
	public static String scenic_slug = "scjzgz";
	/**
	 * Copied from scenic_slug in onCreate; it names the asset folder, the offline package
	 * subfolder and the JSON files requested.
	 */
	public String slug ="";
	/**
	 * Static; returnClick sets it so the content, info and weather handlers drop any message that
	 * still arrives.
	 */
	private static boolean isReturn = false;//判断是否返回
	private SysApplication sysApp;// 缓存数据类

	private ContentDataThread contentDataThread;// 内容加载线程
	private InfoDataThread infoDataThread;// 简介加载线程
	private WeatherDataThread weatherDatathread;// 天气加载线程

	private Thread contentThread;// 内容加载线程
	private Thread infoThread;// 简介加载线程
	private Thread weatherThread;// 天气加载线程

	/**
	 * Shared by all three download runners; see ContentDataThread.run for how it limits attempts.
	 */
	private int connectCount = 0;// 重连次数

	private ParsonJsonUtility parsonUtility = null;

	private ProgressBar index_bar;// 进度

	/**
	 * Number of top-level entries in the slug asset folder, reread after each CopyAssetsPath level
	 * finishes.
	 */
	private int AssetsList = 0;
	/**
	 * Top-level folders created plus top-level files copied during this copy run.
	 */
	private int AssetsCount = 0;
	/**
	 * IOExceptions seen while copying; any value above zero blocks the completion message.
	 */
	private int errorCount = 0;
	/**
	 * Set once the completion message has been sent, so it is sent at most once.
	 */
	private boolean isRight = false;
	/**
	 * Set only when the network is up and offline data is off, just before content is downloaded.
	 */
	public static boolean isOnLine=false;
	/**
	 * Shown by mHandler message 2 and dismissed by copyHandler.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Builds sysApp, parsonUtility and index_bar before loading because every loading path uses
	 * them; the head movie is copied on the main thread before loadingData starts.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_loading);

		slug = scenic_slug;
		// Reset here because it is static and an earlier instance may have left it set through the
		// back key.
		isReturn=false;
		sysApp = new SysApplication(getApplicationContext());
		parsonUtility = new ParsonJsonUtility(this);
		index_bar = (ProgressBar) findViewById(R.id.index_bar);

		if (isCarmarHistory) {
			HTTPUrl.HistoryFloder = getApplicationContext()
					.getExternalFilesDir("OneTripMap/History/")
					.getAbsolutePath();
		}

		// An IOException while copying leaves no movie file behind, so the next start copies it again.
		copyHeadMovieFile();
		// 加载数据
		loadingData();

	}

	protected void onDestroy() {
		super.onDestroy();

	}

	// 进行销毁多线程操作
	private void destroyRun() {
		// removeCallbacks only drops posts of these runnables still waiting in mHandler's queue;
		// threads already started keep running, and isReturn is what makes the handlers ignore
		// their results.
		if (contentThread != null) {
			mHandler.removeCallbacks(contentThread);
		}
		if (infoThread != null) {
			mHandler.removeCallbacks(infoThread);
		}
		if (weatherThread != null) {
			mHandler.removeCallbacks(weatherThread);
		}
		if (contentDataThread != null) {
			mHandler.removeCallbacks(contentDataThread);
		}
		if (infoDataThread != null) {
			mHandler.removeCallbacks(infoDataThread);
		}
		if (weatherDatathread != null) {
			mHandler.removeCallbacks(weatherDatathread);
		}

	}

	/** 拷贝视频 */
	private void copyHeadMovieFile() {
		String outputOcrPath = SDCardUtils.getFlashPath(getApplicationContext())
				+ "OneTripMap/ocr/headMovie/";
		File mWorkingPath = new File(outputOcrPath);
		// 创建文件
		File outFile = new File(mWorkingPath, "MovieHeader.mp4");
		InputStream inputStream = null;
		OutputStream out = null;
		try {
			if (!mWorkingPath.exists()) {
				if (!mWorkingPath.mkdirs()) {
					return;
				}
			}
			// An existing MovieHeader.mp4 is kept and never rewritten; a failed copy deletes it.
			if (outFile.exists()) {
			} else {
				if (!outFile.createNewFile()) {
					return;
				}
				inputStream = getAssets().open("MovieHeader.mp4");
				out = new FileOutputStream(outFile);

				// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
				// loop.
				byte buf[] = new byte[1024];
				int len;
				while ((len = inputStream.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			closeStreams(inputStream, out);
			outFile.delete();
		}

	}

	/** Closes the streams of a copy or download, reporting no error; either may be null. */
	static void closeStreams(InputStream in, OutputStream out) {
		try {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 加载数据
	private void loadingData() {
		// getExternalFilesDir creates the folder when needed; the result is not kept here, and the
		// calls below create their folders the same way.
		getApplicationContext().getExternalFilesDir("ScenicGuideApp");
		try {
			HTTPUrl.JsonTextFloder = getApplicationContext()
					.getExternalFilesDir("/ScenicGuideApp/JsonText/")
					.getAbsolutePath();
			HTTPUrl.ImageCacheFloder = getApplicationContext()
					.getExternalFilesDir("ScenicGuideApp/ImageCache/")
					.getAbsolutePath();
			HTTPUrl.OfflinePackage = SDCardUtils.getSDPath(getApplicationContext())
					+ HTTPUrl.OfflineFloder + slug;
		} catch (NullPointerException e) {
			// getExternalFilesDir returns null when shared storage is unavailable, so
			// getAbsolutePath throws; this fallback sets only the two folders, and OfflinePackage
			// keeps its earlier value if either of the first two calls threw.
			HTTPUrl.JsonTextFloder = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			HTTPUrl.ImageCacheFloder = Environment
					.getExternalStorageDirectory().getAbsolutePath();
		}
		// On a screen narrower than the minimum, the warning dialog's continue button calls
		// startLoadingData directly, so that path never runs the asset copy.
		if (checkPixel()) {
			// 如果手机分辨率满足则进行数据加载
			loadingCopyThread();
		} else {
			widthPixelsTips();
		}

	}

	// 开启资源拷贝线程
	private void loadingCopyThread() {
		// The copy check runs off the main thread; its results come back through mHandler and
		// copyHandler.
		StartCopyThread startCopyThread = new StartCopyThread();
		Thread thread = new Thread(startCopyThread);
		thread.start();
	}

	// 完成数据加载
	private void startLoadingData() {

		// Runs on whichever thread calls it: the copy thread when no copy is needed, the main
		// thread from copyHandler or the width dialog. Message 3 shows the bar, then one of four
		// cases is chosen by network state and isOfflineData.
		Message message = Message.obtain();
		message.what = 3;
		mHandler.sendMessage(message);

		if (sysApp != null) {
			sysApp.clearData();
		}

		// No network, offline mode: slug.json and guide_more.json are parsed and loading ends at
		// once; a missing or empty slug.json falls back to the content download.
		if (!HTTPUrl.CheckNetworkState(getApplicationContext())
				&& isOfflineData) {
			String Offlinedata = "";
			String guideMore = "";
			File offlineadsjsonfile = null;
			String offlineadsjsonpath = HTTPUrl.OfflinePackage + "/" + slug
					+ ".json";
			offlineadsjsonfile = new File(offlineadsjsonpath);
			if (offlineadsjsonfile.exists()) {
				Offlinedata = ImageUtils.readFile(offlineadsjsonpath);
			}
			String GuideMareJsonPath = HTTPUrl.OfflinePackage + "/"
					+ "guide_more.json";
			File GuideMereJsonFile = new File(GuideMareJsonPath);
			if (GuideMereJsonFile.exists()) {
				guideMore = ImageUtils.readFile(GuideMareJsonPath);

			}

			if (!Offlinedata.equals("")) {
				parsonUtility.parsonJsonAll(Offlinedata);
				parsonUtility.parsonJsonInfo(guideMore, true);
				fillPagedata();
			} else {
				startContentLoadThread();
			}
		} else if (!HTTPUrl.CheckNetworkState(getApplicationContext())
				&& !isOfflineData) {
			// No network and no offline data: mHandler message 1 hides the bar and shows the
			// network tip.
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else if (HTTPUrl.CheckNetworkState(getApplicationContext())
				&& isOfflineData) {
			// Network up, offline mode: bundled content replaces the content download, but info
			// and weather are still fetched.
			String OfflineJsonPath = HTTPUrl.OfflinePackage + "/" + slug
					+ ".json";
			File jsonpath = new File(OfflineJsonPath);
			String Offline = "";
			if (jsonpath.exists()) {
				Offline = ImageUtils.readFile(OfflineJsonPath);
			}
			if (!Offline.equals("")) {
				parsonUtility.parsonJsonAll(Offline);
				startInfoLoadThread();
			} else {
				startContentLoadThread();
			}
		} else {
			isOnLine=true;
			startContentLoadThread();
		}

	}

	// 开启资源拷贝线程
	public class StartCopyThread implements Runnable {
		/**
		 * Copies only while offline mode is on and isAssetsCopy is unset; deleting the old package
		 * first means every top-level entry is newly created and so counted by CopyAssetsPath.
		 */
		public void run() {
			SharedPreferences remindShared = getSharedPreferences("copyUnzip",
					Activity.MODE_PRIVATE);
			if (!remindShared.getBoolean("isAssetsCopy", false)
					&& isOfflineData) {
				// Message 2 is queued before any copy result and both handlers share the main
				// thread's queue, so the dialog exists before copyHandler dismisses it.
				Message msg = Message.obtain();
				msg.what = 2;
				mHandler.sendMessage(msg);
				File f = new File(HTTPUrl.OfflinePackage);
				deleteFiles(f);
				// If deletion left the folder in place, copying goes into it as it is.
				if (!f.exists()) {
					if (f.mkdirs()) {
						CopyAssetsPath(slug, HTTPUrl.OfflinePackage);
					} else {
						// 复制失败
						copyHandler.sendEmptyMessage(1);
					}
				} else {
					CopyAssetsPath(slug, HTTPUrl.OfflinePackage);
				}
			} else {
				Log.e("111111111", "1111111111");
				// Already copied, or offline mode off: loading starts on this background thread.
				startLoadingData();
			}
		}
	}

	/// 进度条
	private void progressDialog() {

		// Any earlier dialog is cancelled first; the new one is indeterminate and not cancelable,
		// so it stays until copyHandler dismisses it.
		Log.e("hello", "=======progressDialog");
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.OfflineFirstLoad), true, false);

	}

	public Handler copyHandler = new Handler() {
		// Message 0 means the copy completed, message 1 that it failed; both continue with
		// startLoadingData, but 1 first turns offline mode off for the rest of the process.
		public void dispatchMessage(Message msg) {

			if (msg.what == 0) {
				Log.e("222222222", "22222222222");
				progressDialog.dismiss();
				startLoadingData();
			} else if (msg.what == 1) {
				Log.e("333333333", "33333333333");

				isOfflineData = false;
				progressDialog.dismiss();
				startLoadingData();
			}
		}

	};

	/**
	 * Copies one asset folder level into ObjectPath and recurses into subfolders. Returns false
	 * only when ObjectPath is not an existing directory or the listing is empty, and true even
	 * after a caught copy error.
	 */
	public boolean CopyAssetsPath(String AssetsPath, String ObjectPath) {
		boolean bool = false;
		File ObjPath = new File(ObjectPath);
		if (!ObjPath.exists() || !ObjPath.isDirectory()) {
			// 目标路径不存在、或目标路径不是目录类型
			Log.e("3DiJoy", "Object Path not found or not Dir:" + ObjectPath);
			bool = false;
		} else {
			bool = true;
			// 读取资源文件集合
			AssetManager am = getAssets();
			try {
				String[] FileOrDirName = am.list(AssetsPath);
				// An empty listing at any level, top or nested, reports failure through
				// copyHandler message 1.
				if (FileOrDirName.length <= 0) {
					// 复制失败
					Message msg = Message.obtain();
					msg.what = 1;
					copyHandler.sendMessage(msg);
					return false;
				} else {
					// 遍历资源文件
					for (int i = 0; i < FileOrDirName.length; i++) {
						// 如果是目录，递归创建。
						if (isAssetsDirs(AssetsPath + "/" + FileOrDirName[i])) {
							File N_DIR;// 待复制的目标目录
							N_DIR = new File(ObjectPath + "/"
									+ FileOrDirName[i]);
							// A subfolder that already exists is neither counted nor descended
							// into.
							if (!N_DIR.exists()) {
								// 如果目录不存在，则创建
								Log.e("3DiJoy====", String.format(
										"Will Create Dir:[%s]", ObjectPath
												+ "/" + FileOrDirName[i]));
								N_DIR.mkdir();
								if (AssetsPath.equals(slug)) {
									++AssetsCount;
								}
								// 递归创建该目录下的子文件和目录
								CopyAssetsPath(AssetsPath + "/"
										+ FileOrDirName[i], ObjectPath + "/"
										+ FileOrDirName[i]);
							}
						} else {
							// 如果是文件，则创建
							Log.e("3DiJoy", String.format("Will Create file:[%s]",
											ObjectPath + "/" + FileOrDirName[i]));
							if (AssetsPath.equals(slug)) {
								++AssetsCount;
							}
							
							// An IOException here leaves this loop, so the rest of this folder
							// level is skipped; the catch below counts it and the parent level
							// carries on with its next entry.
							CopyAssets(AssetsPath + "/" + FileOrDirName[i],
									ObjectPath + "/" + FileOrDirName[i]);
						}
					}
				}

				// Completion rule: the number of top-level entries under the slug asset folder
				// must equal AssetsCount, which counts the top-level folders created and files
				// copied. For example, "a.json", "b.json" and folder "img" holding "x.png" give
				// AssetsList 3 and AssetsCount 2 + 1 = 3.
				AssetsList = am.list(slug).length;
				// This check runs only at the end of the top-level call, once every folder has
				// been copied. isRight makes sure the flag is stored and message 0 is sent only once.
				if (AssetsPath.equals(slug) && errorCount <= 0 && AssetsList == AssetsCount
						&& !isRight) {
					isRight = true;
					SharedPreferences remindShared = getSharedPreferences(
							"copyUnzip", Activity.MODE_PRIVATE);
					remindShared.edit().putBoolean("isAssetsCopy", true)
							.commit();
					Message msg = Message.obtain();
					msg.what = 0;
					copyHandler.sendMessage(msg);
				}

			} catch (IOException e) {
				errorCount++;
				// Only the first failure is reported, so the online fallback starts once.
				if (errorCount == 1) {
					Message msg = Message.obtain();
					msg.what = 1;
					copyHandler.sendMessage(msg);
				}
				e.printStackTrace();
			}
		}
		return bool;
	}

	/**
	 * An existing target file is kept unchanged; otherwise a new file is created and filled in
	 * 1024-byte chunks.
	 */
	private void CopyAssets(String AssetsPath, String ObjectPath) throws IOException {
		File outFile;
		outFile = new File(ObjectPath);// 如果是文件则以文件形式创建
		InputStream inputStream = null;
		OutputStream out = null;
		try {
			if (outFile.exists()) {
			} else {
				if (!outFile.createNewFile()) {
					return;
				}
				inputStream = getAssets().open(AssetsPath);
				out = new FileOutputStream(outFile);

				byte buf[] = new byte[1024];
				int len;
				while ((len = inputStream.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The caller counts the failure and turns to the online fallback.
			closeStreams(inputStream, out);
			outFile.delete();
			throw e;
		}

	}

	// 检查资源路径是否为目录
	public boolean isAssetsDirs(String FileOrDirName) {
		// Probes by opening the path as a stream: success means a file, FileNotFoundException a
		// directory. Any other IOException keeps the default true, and a path that does not exist
		// is also reported as a directory.
		boolean isDir = true;
		// 读取资源文件集合
		AssetManager am = getAssets();
		InputStream is = null;
		try {
			is = am.open(FileOrDirName);
			// 如果open不产生异常，则是文件
			isDir = false;
			is.close();
		} catch (FileNotFoundException ex) {
			// 如果发生异常，则是目录
			isDir = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isDir;
	}

	/**
	 * 删除目录，清空下面的文件。
	 * 
	 * @param file
	 *            File
	 */
	public void deleteFiles(File file) {
		// Depth first: children are removed before their folder, since a folder must be empty to
		// be deleted.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFiles(files[i]);
				}
			}
			file.delete();
		}
	}

	// 开启内容加载线程
	private void startContentLoadThread() {
		// content
		contentDataThread = new ContentDataThread(HTTPUrl.HTTP_CONTENT_URL
				 + slug + ".json?edition=2");
		// Each attempt gets a fresh runner and thread. With slug scjzgz the request is
		// HTTP_CONTENT_URL + "scjzgz.json?edition=2".
		contentThread = new Thread(contentDataThread);
		contentThread.start();
	}

	// 开启简介加载线程
	private void startInfoLoadThread() {
		// info
		infoDataThread = new InfoDataThread(HTTPUrl.HTTP_INFO_URL
				+ scenic_slug + ".json?edition=2");
		// Uses scenic_slug rather than slug; onCreate makes them equal.
		infoThread = new Thread(infoDataThread);
		infoThread.start();
	}

	// 开启天气加载线程
	private void startWeatherLoadThread() {
		// weather
		weatherDatathread = new WeatherDataThread(HTTPUrl.HTTP_WEATHER_URL
				+ slug + ".json?edition=2");
		weatherThread = new Thread(weatherDatathread);
		weatherThread.start();
	}

	/**
	 * 保存历史记录方法
	 * */
	public void saveHistory() {
		// Writes one JSON record into HistoryFloder under a 14-digit yyyyMMddHHmmss name, using
		// the title parsed earlier; clearing the flag first makes a second call write nothing.
		if (isCarmarHistory) {
			isCarmarHistory = false;
			// 更新历史记录
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new java.util.Date());

			SimpleDateFormat historydate = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String historyName = historydate.format(new java.util.Date())
					.replace(" ", "");

			JSONObject json = new JSONObject();
			try {
				json.put("name", SysApplication.contentObj.title);
				json.put("slug", slug);
				json.put("scan_time", date);
				json.put("file_size", "");
				json.put("type", 23);
				json.put("pic_url", "");

				ImageUtils imgUt = new ImageUtils();
				imgUt.saveJsonFile(json.toString(), HTTPUrl.HistoryFloder,
						historyName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 完成数据加载成功后的初始化，pagedata
	 * **/
	private void fillPagedata() {
		// 保存历史记录
		saveHistory();
		// 数据加载成功，发送消息，跳转
		Message msg = Message.obtain();
		// Sends the only message 0 that mHandler receives. It is reached from offline parsing, the
		// info fallback and every weather outcome except an empty reply.
		msg.what = 0;
		mHandler.sendMessage(msg);
	}

	/** 开启线程handler */
	public Handler mHandler = new Handler() {
		// 接收从开启线程传递过来的消息
		public void dispatchMessage(Message msg) {
			// Message 0 opens the next screen, 1 ends loading with the network tip, 2 shows the
			// copy dialog and 3 shows the progress bar.
			if (msg.what == 0) {

				index_bar.setVisibility(View.GONE);
				destroyRun();

				// 启动新的Activity
				Intent intent = null;
				SharedPreferences shareGuaider = getSharedPreferences(
						"GuiderActivity", Activity.MODE_PRIVATE);
				boolean isFirstEnter = shareGuaider.getBoolean(
						"isFirstEnter", false);
				// One_Trip takes priority; otherwise the isFirstEnter flag, false by default,
				// chooses ScenicGuiderActivity when false and TripActivity when true.
				if (TripActivity.One_Trip) {
					intent = new Intent(getApplicationContext(),
							TripActivity.class);
				} else {
					intent = new Intent(
							getApplicationContext(),
							isFirstEnter ? TripActivity.class
									: ScenicGuiderActivity.class);
				}
				startActivity(intent);
				finish();
				// 添加动画
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			} else if (msg.what == 1) {
				index_bar.setVisibility(View.GONE);
				destroyRun();
				NetworkManager.NetworkTips(IndexLoadingActivity.this);
			}else if (msg.what == 2) {
				progressDialog();
			}else if (msg.what == 3) {
				index_bar.setVisibility(View.VISIBLE);
			}
		}
	};

	// content
	public Handler contentDatahandler = new Handler() {
		public void dispatchMessage(Message msg) {
			// Message 0 carries the response string in obj; a null or empty body starts nothing
			// further.
			if (!isReturn) {
				if (msg.what == 0) {
					String responseJson = (String) msg.obj;
					if (responseJson != null && responseJson.length() != 0) {
						connectCount = 0;
						parsonUtility.parsonJsonAll(responseJson);
						// Content success leads to the info download, and info success in turn
						// leads to weather.
						startInfoLoadThread();
					}
				} else if (msg.what == 1) {
					// 重新进行链接
					startContentLoadThread();
				} else if (msg.what == 3) {
					NetworkManager.NetworkTips(IndexLoadingActivity.this);
				}
			}
		}
	};

	public class ContentDataThread implements Runnable {
		String url;

		public ContentDataThread(String url) {
			this.url = url;
		}

		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// connectCount is shared by the content, info and weather runners. Counts 0, 1 and 2
			// each make one request, and the fourth run reports 3 (give up). The content and info
			// handlers reset it to 0 on success; it is raised before the request or message goes
			// out, so a reset always comes after it.
			if (connectCount++ == 3) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "exit";
				contentDatahandler.sendMessage(msg);
			} else {
				upload client = new upload(contentDatahandler);
				client.Http_Get_Content(url);
			}
		}
	};

	// info
	public Handler infoDatahandler = new Handler() {
		public void dispatchMessage(Message msg) {if (!isReturn) {
			
			// A successful info reply also caches the advert icons before weather is requested.
			if (msg.what == 0) {
				String responseJson = (String) msg.obj;
				if (responseJson != null && responseJson.length() != 0) {
					connectCount = 0;
					parsonUtility.parsonJsonInfo(responseJson,false);
					// 获取图片缓存
					getAdsImageCache();
					// 获得天气预报信息
					startWeatherLoadThread();
				}
			} else if (msg.what == 1) {
				// 重新进行链接
				startInfoLoadThread();
			} else if (msg.what == 3) {
				// After three failed info attempts, offline mode reads guide_more.json and
				// finishes from it, or shows the network tip when it is missing or empty.
				if(isOfflineData) {
					String InfoJson = "";
					String GuideMereJsonPath = HTTPUrl.OfflinePackage + "/"
							+ "guide_more.json";
					File jsonpath = new File(GuideMereJsonPath);
					if (jsonpath.exists()) {
						InfoJson = ImageUtils.readFile(GuideMereJsonPath);
					}
					
					if (!InfoJson.equals("")) {
						parsonUtility.parsonJsonInfo(InfoJson,true);
						fillPagedata();
					} else {
						NetworkManager.NetworkTips(IndexLoadingActivity.this);
					}
				} else {
					NetworkManager.NetworkTips(IndexLoadingActivity.this);
				}
			}
			
		}
		}
	};
	
	

	public class InfoDataThread implements Runnable {
		String url;

		public InfoDataThread(String url) {
			this.url = url;
		}

		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (connectCount++ == 3) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "exit";
				infoDatahandler.sendMessage(msg);
			} else {
				upload client = new upload(infoDatahandler);
				client.Http_Get_Content(url);
			}
		}
	};

	// 获取ads图片到缓存中
	private void getAdsImageCache() {
		syncImageLoader = new SyncImageLoader(IndexLoadingActivity.this);
		List<AdvertsObj> advertsList = SysApplication.advertsList;
		for (int i = 0; i < advertsList.size(); i++) {
			// Each icon that loads is kept in adCache under its URL; loads that fail or give null
			// are ignored.
			final AdvertsObj advertsObj = advertsList.get(i);
			syncImageLoader.loadImage(advertsObj.advert_icon,
					new SyncImageLoader.OnImageLoadListener() {
						@Override
						public void onImageLoad(Drawable drawable) {
							if (drawable != null) {
								SysApplication.adCache.put(advertsObj.advert_icon,
										drawable);
							}
						}

						@Override
						public void onImageLoad(Integer t, Drawable drawable) {
						}

						@Override
						public void onError(Integer t) {
						}

						@Override
						public void onError() {
						}
					});
		}
	}

	public class WeatherDataThread implements Runnable {
		String url;

		public WeatherDataThread(String url) {
			this.url = url;
		}

		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (connectCount++ == 3) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "exit";
				weatherDatahandler.sendMessage(msg);
			} else {
				upload client = new upload(weatherDatahandler);
				client.Http_Get_Content(url);
			}
		}
	};

	// weather
	public Handler weatherDatahandler = new Handler() {
		// Weather is optional: a failure (1) or giving up (3) still finishes loading, only without
		// weather data.
		public void dispatchMessage(Message msg) {
			if (!isReturn) {
				if (msg.what == 0) {
					String responseJson = (String) msg.obj;
					if (responseJson != null && responseJson.length() != 0) {
						parsonUtility.parsonJsonWeather(responseJson);
						fillPagedata();
					}
				} else if (msg.what == 1) {
					fillPagedata();
				} else if (msg.what == 3) {
					fillPagedata();
				}
			}
		}
	};

	/**
	 * 判断手机分辨率是否满足
	 * 
	 * @return true 已满足 false 不满足
	 * */
	private boolean checkPixel() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Compares the width in physical pixels with the integer resource; a width equal to the
		// minimum is enough.
		if (screenWidth >= getResources().getInteger(
				R.integer.min_displayMetrics_widthpixel)) {
			return true;
		}
		return false;
	}

	/**
	 * 显示不满足应用使用要求提示
	 * */
	public void widthPixelsTips() {
		// On a narrow screen this dialog is the only way forward: one button loads anyway, the
		// other ends the process.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.width_pixel_warring);
		builder.setMessage(R.string.width_pixel_warring_info);
		builder.setNegativeButton(R.string.width_pixel_configm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.e("444444444", "4444444444");
						startLoadingData();
					}
				});
		builder.setPositiveButton(R.string.quit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 关闭掉进程
						android.os.Process.killProcess(android.os.Process
								.myPid());
						finish();
					}
				});
		builder.create();
		builder.show();
	}

	/** 点击返回事件 */
	private void returnClick() {
		// isReturn makes the data handlers drop any download result that arrives after the cache
		// is cleared. In offline mode the whole process ends after finishing, not only this
		// screen.
		isReturn=true;
		// 销毁所有runnable
		destroyRun();
		// 销毁缓存数据
		if (sysApp != null) {
			sysApp.clearData();
		}
		System.gc();
		this.finish();
		// 添加动画
		this.overridePendingTransition(R.anim.push_left_translate,
				R.anim.pull_right_translate);
		
	    if(isOfflineData){
	    	// 关闭掉进程
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
	    }
	}

	/**
	 * 捕捉返回键
	 * */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled here; the event still goes to the base
		// class afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Replaced by a new loader on each getAdsImageCache call.
	 */
	private SyncImageLoader syncImageLoader;// 图片加载类
}
