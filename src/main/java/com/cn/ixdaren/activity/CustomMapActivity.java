/*
 * Shows one route from SysApplication.routesList on a CustomMapView, chosen by the "route_index"
 * intent extra, which defaults to 0. The route data goes to the view once, on the first global
 * layout pass, together with the screen's pixel size. The view reports back through mapHandler:
 * code 3 makes the map visible, 4 opens an error dialog and 5 shows a low-quality toast. Every
 * message hides the progress overlay, and setProgressShow turns some buttons off while that
 * overlay is up. Every exit goes through returnClick, which clears the view's audio before the
 * activity finishes.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cn.ixdaren.objects.RouteObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.CustomMapView;
import com.umeng.analytics.MobclickAgent;

public class CustomMapActivity extends Activity{
	
	/** Container function */
	private ImageView returnBtn;
	private ImageView routeShowBtn;
	private ImageView routeHideBtn;
	private ImageView mapLocationBtn;
	/** Other */
	private boolean isquit = false;
	private CustomMapView mapView;
	private boolean isMapLoad = false;
	private RouteObj routeObj = new RouteObj();
	private RelativeLayout layoutProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// An empty route list finishes the activity and kills the process before any layout or
		// lookup, because routesList.get below would throw on an empty list.
		if (SysApplication.routesList.size() == 0) {
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		setContentView(R.layout.activity_custom_map);
		
		returnBtn = (ImageView)this.findViewById(R.id.map_return);
		
		routeShowBtn = (ImageView)this.findViewById(R.id.map_route_show);
		routeHideBtn = (ImageView)this.findViewById(R.id.map_route_hide);
		mapLocationBtn = (ImageView)this.findViewById(R.id.map_location);
		mapView = (CustomMapView)this.findViewById(R.id.map_view);
		layoutProgress = (RelativeLayout) this.findViewById(R.id.layout_progress);
		buttonClickListener();
		
		// The extra must be a valid index into routesList, or get throws. A missing extra selects
		// route 0.
		routeObj = SysApplication.routesList.get(getIntent().getIntExtra("route_index", 0));
		// The overlay stays up until mapHandler gets its first message from the view.
		setProgressShow(true);
		
		/** 计算地图显示宽高 */
		ViewTreeObserver mapVTO = mapView.getViewTreeObserver();
		// The listener fires on every layout pass. The first pass hands the data to the view and
		// sets isMapLoad, and a later pass removes the listener, so setData runs only once.
		mapVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (isMapLoad) {
					@SuppressWarnings("deprecation")
					ViewTreeObserver obs = mapView.getViewTreeObserver();
					obs.removeGlobalOnLayoutListener(this);
				}else {
					
					// Uses the full display size from the window manager, not the measured size of
					// mapView.
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth = dm.widthPixels;
					int screenHeight = dm.heightPixels;
					
					mapView.setData(routeObj, mapHandler, true, screenWidth, screenHeight);
					isMapLoad = true;
				}
			}
		});
	}
	
	// 屏幕方向改变 
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The view is told about the new configuration first, and then its route line is rebuilt.
		mapView.configurationChanged();
		mapView.resetRouteLine();
	}
	
	public Handler mapHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// Codes come from CustomMapView: 4 is a load error, 3 means the map is ready to show
			// and 5 means low quality. Any other code only hides the overlay.
			if (msg.what == 4) {
				loadMapError();
			}else if (msg.what == 3) {
				mapView.setVisibility(View.VISIBLE);
			}else if (msg.what == 5) {
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.map_low_quality_msg), Toast.LENGTH_LONG).show(); 
			}
			// This runs for every message, including unknown codes, so it also turns the buttons
			// back on.
			setProgressShow(false);
		}
	};
	
	/** 加载地图出错 
	 * 
	 * */
	private void loadMapError(){
		
		// Confirming the error dialog leaves the activity through returnClick, so audio is cleared
		// as on a normal exit.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.map_load_error_title);
		builder.setMessage(R.string.map_load_error_msg);
		builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				returnClick();
		      }});
		builder.create();
		builder.show();
    }

	/** 监听点击事件
	 * 
	 * */
	private void buttonClickListener(){
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				returnClick();
			}
		});
		
		routeShowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Shows the route only when it is hidden and the static CustomMapView.isAnimOver
				// is true. Otherwise the click just sets that flag to true, so a later click can
				// get through.
				if (!mapView.isShowRoute() && CustomMapView.isAnimOver) {
					
					mapView.setShowRoute(true);
					routeShowBtn.setBackgroundResource(R.drawable.route_show_down);
					routeHideBtn.setBackgroundResource(R.drawable.route_hide_up);
					setProgressShow(true);
					// The map reloads after the show flag changes, and the overlay stays until the
					// view posts to mapHandler.
					mapView.loadMap();
					
				}else {
					CustomMapView.isAnimOver = true;
				}
			}
		});
		
		routeHideBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (mapView.isShowRoute() && CustomMapView.isAnimOver) {
					
					mapView.setShowRoute(false);
					routeShowBtn.setBackgroundResource(R.drawable.route_show_up);
					routeHideBtn.setBackgroundResource(R.drawable.route_hide_down);
					setProgressShow(true);
					
					// Hiding closes the single open popup and brings back all popups before the
					// map reloads.
					mapView.hidePopup();
					mapView.showAllPops();
					mapView.loadMap();
				}
			}
		});
		
		mapLocationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				// Passes routeObj.index rather than the incoming extra, so the location screen
				// gets the index stored on the route itself.
				intent.putExtra("route_index", routeObj.index);
				intent.setClass(CustomMapActivity.this, ScenicMapLocationActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
			}
		});
	}

	
	/** 设置进度条是否显示，禁按键点击事件
	 * 
	 * @param isShow
	 */
	private void setProgressShow(boolean isShow){
		// While the overlay shows, it disables the return, route-show and location buttons, and
		// showing it again disables them again.
		layoutProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
		returnBtn.setClickable(!isShow);
		routeShowBtn.setClickable(!isShow);
		mapLocationBtn.setClickable(!isShow);
	}
	
	
	@Override
	protected void onPause() {
    	// The screen lock is set on the view before the platform pause runs.
    	mapView.setScreenLock();
		super.onPause();
		MobclickAgent.onPageEnd("CustomMapActivity");
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CustomMapActivity");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Only the first back event of a press runs returnClick. Auto-repeat events skip it.
		   if (keyCode == KeyEvent.KEYCODE_BACK
		    		&& event.getRepeatCount() == 0) {
		    	returnClick();
		    }
		   return super.onKeyDown(keyCode, event);
	}
	
	private void returnClick(){
    	// mapView is null only if onCreate stopped before findViewById ran.
    	if (mapView != null) {
    		mapView.clearAudio();
    	}
    	finish();
    	// The slide direction mirrors the one used when a screen is opened from here.
    	overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
    	System.gc();
    }
	
}
