/*
 * Shows the articles attached to one stop of one route, picked by the RouteNum and item extras
 * from SysApplication.visitsListObj. The stop's title goes into the header, and each of its
 * articles becomes a list row through the adapter. The adapter is given handler, and a message
 * with what 0 carrying a Drawable opens a translucent dialog that shows the image until it is
 * tapped.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.adapter.RouteDetailItemAdapter;
import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//查看路线映像信息
public class RouteDetailActivity extends Activity {
	
	private RouteDetailItemAdapter adapter;
	private ListView routeDetailList;
	private ArticleListObj articleListObj;
	private Button quit;
	private View footImageView;
	private TextView routeDetailTitle;
	private int screenWidth;
	private int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// With no route data the activity closes and the process is killed before any layout is
		// set.
		if(SysApplication.visitsListObj.size() == 0){
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		setContentView(R.layout.activity_route_detail);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		//获取路线
		List<VisitsListObj> visitsList = SysApplication.visitsListObj;
		routeDetailTitle = (TextView) findViewById(R.id.routeDetailTitle);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt yields 0 for an absent key, so a missing extra selects the first route or
		// stop.
		int RouteNum = bundle.getInt("RouteNum");
		int itemNum = bundle.getInt("item");
		routeDetailList = (ListView) findViewById(R.id.routeDetailList);
		// handler is a field initializer, so it already exists when it is passed to the adapter
		// here.
		adapter = new RouteDetailItemAdapter(this,routeDetailList,handler);
		routeDetailList.setAdapter(adapter);
		
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				RouteDetailActivity.this.finish();
				overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
			}
		});
		
		VisitsListObj temp = visitsList.get(RouteNum);
		List<ArticleListObj> detailedSites = temp.detailedsSites;
		articleListObj = detailedSites.get(itemNum);
		// The header is a fixed resource prefix followed by the stop title.
		routeDetailTitle.setText(this.getResources().getString(R.string.travel_address) + articleListObj.title);
		
		loadDate();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RouteDetailActivity"); 
        MobclickAgent.onPause(this);		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RouteDetailActivity");
		MobclickAgent.onResume(this);  		
	}
	@Override
	protected void onDestroy() {
		// Stops the adapter's thread before clearing its data.
		adapter.threadQuit();
		adapter.clear();
		super.onDestroy();
	}
	
	public void loadDate(){
		// Clears first so a repeat call replaces the rows instead of appending to them.
		adapter.clean();
		List<ArticleObj> articleObjList = articleListObj.detailedsArticleList;
		for (int i = 0; i < articleObjList.size(); i++) {
			ArticleObj articleObj = articleObjList.get(i);
			adapter.addRoutes(articleObj.thumb_icon,articleObj.title,articleObj.description);
		}
	}
	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same exit transition as the quit button; the event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 按键处理
			finish();
			overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// For code 0, msg.obj must be a Drawable; other codes are ignored.
			if(msg.what == 0){
				footImageView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.alert_view, null);
				Drawable d =(Drawable)msg.obj;
				final ImageView alertImage = (ImageView)footImageView.findViewById(R.id.alert_image);
				final AlertDialog dialog = new AlertDialog.Builder(RouteDetailActivity.this).create();
				alertImage.setImageDrawable(d);
				Window window = dialog.getWindow();
				//设置Dialog透明程度
				WindowManager.LayoutParams lp = window.getAttributes();
				// An alpha of 0.9 keeps the dialog slightly see-through.
				lp.alpha = 0.9f;
				window.setAttributes(lp);
				// Adds 5 px of spacing on each side of the custom view.
				dialog.setView(footImageView,5,5,5,5);
				dialog.show();
				//点击消失
				footImageView.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						alertImage.destroyDrawingCache();
						footImageView.destroyDrawingCache();
						dialog.cancel();
					}
				});
			}
		};
	};
}
