/*
 * Shows one of several "more" pages, chosen by the "webName" intent extra: a title image is picked
 * for each name, then either a web page loads into the WebView or, for "update", the WebView is
 * hidden and a version panel is built from InfoGridActivity.versionjsonObject. The panel's button
 * opens a confirmation dialog, and its positive choice starts MyAsyncTask, which streams the
 * package into the app's external files folder and reports through mHandler. The static
 * isDownloading flag links the button, the task and the handler: it is set before the task runs
 * and cleared by the handler's finish or failure message.
 */
package com.cn.ixdaren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class MoreWebActivity extends Activity {
	private RelativeLayout layoutProgress = null;
	private WebView webView;
	private String webUrl = "";
	private String webName = "";
	private ImageView titleImage;
	boolean webViewIsVisible = true;// 判断webview是否可见，有可能与其他view协同显示，

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When SysApplication.routesList is empty the activity finishes and ends its own process,
		// so nothing below runs in that state.
		if (SysApplication.routesList.size() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		setContentView(R.layout.activity_more_web);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// In practice both extras are required: webName is compared with equals right away, so a
		// missing "webName" throws here.
		webUrl = bundle.getString("webUrl");
		webName = bundle.getString("webName");

		webView = (WebView) findViewById(R.id.webView);
		titleImage = (ImageView) findViewById(R.id.content_title);

		if (webName.equals("feedback")) {
			titleImage.setBackgroundResource(R.drawable.more_feedback_title);
		} else if (webName.equals("state")) {
			titleImage.setBackgroundResource(R.drawable.more_protocol_title);
		} else if (webName.equals("update")) {
			titleImage.setBackgroundResource(R.drawable.more_version_title);
			try {
				// Every read sits in one try block, so if any field cannot be read the catch skips
				// the whole panel and only the title bar remains.
				InfoGridActivity.versionjsonObject.getString("software_id");
				String size = InfoGridActivity.versionjsonObject.getString("size");
				 String update_time = InfoGridActivity.versionjsonObject.getString("update_time");
				 // Keeps only the text before the first space, so a date-and-time value shows just
				 // its first part.
				 update_time=update_time.split(" ")[0];
				 String version = InfoGridActivity.versionjsonObject.getString("version");
				 final String download_url = InfoGridActivity.versionjsonObject.getString("download_url");
				 // Takes the last path segment of the link, so a URL ending in "/pkg/app.apk"
				 // gives "app.apk"; the task writes a file of this name and the handler opens it.
				 apkname = download_url.substring(download_url.lastIndexOf("/")+1);
				 String desc =InfoGridActivity.versionjsonObject.getString("desc");

				// Clearing webViewIsVisible stops the loading branch at the end of onCreate.
				webView.setVisibility(View.GONE);
				webViewIsVisible = false;

				View view = LayoutInflater.from(this).inflate(R.layout.activity_more_web_update, null);
				TextView tv_versioninfo = (TextView) view.findViewById(R.id.versioninfo);
				TextView  tv_dec = (TextView) view.findViewById(R.id.dec);
				Button btn = (Button) view.findViewById(R.id.btn);
				if(InfoGridActivity.isLastestVersion) {
					btn.setVisibility(View.GONE);
				}

				tv_versioninfo.setText("版本："+version+"\n"+"大小："+size+"\n"+"日期："+update_time);
				tv_dec.setText(desc);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// While a download runs, a second tap shows the latest progress text
						// instead of starting another task.
						if(isDownloading) {
							mHandler.sendEmptyMessage(1);
						} else {
							tipdialog = new AlertDialog.Builder(MoreWebActivity.this).setTitle("更新版本")
									.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											tipdialog.dismiss();
										}
									}).setPositiveButton("更新", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// Set before execute, so a tap that arrives before the
											// first progress update already sees a running
											// download.
											isDownloading=true;
											MyAsyncTask my=new MyAsyncTask();
											my.execute(download_url);
										}
									}).create();
							tipdialog.show();
						}

					}
				});
				// This later setting is the one that holds; INVISIBLE keeps the button's space in
				// the layout.
				if(InfoGridActivity.isLastestVersion) {
					btn.setVisibility(View.INVISIBLE);
				} else {
					btn.setVisibility(View.VISIBLE);
				}

				RelativeLayout r = (RelativeLayout) findViewById(R.id.more_web_relative);

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Places the inflated panel directly under the top bar inside the root
				// RelativeLayout.
				lp.addRule(RelativeLayout.BELOW, R.id.LayoutTopMoreWeb);
				view.setLayoutParams(lp);
				r.addView(view);

			} catch (Exception e1) {
				e1.printStackTrace();
			}



		} else if (webName.equals("recommend")) {
			titleImage.setBackgroundResource(R.drawable.more_recommend_title);
		} else if (webName.equals("officialwebsite")) {
			titleImage.setBackgroundResource(R.drawable.more_officialwebsite_title);
		} else if (webName.equals("App")) {
			titleImage.setBackgroundResource(R.drawable.more_appdownload_title);
		}

		Button web_return = (Button) findViewById(R.id.quit);
		web_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
				System.gc();
				overridePendingTransition(R.anim.push_left_translate,R.anim.pull_right_translate);
			}
		});

		if (webViewIsVisible) {
			// When CheckNetworkState returns false, only the "state" page gets content, from a
			// bundled asset; other names leave the WebView empty and no progress layout is looked
			// up.
			if (!NetworkManager.CheckNetworkState(getApplicationContext())) {
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				if (webName.equals("state")) {

					webView.loadUrl(" file:///android_asset/Introduction.htm ");
				}
			} else {
				// layoutProgress must be found before loadWeb, which shows and hides it.
				layoutProgress = (RelativeLayout) findViewById(R.id.layout_progress);
				loadWeb();
			}
		}
	}

	/**
	 * Collects the text of each li element into a numbered list, so "<li>a</li><li>b</li>" becomes
	 * "1.a\n2.b\n". The lazy group stops at the first closing tag and drops surrounding tabs and
	 * line breaks; input with no li gives an empty string.
	 */
	private String regString(String desc) {
		try {
			desc = new String(desc.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String reg = "<li>[\\r\\n\\t]*(.*?)[\\r\\n\\t]*<\\/li>";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(desc);
		StringBuilder sb = new StringBuilder();
		int num = 0;
		while (matcher.find()) {

			MatchResult mr = matcher.toMatchResult();
			num++;
			sb.append(num + "." + mr.group(1) + "\n");
		}
		return sb.toString();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWeb() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		
		webView.loadUrl(webUrl);
		// Stays visible until onPageFinished hides it.
		layoutProgress.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				layoutProgress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}
			// Loading every link in this same WebView keeps the pages in its history, which
			// onKeyDown walks back through.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// The page does not handle file downloads itself; the link is handed to whatever app takes
		// ACTION_VIEW for it.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	/**
	 * Back first steps back through the WebView history; only when there is none does it close the
	 * activity with the slide animation, and only on the first press (repeat count 0).
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			ret = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
				overridePendingTransition(R.anim.push_left_translate,R.anim.pull_right_translate);
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	protected void onPause() {
		super.onPause();
		// Paired with onResume, so analytics timing for this page covers exactly the time it is
		// visible.
		MobclickAgent.onPageEnd("MoreWebActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreWebActivity");
		MobclickAgent.onResume(this);
	}
	
	Dialog tipdialog;
	/**
	 * Static, so the flag outlives this activity instance and a reopened screen still sees a
	 * running download.
	 */
	public static boolean isDownloading = false;
	private String apkname;
	/**
	 * Written by doInBackground from the response header and read on the UI thread in
	 * onProgressUpdate; it is -1 when the server sends no length.
	 */
	int length = 0;
	/**
	 * Static progress text, rebuilt on each progress update and shown by message 1.
	 */
	public static String sPercent;
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message codes: 0 means started, 1 shows current progress, 2 means finished and
			// launches the package installer on the saved file, 3 means failed; 2 and 3 both clear
			// isDownloading.
			switch (msg.what) {
				case 0:
					Toast.makeText(MoreWebActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(MoreWebActivity.this, sPercent, Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(MoreWebActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(Uri.fromFile(new File(getExternalFilesDir(null), apkname)), "application/vnd.android.package-archive");
					startActivity(intent);
					isDownloading = false;
					break;
				case 3:
					Toast.makeText(MoreWebActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					isDownloading = false;
					break;
			}
		};
	};
	/**
	 * Downloads the URL passed to execute into a file named apkname. The result string is null on
	 * success and the exception text on failure, which onPostExecute maps to message 2 or 3.
	 */
	public class MyAsyncTask extends AsyncTask<String, Integer, String> {
		//后台任务执行之前被调用(UI线程)
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mHandler.sendEmptyMessage(0);

		}
		//执行后台耗时操作
		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn=null;
			FileOutputStream fos=null;
			InputStream is=null;
			try {
				URL url=new URL(params[0]);
				conn=(HttpURLConnection) url.openConnection();
				// Only the connect phase is bounded, to 5000 ms; the length read next feeds the
				// percentage.
				conn.setConnectTimeout(5000);
				//获取到文件大小
				length=conn.getContentLength();
				is=conn.getInputStream();
				// The package goes to this app's own folder, not to storage that other apps write.
				File file=new File(getExternalFilesDir(null), apkname);
				// false overwrites any earlier file of the same name instead of appending.
				fos=new FileOutputStream(file,false);
				BufferedInputStream bis=new BufferedInputStream(is);
				byte[] buffer=new byte[1024];
				int len;
				int total=0;
				while((len=bis.read(buffer))!=-1){
					fos.write(buffer,0,len);
					// total is the running byte count, and that total is what gets published, not
					// the chunk size.
					total+=len;
					//获取当前下载量
					publishProgress(total);
				}
				fos.close();
				bis.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				return e.toString();
			} finally {
				// Runs on both paths, so the streams and the connection are released after a
				// failure too.
				IndexLoadingActivity.closeStreams(is, fos);
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}
		//当后台操作结束时被调用(UI线程)，result为null表示下载完成，否则为错误
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(result == null ? 2 : 3);

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// With 2048 bytes expected and 1024 read this shows 50%; with no length, 3072 bytes
			// read shows 3KB. The float division keeps small fractions from truncating to 0 before
			// the multiply.
			super.onProgressUpdate(values);
			//当在后台任务中调用了publishProgress(progress)时被调用（UI线程）
			// Without a content length only the bytes so far can be shown.
			sPercent = "已下载：" + (length > 0 ? (int) ((values[0] / (float) length) * 100) + "%" : values[0] / 1024 + "KB");
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

}
