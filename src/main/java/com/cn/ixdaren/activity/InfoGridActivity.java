/*
 * Shows the tips from SysApplication.infosMapList as a grid, and opens either an article dialog or
 * the travel screen when a cell is tapped. On create it also starts a background version check.
 * startUrlCheck fetches a JSON version string, checkVersionName compares it with the installed
 * versionName, and the result reaches mHandler as message 1 or 2 so that the update badge is
 * changed on the main thread. With a network connection, the bottom bar shows a name and phone
 * from TripActivity.newsjsonObject, and its tel and add values feed phone() and btn_web(); without
 * one, the bar is emptied.
 */
package com.cn.ixdaren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.ixdaren.adapter.InfoGridAdapter;
import com.cn.ixdaren.callback.MyCallback;
import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.TipsType;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.untility.SBCToDBC;
import com.cn.ixdaren.untility.SyncImageLoader;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.CYTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区信息宫格界面 显示tips信息
 */
@SuppressLint("HandlerLeak")
public class InfoGridActivity extends Activity implements AdapterView.OnItemClickListener {
	private InfoGridAdapter adapter;
	private Button quit, more;
	private GridView gridView;
	private ImageView img_update;
	private String web;
	private String tel;
	private List<InfosListObj> tipsList = new ArrayList<InfosListObj>();
	int count = 0;
	int newVersionCode = 0;
	int oldVersionCode = 0;
	private StringBuilder builder = new StringBuilder();
	/**
	 * Holds the last JSON reply from the version endpoint, set by startUrlCheck; it is static, so
	 * it outlives this screen.
	 */
	public static JSONObject versionjsonObject;
	/**
	 * Written from the background check thread; it stays true unless a check finds a newer server
	 * version.
	 */
	public static boolean isLastestVersion=true;
	public static boolean isConnect = false;
	private SyncImageLoader syncImageLoader;
	boolean isEnter=false;
	// 根据版本检测结果显示或隐藏更新提示
	@SuppressWarnings("static-access")
	public Handler mHandler = new Handler() {
		// Runs on the thread that created the handler, so the badge change happens off the check
		// thread; messages only take effect while IndexLoadingActivity.isOnLine is false, and
		// codes other than 1 and 2 are ignored.
		public void handleMessage(Message msg) {
			if (!IndexLoadingActivity.isOnLine) {
				switch (msg.what) {
				case 1:
					img_update.setVisibility(View.VISIBLE);
					break;
				case 2:
					img_update.setVisibility(View.INVISIBLE);
					break;
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断是否退出
		if (SysApplication.infosMapList.size() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		setContentView(R.layout.activity_info_grid);
		img_update = (ImageView) findViewById(R.id.more_img_update);
		img_update.setVisibility(View.INVISIBLE);

		// The result is kept in a static field and decides both whether the version check runs and
		// which bottom bar layout is used below; btn_web reads it too.
		isConnect = NetworkManager.CheckNetworkState(getApplicationContext());
		if (isConnect) {
			checkVersionName(new MyCallback() {

				public void checkVersion(boolean hasUpdate) {

					if (hasUpdate) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(2);
					}
				}
			});
		}

		gridView = (GridView) findViewById(R.id.gridView);

		// 获取tips数据
		tipsList = SysApplication.infosMapList.get("tips");

		// One more than the number of tips; onItemClick uses it to decide which positions respond
		// to a tap.
		count = tipsList.size() + 1;
		adapter = new InfoGridAdapter(getApplicationContext());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		// 添加监听
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});

		more = (Button) findViewById(R.id.more_info);
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MoreGridActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			}
		});

		LinearLayout linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
		// 没有网络
		if (!isConnect) {
			linear_bottom.setBackgroundResource(R.drawable.home_bottom);
			linear_bottom.removeAllViews();
		} else {
			TextView tv_name = (TextView) findViewById(R.id.name);
			TextView tv_phone = (TextView) findViewById(R.id.phone);

			try {
				// A missing key throws, which leaves the fields after it unset, so web or tel can
				// stay null.
				tv_name.setText(TripActivity.newsjsonObject.getString("name"));
				web = TripActivity.newsjsonObject.getString("add");
				tel = TripActivity.newsjsonObject.getString("tel");
				tv_phone.setText(tel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 拨打电话
	public void phone(View v) {
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		Uri uri = Uri.parse("tel:" + tel);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	// 跳转浏览器
	public void btn_web(View v) {
		if (!isConnect) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.network_fail),
					Toast.LENGTH_SHORT).show();
		} else {
			// An empty or missing address shows a toast instead of opening MoreWebActivity.
			if (web != null && !"".equals(web)) {
				Intent intent = new Intent(this, MoreWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("webName", "officialwebsite");
				bundle.putString("webUrl", web);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			} else {
				Toast.makeText(getApplicationContext(), "未添加景区官网",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 检测版本名
	private void checkVersionName(final MyCallback myCallback) {
		new Thread(new Runnable() {

			public void run() {
				// This is a blocking network call, which is why the whole check runs on its own
				// thread.
				String versionName = startUrlCheck();

				if (versionName != null) {
					// Dots are removed and the digits are read as one integer, so "1.2.3" becomes
					// 123; a null version leaves newVersionCode at its earlier value, which is 0
					// on first use.
					versionName = versionName.replace(".", "");
					newVersionCode = Integer.valueOf(versionName);
				}

				try {
					String appVersionName = InfoGridActivity.this
							.getPackageManager().getPackageInfo(InfoGridActivity.this.getPackageName(), 0).versionName;
					appVersionName = appVersionName.replace(".", "");
					oldVersionCode = Integer.valueOf(appVersionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Example: installed 1.2.3 (123) against server 1.2.4 (124) reports an update,
				// while a failed fetch that leaves 0 reports none; the callback runs on this
				// worker thread.
				if (oldVersionCode >= newVersionCode) {
					isLastestVersion = true;
					myCallback.checkVersion(false);
				} else {

					isLastestVersion = false;
					myCallback.checkVersion(true);// 有更新
				}
			}
		}).start();

	}

	// 从服务器获取最新版本号
	private String startUrlCheck() {
		JSONObject myjsonObject = null;
		String version = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet myget = new HttpGet(
				"http://api.example/api/v1/androids/"
						+ IndexLoadingActivity.scenic_slug);
		try {
			HttpResponse myresponse = client.execute(myget);

			BufferedReader br = new BufferedReader(new InputStreamReader(
					myresponse.getEntity().getContent()));
			String line;
			line = br.readLine();
			while (line != null) {
				builder.append(line);
				line = br.readLine();
			}
			myjsonObject = new JSONObject(builder.toString());
			versionjsonObject = myjsonObject;
			// Any failure, whether network or JSON, is caught below, and the method then returns
			// null.
			version = myjsonObject.getString("version");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is shut down whether or not the request succeeded.
			client.getConnectionManager().shutdown();
		}
		return version;
	}

	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {

		// Example: 3 tips give count 4, which is even, so every position passes; 4 tips give count
		// 5, which is odd, so only positions 0 to 4 pass.
		if (position < count || count % 2 != 1) {

			// Travel-type tips open TravelActivity; every other type opens the article dialog for
			// the same position.
			if (tipsList.get(position).tip_type_cd == TipsType.travels) {
				Intent intent = new Intent(getApplicationContext(),
						TravelActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			} else {
				this.ShowMessage(position);
			}
		}

	}

	@SuppressLint("ResourceAsColor")
	private void ShowMessage(int position) {
		isEnter = false;
		Map<String, List<InfosListObj>> infosMapList = SysApplication.infosMapList;
		List<InfosListObj> infosList = infosMapList.get("tips");
		InfosListObj infosObj = infosList.get(position);
		List<ArticleObj> ArticleList = infosObj.detailedsInfosList ;

		// The CYTextView sizes are static and are set from dimension resources before the dialog
		// layout is inflated.
		CYTextView.viewWidth = getResources().getDimensionPixelOffset(R.dimen.info_tab_width);
		CYTextView.x = getResources().getDimensionPixelOffset(R.dimen.info_tab_X);
		final Dialog infoDialog = new Dialog(this, R.style.dialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.info_tab, null);

		LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);

		// Each article adds, in list order, an image row 180dp high showing a placeholder,
		// followed by its description text.
		for(int i =0 ;i < ArticleList.size() ;i++){ 
			LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dip2px(this, 180));
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lpImg);
			imageView.setBackgroundResource(R.drawable.default_image_big);		

			LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView ticketView = new TextView(this);
			ticketView.setLayoutParams(lpTv);
			ticketView.setPadding(dip2px(this, 1), 0,
					dip2px(this, 3), 0);
			ticketView.setTextColor(getResources().getColor(R.color.info_text));
			ticketView.setTextSize(15f);
			// The description passes through SBCToDBC.ToDBC before it is displayed.
			ticketView.setText(SBCToDBC.ToDBC(ArticleList.get(i).description));
			// The image loads asynchronously and replaces the placeholder when it arrives.
			syncLoadImage(imageView, ArticleList.get(i).icon);
			linear.addView(imageView);
			linear.addView(ticketView);
		} 



		ImageView closeImageView = (ImageView) view
				.findViewById(R.id.info_title_close);
		TextView titleView = (TextView) view.findViewById(R.id.info_title_text);
		titleView.setText(infosObj.title);
		infoDialog.setCancelable(true);

		infoDialog.setContentView(view);

		closeImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				infoDialog.dismiss();
			}
		});


		infoDialog.show();
	}

	/**
	 * Converts dp to pixels with rounding: 180dp at density 2.0 gives 360.5, which the cast turns
	 * into 360.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	private void syncLoadImage(final ImageView imageView, String imageUrl) {

		// The loader is created on first use and reused for later images.
		if (syncImageLoader == null) {
			syncImageLoader = new SyncImageLoader(getApplicationContext());
		}

		syncImageLoader.loadImage(imageUrl,
				new SyncImageLoader.OnImageLoadListener() {

					public void onImageLoad(Drawable drawable) {
						// A null drawable puts the placeholder image back.
						if (drawable != null) {
							imageView.setBackgroundDrawable(drawable);
						} else {

							imageView.setBackgroundResource(R.drawable.default_image_big);
						}

					}

					public void onError()

					{

					}

					public void onImageLoad(Integer t, Drawable drawable) {

					}

					public void onError(Integer t) {

					}

				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (no key repeat) finishes with the reverse slide; the event is
		// still passed on to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause are reported to the analytics SDK, pairing with the start calls in
		// onResume.
		MobclickAgent.onPageEnd("InfoGridActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InfoGridActivity");
		MobclickAgent.onResume(this);
	}


}
