/*
 * Shows either the tips or the news list in one ListView, swapping between two adapters when a
 * title tab is tapped. A tab click sets the adapter and sends message 0 (news) or 1 (tips) to the
 * handler, which restyles the tabs, reloads tipsList from SysApplication.infosMapList and
 * refreshes the adapter. tipsList holds whichever list was loaded last, and onItemClick reads
 * positions from it. That click opens TravelActivity for travel tips, or TravelDetailActivity with
 * the item's title, time, source and a header image. Tab clicks are disabled while a detail screen
 * opens and enabled again in onResume.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.adapter.InfoItemAdapter;
import com.cn.ixdaren.adapter.InfoMessageItemAdapter;
import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.TipsType;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区信息主界面 包括tips和news两种信息
 */
public class InfomationActivity extends Activity implements
		AdapterView.OnItemClickListener {
	public Handler handler = new Handler() {
		// Overrides dispatchMessage, so every message comes here directly; codes other than 0 and
		// 1 are ignored.
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			// 更新news view界面
			case 0:
				titleLeft.setTextColor(getResources().getColor(
						R.color.info_title_select));
				leftBar.setVisibility(View.VISIBLE);
				titleRight.setTextColor(Color.WHITE);
				rightBar.setVisibility(View.INVISIBLE);
				// loadDate is followed by loadMessage, so tipsList ends up holding the news list
				// and the news adapter is refilled from it.
				loadDate();
				loadMessage();
				adapterMessage.notifyDataSetChanged();

				break;
			// 更新tips view界面
			case 1:
				titleLeft.setTextColor(Color.WHITE);
				leftBar.setVisibility(View.INVISIBLE);
				titleRight.setTextColor(getResources().getColor(
						R.color.info_title_select));
				rightBar.setVisibility(View.VISIBLE);
				// tipsList becomes the tips list again here, matching the tips adapter now on
				// screen.
				loadDate();
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	private InfoItemAdapter adapter;
	private AdView adView;
	private InfoMessageItemAdapter adapterMessage;
	private TextView titleLeft, titleRight;
	private ImageView leftBar, rightBar;
	private Button quit;
	private RelativeLayout layoutLeft, layoutRight;
	private ListView moreList;
	private List<InfosListObj> tipsList = new ArrayList<InfosListObj>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		layoutLeft = (RelativeLayout) findViewById(R.id.InfoLayoutTilteLeft);
		layoutRight = (RelativeLayout) findViewById(R.id.InfoLayoutTilteRight);

		// 获取控件
		leftBar = (ImageView) findViewById(R.id.InfoTitleBarLeft);
		rightBar = (ImageView) findViewById(R.id.InfoTitleBarRight);
		titleLeft = (TextView) findViewById(R.id.InfoTitleLeft);
		titleRight = (TextView) findViewById(R.id.InfoTitleRight);
		moreList = (ListView) findViewById(R.id.InfoList);
		adView = (AdView) findViewById(R.id.ad_view);
		// Both adapters share the same ListView and this handler; the tips adapter is the one
		// shown first.
		adapter = new InfoItemAdapter(this, moreList, handler);
		adapterMessage = new InfoMessageItemAdapter(this, moreList, handler);
		moreList.setAdapter(adapter);
		moreList.setOnItemClickListener(this);

		// 返回主页面
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});

		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Acts only when the news tab isn't already selected; the news adapter is cleared
				// and attached before message 0 refills it.
				if (leftBar.getVisibility() != View.VISIBLE) {
					adapterMessage.clean();
					moreList.setAdapter(adapterMessage);
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});

		titleRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rightBar.getVisibility() != View.VISIBLE) {
					// Clearing the news adapter makes its count zero, which onItemClick uses to
					// tell that the tips tab is showing.
					adapterMessage.clean();
					moreList.setAdapter(adapter);
					Message msg = Message.obtain();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		});

		Button more = (Button) findViewById(R.id.more_info);
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						MoreGridActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate,
						R.anim.pull_left_translate);
			}
		});

		// 加载tips信息
		loadDate();

	}

	@Override
	protected void onResume() {
		// Re-enables the tabs that onItemClick disables before opening a detail screen.
		startClick(true);
		adView.startTimer();
		super.onResume();
		MobclickAgent.onPageStart("InfomationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 当系统准备启动或者恢复另一个Activity的时候调用,用于保存数据,停止动画等
	 */
	@Override
	protected void onPause() {
		// Stops the ad timer that onResume started.
		adView.stopTimer();
		super.onPause();
		MobclickAgent.onPageEnd("InfomationActivity");
		MobclickAgent.onPause(this);
	}

	// 启用或禁用标题切换
	private void startClick(boolean isEnabled) {
		titleLeft.setEnabled(isEnabled);
		titleRight.setEnabled(isEnabled);
	}

	// tips加载
	public void loadDate() {
		tipsList = SysApplication.infosMapList.get("tips");
	}

	// 消息加载
	public void loadMessage() {
		adapterMessage.clean();
		// Replaces tipsList, so item clicks now index into the news list; a null list leaves the
		// adapter empty.
		tipsList = SysApplication.infosMapList.get("news");
		if (tipsList != null) {
			for (int i = 0; i < tipsList.size(); i++) {
				InfosListObj infoObj = tipsList.get(i);
				adapterMessage.addInfoNews(infoObj.title, infoObj.time,
						infoObj.source);
			}
		}
	}

	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// 跳转到旅游信息
		int typeID = tipsList.get(position).tip_type_cd;
		if (typeID == TipsType.travels) {
			Intent intent = new Intent(getApplicationContext(),
					TravelActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_translate,
					R.anim.pull_left_translate);
		} else {
			this.startClick(false);
			Intent intent = new Intent(this, TravelDetailActivity.class);
			Bundle bundle = new Bundle();
			// 设置标题id
			int drawableID = 0;
			// A non-empty news adapter means the news tab is showing, so the generic header is
			// used; otherwise the header is chosen by tip type.
			if (adapterMessage.getCount() > 0) {
				bundle.putInt("title_image", R.drawable.infomation_title);
			} else {
				// Each image is looked up by name at run time; a type not listed here, or a
				// drawable that isn't found, leaves the id at 0.
				switch (typeID) {
				case TipsType.tickets:
					drawableID = getResources().getIdentifier("title_ticket",
							"drawable", getApplicationContext().getPackageName());
					break;
				case TipsType.traffic:
					drawableID = getResources()
							.getIdentifier("title_traffic", "drawable",
									getApplicationContext().getPackageName());
					break;
				case TipsType.todo:
					drawableID = getResources().getIdentifier("title_play",
							"drawable", getApplicationContext().getPackageName());
					break;
				case TipsType.consume:
					drawableID = getResources()
							.getIdentifier("title_consume", "drawable",
									getApplicationContext().getPackageName());
					break;
				case TipsType.arm:
					drawableID = getResources().getIdentifier("title_arm",
							"drawable", getApplicationContext().getPackageName());
					break;
				case TipsType.feast:
					drawableID = getResources().getIdentifier("title_feast",
							"drawable", getApplicationContext().getPackageName());
					break;
				case TipsType.way:
					drawableID = getResources()
							.getIdentifier("title_the_way", "drawable",
									getApplicationContext().getPackageName());
					break;
				case TipsType.alert:
					drawableID = getResources().getIdentifier("title_alert",
							"drawable", getApplicationContext().getPackageName());
					break;
				case TipsType.tips:
					drawableID = getResources().getIdentifier("title_tip",
							"drawable", getApplicationContext().getPackageName());
					break;
				}
				bundle.putInt("title_image", drawableID);
			}
			// Left tells the detail screen whether the item came from the news tab.
			bundle.putBoolean("Left", adapterMessage.getCount() > 0);
			bundle.putString("module", ActivityTag.Info);
			// 加载tips详细信息
			bundle.putInt("itemId", position);
			bundle.putString("title", tipsList.get(position).title);
			bundle.putString("time", tipsList.get(position).time);
			bundle.putString("source", tipsList.get(position).source);

			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_translate,
					R.anim.pull_left_translate);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}

}
