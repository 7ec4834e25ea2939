/*
 * Builds a grid menu of suggestion, user protocol, recommend and share entries, plus an update
 * entry when not in online mode. Taps open MoreWebActivity with a page name and URL, show toasts,
 * or open a bottom share dialog listing platforms. Picking a platform runs showShare on a worker
 * thread. In online mode it first downloads the guide icon to external storage, then shows
 * OnekeyShare on the UI thread and dismisses the dialog. ShareSDK is started in onCreate and
 * stopped in onDestroy, and the screen height read in onCreate positions the dialog.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cn.ixdaren.adapter.MoreGridAdapter;
import com.cn.ixdaren.adapter.ShareGridAdapter;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MoreGridActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Image path last given to the share, set by showShare from either a downloaded file or the
	 * local icon path.
	 */
	public static String imgPath;
	private Button quit;
	private GridView gridView;
	/**
	 * Share dialog kept across taps so the cancel button and showShare can dismiss it;
	 * getShareDialog replaces it only when it is null or not showing.
	 */
	private Dialog d;
	private MoreGridAdapter adapter;
	private String feedBackUrl = "http://tm.scenicguide.example/feedback";
	private String stateUrl = "http://tm.scenicguide.example/state";
	/**
	 * Index-aligned with mDrawableList: entry i's label and icon sit at the same position, and
	 * MoreGridAdapter receives both lists.
	 */
	private ArrayList<String> mNameList = new ArrayList<String>();
	private ArrayList<Drawable> mDrawableList = new ArrayList<Drawable>();
	/**
	 * Static because the static getShareDialog reads it, so that method relies on onCreate having
	 * run first.
	 */
	private static int screenheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有线路数据时结束进程
		if (SysApplication.routesList.size() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		setContentView(R.layout.activity_more_grid);
		ShareSDK.initSDK(this);
		screenheight = this.getWindowManager().getDefaultDisplay().getHeight();
		// Must run before the adapter and click listeners are attached, since it looks up gridView
		// and quit.
		InitView();
		AddContentItems();

		adapter = new MoreGridAdapter(getApplicationContext(), mNameList,
				mDrawableList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreGridActivity.this.finish();
				MoreGridActivity.this.overridePendingTransition(
						R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});
	}

	private void InitView() {
		gridView = (GridView) findViewById(R.id.grid);
		quit = (Button) findViewById(R.id.quit);

	}

	private void AddContentItems() {
		mNameList.add(getResources().getString(R.string.more_suggest));
		mNameList.add(getResources().getString(R.string.more_user_protocol));
		mNameList.add(getResources().getString(R.string.more_recomment));
		mNameList.add(getResources().getString(R.string.more_share));
		// The update entry is added to both lists under the same condition, keeping their sizes
		// equal: 4 items in online mode, 5 otherwise.
		if (!IndexLoadingActivity.isOnLine) {
			mNameList.add(getResources().getString(R.string.more_update));
		}

		mDrawableList.add(getResources().getDrawable(
				R.drawable.more_suggests_selector));
		mDrawableList.add(getResources().getDrawable(
				R.drawable.more_user_protocol_selector));
		mDrawableList.add(getResources().getDrawable(
				R.drawable.more_recommend_selector));
		mDrawableList.add(getResources().getDrawable(
				R.drawable.more_share_selector));
		if (!IndexLoadingActivity.isOnLine) {
			// The icon reflects whether the installed version is the latest: a no-update icon if
			// so, an update icon otherwise.
			if (InfoGridActivity.isLastestVersion) {
				mDrawableList.add(getResources().getDrawable(
						R.drawable.more_no_update_selector));
			} else {
				mDrawableList.add(getResources().getDrawable(
						R.drawable.more_update_selector));
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MoreWebActivity.class);
		Bundle bundle = new Bundle();
		// Positions follow AddContentItems order: 0 suggestion, 1 user protocol, 2 recommend, 3
		// share, 4 update, which exists only when not in online mode.
		switch (position) {
		case 0:
			if (!NetworkManager.CheckNetworkState(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();

			} else {

				bundle.putString("webName", "feedback");
				bundle.putString("webUrl", feedBackUrl);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			}
			break;
		case 1:
			bundle.putString("webName", "state");
			bundle.putString("webUrl", stateUrl);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_translate,
					R.anim.pull_left_translate);
			break;
		case 2:
			if (!NetworkManager.CheckNetworkState(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();

			} else {

				bundle.putString("webName", "recommend");
				bundle.putString("webUrl", "http://app.scenicguide.example/app");
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			}
			break;
		case 3:
			if (!NetworkManager.CheckNetworkState(getApplicationContext())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();

			} else {
				// The layout is inflated on every tap, but getShareDialog uses it only when it
				// builds a new dialog.
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.sharedialog, null);
				GridView gridView = (GridView) contentView
						.findViewById(R.id.gridView1);

				ShareGridAdapter shareGridAdapter = new ShareGridAdapter(this);
				gridView.setAdapter(shareGridAdapter);
				// The chosen platform name is handed to showShare with silent true, so the share
				// goes straight out without an edit page.
				shareGridAdapter.adapterOnClick(new ShareGridAdapter.MyListener() {

					@Override
					public void onclick(final String platform) {
						// In online mode showShare downloads the icon, which may not run on the
						// main thread.
						new Thread(new Runnable() {
							public void run() {
								MoreGridActivity.this.showShare(true, platform);
							}
						}).start();

					}
				});

				Button cancelBtn = (Button) contentView
						.findViewById(R.id.btncancel);

				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						d.dismiss();

					}
				});
				// Storing the result lets the cancel button and showShare dismiss the same dialog.
				d = MoreGridActivity.getShareDialog(this, contentView, d);

			}
			break;
		case 4:
			// Without a connection a network toast is shown. With a connection but no version
			// data, a toast says no new version is published. Otherwise the update page opens with
			// an empty URL.
			if (InfoGridActivity.isConnect) {
				if (InfoGridActivity.versionjsonObject == null) {
					Toast.makeText(getApplicationContext(), "暂无新版本发布",
							Toast.LENGTH_SHORT).show();
				} else if (InfoGridActivity.versionjsonObject == null) {
					Toast.makeText(getApplicationContext(), "暂无新版本发布",
							Toast.LENGTH_SHORT).show();
				} else {
					bundle.putString("webName", "update");
					bundle.putString("webUrl", "");
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_translate,
							R.anim.pull_left_translate);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	public static Dialog getShareDialog(Context context, View contentView,
			Dialog d) {
		// If a dialog is already showing it is returned unchanged, so repeated taps do not stack
		// dialogs. A new dialog gets y set to the screen height and is not cancelled by touches
		// outside it.
		if (d == null || !d.isShowing()) {

			d = new Dialog(context, R.style.myDialog);
			Window window = d.getWindow();
			WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
			windowParams.x = 0;
			windowParams.y = screenheight;
			window.setAttributes(windowParams);
			d.setCanceledOnTouchOutside(false);
			d.setContentView(contentView);
			d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			d.show();

		}
		return d;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event finishes the screen; auto-repeats while the key is held are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);

		}
		return super.onKeyDown(keyCode, event);

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreGridActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreGridActivity");
		MobclickAgent.onResume(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		mNameList.clear();
		mDrawableList.clear();
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(this);
	}

	/**
	 * With silent true, the share goes straight out without an edit page. A null platform leaves
	 * the platform choice to OnekeyShare. Runs on a worker thread; the share is shown on the main
	 * thread.
	 */
	private void showShare(boolean silent, String platform) {

		final OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.scenic_icon,
				getString(R.string.app_map_name));
		oks.setTitle("来自应用" + getString(R.string.app_map_name) + "的分享");
		oks.setTitleUrl("http://app.scenicguide.example/app");
		oks.setText("街子，青城山下的怡养小镇。街子，山灵水秀的川西水乡。古街古楼，古塔古寺，古树古井古戏台，古镇古韵悠然。花木掩映，流水潺潺，虫吟水鸣入梦来，街子宁静闲适。走进街子，漫步古镇，你会发现，诗意的栖居原来如此简单。http://app.scenicguide.example/app");
		// In online mode guide_color_icon is used as a URL and downloaded, which is why showShare
		// runs off the main thread. Otherwise it is used directly as a local file path.
		if (IndexLoadingActivity.isOnLine) {
			imgPath = getHttpImg();
		} else {
			imgPath = SysApplication.contentObj.guide_color_icon;
		}
		oks.setImagePath(imgPath);
		oks.setUrl("http://app.scenicguide.example/app");
		oks.setComment("我的分享");
		oks.setSite(getString(R.string.app_map_name));
		oks.setSiteUrl("http://app.scenicguide.example/app");

		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// OnekeyShare is shown and the platform dialog dismissed on the UI thread, because this
		// method runs on a worker thread.
		runOnUiThread(new Runnable() {
			public void run() {
				oks.show(MoreGridActivity.this);

				d.dismiss();
			}
		});
	}

	/**
	 * Decodes the local guide icon, re-encodes it as JPEG at quality 100 into share_pic.jpg on
	 * external storage, and returns that path, or null if an IOException occurs.
	 */
	public String getPic() {
		String imgPath = null;
		try {
			// 创建文件
			File downLoadFile = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/share_pic.jpg");
			downLoadFile.createNewFile();

			Bitmap bt = BitmapFactory
					.decodeFile(SysApplication.contentObj.guide_color_icon);

			// 把文件保存到本地路径下
			FileOutputStream fos = new FileOutputStream(downLoadFile);
			bt.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			imgPath = downLoadFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgPath;
	}

	/**
	 * Downloads the icon URL into share_pic.jpg on external storage. The GET request uses a 5000
	 * ms connect timeout. The path is returned only on HTTP 200; any other code or an IOException
	 * gives null.
	 */
	public String getHttpImg() {
		String imgPath = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			// 创建文件
			File downLoadFile = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/share_pic.jpg");
			downLoadFile.createNewFile();

			// 访问网络资源
			URL url = new URL(SysApplication.contentObj.guide_color_icon);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// 获取联网响应码
			int reponseCode = conn.getResponseCode();
			// 判断网络资源是否可以访问
			if (reponseCode == HttpURLConnection.HTTP_OK) {
				in = conn.getInputStream();

				// 把文件保存到本地路径下
				fos = new FileOutputStream(downLoadFile);
				byte b[] = new byte[1024];
				int temp = 0;
				// read returns -1 at end of stream, and only temp bytes are written, so a final
				// partial chunk of, say, 300 bytes is not padded to 1024.
				while ((temp = in.read(b)) != -1) {
					fos.write(b, 0, temp);
				}
				in.close();
				fos.close();
				imgPath = downLoadFile.getAbsolutePath();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, closing whichever streams were opened and
			// disconnecting the connection.
			IndexLoadingActivity.closeStreams(in, fos);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return imgPath;
	}

}
