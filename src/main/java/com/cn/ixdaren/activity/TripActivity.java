/*
 * Home screen of the scenic area. onCreate fills the title, the weather line and the newest news
 * item from data already loaded into SysApplication. It then wires the return button and, through
 * setButton, one entry button per feature screen. loadNews fetches scenic info on a background
 * thread via upload, which posts the reply to newsHandler; on success the parsed JSON replaces the
 * static newsjsonObject that other screens can read. The back key and the return button both go
 * through returnClick, so closing always uses the same slide animation.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.WeatherObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.HTTPUrl;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.untility.upload;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 景区首页：名称、天气、资讯，以及各功能入口 */
public class TripActivity extends Activity {
	public static boolean One_Trip = false;
	/** 景区名称"name"、官网"add"、电话"tel"，加载前为空对象 */
	public static JSONObject newsjsonObject = new JSONObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_main);
		((TextView) findViewById(R.id.tripTitleText)).setText(SysApplication.contentObj.title);
		WeatherObj weather = SysApplication.weatherObj;
		// The weather text is set only when a current temperature was loaded; otherwise the
		// layout's default text stays.
		if (weather.tmp_current != null) {
			((TextView) findViewById(R.id.tripTitleWeather)).setText(weather.tmp_current
					+ " " + weather.tmp_desc + " " + weather.tmp_today);
		}
		// 资讯条显示最新一条资讯
		List<InfosListObj> news = SysApplication.infosMapList.get("news");
		// The key "news" may be absent or its list empty; then the news bar keeps its layout text.
		if (news != null && news.size() > 0) {
			InfosListObj item = news.get(0);
			((TextView) findViewById(R.id.tv_trip_news_title)).setText(item.title);
			((TextView) findViewById(R.id.tv_trip_news_content)).setText(item.time + " "
					+ item.source);
		}
		findViewById(R.id.return_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				returnClick();
			}
		});
		// Only starts a thread, so onCreate does not wait for the network.
		loadNews();
		setButton(R.id.imageBtnRoute, RouteActivity.class);
		setButton(R.id.map_click, CustomMapActivity.class);
		setButton(R.id.imageBtnInfo, InfoGridActivity.class);
		setButton(R.id.imageBtnTravel, TravelActivity.class);
		setButton(R.id.imageBtnVideo, VideosGridActivity.class);
		setButton(R.id.imageBtnPhoto, ScenicAtlasActivity.class);
		setButton(R.id.imageBtnExpense, PlayViewPagerActivity.class);
		setButton(R.id.imageBtnMore, MoreGridActivity.class);
		setButton(R.id.trip_news_bg, InfomationActivity.class);
	}

	// 功能入口按钮打开对应界面
	private void setButton(int id, final Class<?> cls) {
		// Called once per button from onCreate; cls is captured by the listener, so each button
		// opens its own screen.
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), cls));
				overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
			}
		});
	}

	// 联网获取景区名称、官网和电话
	private void loadNews() {
		// Without a network no request is made, and newsjsonObject keeps its previous value, which
		// on first use is the empty object.
		if (!HTTPUrl.CheckNetworkState(getApplicationContext())) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				// The URL is the news base, then the slug chosen on the loading screen, then the
				// suffix; for example, slug "abc" gives base + "abc.json?edition=2".
				new upload(newsHandler).Http_Get_Content(HTTPUrl.HTTP_NEWS_URL
						+ IndexLoadingActivity.scenic_slug + ".json?edition=2");
			}
		}).start();
	}

	/**
	 * Created while the activity is built on the main thread, so replies posted from the worker
	 * are handled on the main thread.
	 */
	private Handler newsHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what 0 is treated as a reply carrying a JSON string in obj; other codes are
			// ignored, and a parse failure leaves the old object in place.
			if (msg.what == 0) {
				try {
					newsjsonObject = new JSONObject((String) msg.obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void returnClick() {
		finish();
		overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key closes the screen; repeats go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnClick();
		}
		return super.onKeyDown(keyCode, event);
	}
}
