/*
 * Shows a zoomable map built from a base bitmap (grey when the route is shown, colour otherwise),
 * a route-line overlay, one ImageButton marker per route point and a popup bubble for the tapped
 * marker. Bitmaps arrive from SyncBitmapLoader callbacks and are handed to mapLoadHandler, which
 * caches them in SysApplication static fields and reports MAP_LOAD_SUCCESS, MAP_LOAD_FAIL or
 * MAP_QUALITY_LOW to the parent handler. mhandler receives map-movement and popup-animation
 * messages and keeps markers, route line and popup aligned with the map. setData must run before
 * any load completes, because every result is posted to parentHandler.
 */
package com.cn.ixdaren.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.ixdaren.objects.RouteObj;
import com.cn.ixdaren.objects.RoutePointObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.untility.SyncBitmapLoader;
import com.cn.ixdaren.untility.SysApplication;

import io.vov.utils.Log;

public class CustomMapView extends RelativeLayout {
	/**
	 * GREY_MAP, MAP_ROUTE and COLOR_MAP are used as msg.what codes for mapLoadHandler; the public
	 * codes are sent to the parent handler.
	 */
	private final int GREY_MAP = 0;
	private final int MAP_ROUTE = 1;
	private final int COLOR_MAP = 2;
	public static final int MAP_LOAD_SUCCESS = 3;
	public static final int MAP_LOAD_FAIL = 4;
	public static final int MAP_QUALITY_LOW = 5;
	private final int CHARGE_MESSAGE = 9;

	private MapImageView imageMap;
	private ImageView popViewBG;
	private ImageView imageRouteLine;

	private Context context;
	private SyncBitmapLoader syncBitmapLoader = null;
	private boolean isquit = false;

	private RoutePointObj popPointObj = null;
	private PopupLayout layoutPopup;
	/**
	 * Popup anchor in the popup layout's own coordinates, which are offset by half the view size
	 * because that layout is twice the view size.
	 */
	private Point ptPopStart = new Point(); // 气泡起始画的点
	private RouteObj routeObj = null;
	private RelativeLayout layoutMap;
	private boolean isMapMove = false;
	private boolean isClickMarker = false;
	private boolean isAnimationStart = false;
	/**
	 * False from the start of a popup animation until POP_ANIM_END arrives.
	 */
	public static boolean isAnimOver = true;
	private boolean isShowRoute = true;
	/**
	 * Stays true until initGreyMap runs; while it is true a loaded base map chains the route load
	 * and records the source bitmap size.
	 */
	private boolean isInit = true;
	private boolean isInMapPage = true;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int mouseDownX = 0;
	private int mouseDownY = 0;
	private Handler parentHandler = null;
	private int routeNum = 0;

	public CustomMapView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		layoutMap = (RelativeLayout) findViewById(R.id.layout_map);
		imageMap = (MapImageView) findViewById(R.id.image_map);
		popViewBG = (ImageView) findViewById(R.id.image_pop_bg);
		imageRouteLine = (ImageView) findViewById(R.id.image_route_line);
		layoutPopup = (PopupLayout) View.inflate(context, R.layout.popup_view,
				null);
		// initData runs here only if setData came first; otherwise setData starts it.
		if (imageMap != null) {
			if (routeObj != null) {
				initData();
			}
			imageMap.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Touches are ignored during popup animation; returning false lets imageMap
					// still handle its own gestures.
					if (!isAnimationStart) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Log.i("ACTION_DOWN");
							mouseDownX = (int) event.getX();
							mouseDownY = (int) event.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							// A move of more than 10 px on either axis, e.g. 12 px in x, counts as
							// a drag, so the following ACTION_UP will not dismiss the popup.
							if (Math.abs(event.getX() - mouseDownX) > 10
									|| Math.abs(event.getY() - mouseDownY) > 10) {
								isMapMove = true;
								Log.i("ACTION_MOVE");
							}
							break;
						case MotionEvent.ACTION_UP:
							// A tap without a drag dismisses the open popup; the end of that
							// animation comes back to mhandler as DIS_ANIM_END.
							if (!isMapMove) {
								if (popPointObj != null) {
									layoutPopup.disappearAnimation();
								}
								imageMap.invalidate();
							}
							isMapMove = false;
							isClickMarker = false;
							break;
						}
					}
					return false;
				}
			});
		}
	}

	public boolean isShowRoute() {
		return isShowRoute;
	}

	public void setShowRoute(boolean isShowRoute) {
		this.isShowRoute = isShowRoute;
	}

	/**
	 * Reloads only the base map for the current mode; after initialisation isInit is false, so the
	 * result is applied without rebuilding markers.
	 */
	public void loadMap() {
		if (isShowRoute) {
			loadMap(SysApplication.contentObj.guide_grey_icon, GREY_MAP);
		} else {
			loadMap(SysApplication.contentObj.guide_color_icon, COLOR_MAP);
		}
	}

	// 设置数据
	public void setData(RouteObj routeObj, Handler handler, boolean isInMapPage,
			int w, int h) {
		// w and h are the view size used in every margin calculation below.
		this.routeObj = routeObj;
		this.parentHandler = handler;
		viewWidth = w;
		viewHeight = h;
		this.isInMapPage = isInMapPage;
		if (imageMap != null) {
			initData();
		}
	}

	public void configurationChanged() {// 屏幕旋转
		// Swaps the stored width and height for a rotation instead of measuring again.
		int temp = viewWidth;
		viewWidth = viewHeight;
		viewHeight = temp;
		imageMap.configurationChanged();
	}

	// 设置线路出示数据
	private void initData() {
		// Without a cached grey bitmap, its load is started and the route load follows from
		// onBitmapLoad; with one, the cached bitmap is reused and success is reported at once.
		if (SysApplication.bmpGrey == null) {
			loadMap(SysApplication.contentObj.guide_grey_icon, GREY_MAP);
		} else {
			initGreyMap();
			loadMap(routeObj.routeUrl, MAP_ROUTE);
			Message msg = new Message();
			msg.what = MAP_LOAD_SUCCESS;
			parentHandler.sendMessage(msg);
			checkMapQuality();
		}
	}

	public void setScreenLock() {
		layoutPopup.LockScreen();
	}

	private void loadMap(String mapUrl, final int mapType) {
		// One loader is created lazily and reused for every later load.
		if (syncBitmapLoader == null) {
			syncBitmapLoader = new SyncBitmapLoader(context);
		}
		syncBitmapLoader.loadBitmap(mapUrl, new SyncBitmapLoader.OnImageLoadListener() {
			public void onError() {
				syncBitmapLoader.threadQuit();
				sendMapLoadMsg(false);
			}

			// The bitmap is passed through mapLoadHandler so the views are touched on the thread
			// that created this view.
			public void onBitmapLoad(final Bitmap bitmap) {
				if (bitmap != null) {
					Message msg = new Message();
					msg.what = mapType;
					msg.obj = bitmap;
					mapLoadHandler.sendMessage(msg);
					// Only the first base-map load chains the route-image load.
					if (isInit) {
						loadMap(routeObj.routeUrl, MAP_ROUTE);
					}
				} else {
					syncBitmapLoader.threadQuit();
					sendMapLoadMsg(false);
				}
			}

			// Source dimensions become the reference scale for calculatePointPos and
			// checkMapQuality.
			public void onGetBitmapWH(int W, int H) {
				if (isInit) {
					SysApplication.bmpWidth = W;
					SysApplication.bmpHeight = H;
				}
			}
		});
	}

	private void sendMapLoadMsg(boolean isSuccess) {
		Message msg = new Message();
		msg.what = isSuccess ? MAP_LOAD_SUCCESS : MAP_LOAD_FAIL;
		parentHandler.sendMessage(msg);
	}

	public Handler mhandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// what 0 comes from the map image, to which initGreyMap gives this handler.
			if (msg.what == 0) {
				refreshIfMapMove();
			} else if (msg.what == PopupLayout.DIS_ANIM_END) { // 气泡动画结束
				popViewBG.setVisibility(GONE);
				// A marker-tap dismissal opens the new popup; any other dismissal removes the
				// popup and restores all markers.
				if (isClickMarker) { // 点中气泡
					popupOverlay();
				} else { // 拖动地图气泡消失
					AudioPlayLayout audioPlayLayout = new AudioPlayLayout(
							context);
					if (audioPlayLayout.isRegist) {
						audioPlayLayout.context.unregisterReceiver(audioPlayLayout.receiverHome);
					}
					layoutMap.removeView(layoutPopup);
					popPointObj = null;
					showAllPops();
				}
				isAnimationStart = false;
			} else if (msg.what == PopupLayout.POP_ANIM_END) {
				isAnimOver = true;
				isAnimationStart = false;
				imageMap.invalidate();
			}
		}
	};

	public Handler mapLoadHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			Bitmap bmp = (Bitmap) msg.obj;
			if (msg.what == GREY_MAP) {
				// The colour bitmap is recycled before the grey one is stored, so only one base
				// bitmap stays cached.
				SysApplication.recycleBmpColor();
				SysApplication.bmpGrey = bmp;
				// During initialisation the grey map also builds markers; later it only swaps the
				// bitmap and realigns the overlay layer.
				if (isInit) {
					initGreyMap();
				} else {
					imageMap.setBitmap(SysApplication.bmpGrey);
					layoutMap.setVisibility(VISIBLE);
					repositionPoints();
					resetRouteLine();
					sendMapLoadMsg(true);
				}
			} else if (msg.what == MAP_ROUTE) {
				SysApplication.bmpRoute = bmp;
				initRoute();
				sendMapLoadMsg(true);
			} else if (msg.what == COLOR_MAP) {
				// Colour mode frees the grey bitmap and hides layoutMap, which holds the markers
				// and route line.
				SysApplication.recycleBmpGrey();
				layoutMap.setVisibility(GONE);
				SysApplication.bmpColor = bmp;
				imageMap.setBitmap(SysApplication.bmpColor);
				sendMapLoadMsg(true);
			}
			// Runs after every load type, including the route image.
			checkMapQuality();
		}
	};

	// 初始化灰色地图
	private void initGreyMap() {
		imageMap.InitMapView(SysApplication.bmpGrey, mhandler, isInMapPage);
		addPoints();
		// Clearing isInit ends the chained route loads and size recording.
		isInit = false;
		layoutPopup.setHandler(mhandler);
	}

	// 初始化路线地图
	private void initRoute() {
		imageRouteLine.setBackgroundDrawable(new BitmapDrawable(
				SysApplication.bmpRoute));
		resetRouteLine();
	}

	private void checkMapQuality() { // 判断原图片质量是否小于屏幕显示的质量
		// The null checks come first so getWidth is never called on a missing bitmap; e.g. a
		// loaded width of 1024 under a recorded source width of 2048 reports low quality.
		if (((isShowRoute && SysApplication.bmpGrey != null) || (!isShowRoute && SysApplication.bmpColor != null))
				&& ((isShowRoute && SysApplication.bmpGrey.getWidth() < SysApplication.bmpWidth) || (!isShowRoute && SysApplication.bmpColor
						.getWidth() < SysApplication.bmpWidth))) {
			Message msg = new Message();
			msg.what = MAP_QUALITY_LOW;
			parentHandler.sendMessage(msg);
		}
	}

	// 刷新气泡的位置和地图的位置
	private void refreshIfMapMove() {
		if (layoutPopup != null && popPointObj != null
				&& layoutPopup.getVisibility() == VISIBLE) {
			Point ptPop = calculatePointPos(popPointObj.ptPos);
			// Lifting by one fifth of the pop1 height matches popupOverlay, so the offset from
			// ptPopStart is zero while the map has not moved.
			ptPop.y -= getResources().getDrawable(R.drawable.pop1)
					.getIntrinsicHeight() / 5;
			Point ptPopup = new Point(ptPop);
			ptPopup.x += viewWidth / 2;
			ptPopup.y += viewHeight / 2;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					viewWidth * 2, viewHeight * 2);
			// The margins shift the double-size popup by the marker's movement: if the marker
			// moved 30 px right, left becomes -w/2+30 and right -w/2-30.
			lp.setMargins(-viewWidth / 2 + (ptPopup.x - ptPopStart.x),
					-viewHeight / 2 + (ptPopup.y - ptPopStart.y), -viewWidth
							/ 2 - (ptPopup.x - ptPopStart.x), -viewHeight / 2
							- (ptPopup.y - ptPopStart.y));
			layoutPopup.setLayoutParams(lp);
			View v = ((Activity) context).getWindow().findViewById(
					Window.ID_ANDROID_CONTENT);
			// If the marker leaves the content area, the popup is dismissed with isClickMarker
			// false, so the DIS_ANIM_END path removes it.
			if (ptPop.x > 0 && ptPop.x < v.getWidth() && ptPop.y > 0
					&& ptPop.y < v.getHeight()) {
				if (android.os.Build.VERSION.SDK_INT >= 11) { // 当api版本小于11时.不移动气泡
					layoutPopup.repositionPopup(ptPopup); // 重新设置气泡的位置
				}
			} else {
				isClickMarker = false;
				layoutPopup.disappearAnimation();
			}
		}
		// Markers and the route line exist only in route mode.
		if (isShowRoute) {
			repositionPoints(); // 重新设置标记点的位置
			resetRouteLine(); // 重新设置路线的位置
		}
		imageMap.invalidate();
	}

	// 重新设置路线的位置
	public void resetRouteLine() {
		Point ptMap = imageMap.getXYPoint();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) imageMap.getMapWidth(), (int) imageMap.getMapHeight());
		// The overlay is sized to the scaled map and placed at its origin; e.g. map width 1500,
		// view 1000, origin x -200 gives a right margin of -300.
		lp.setMargins(ptMap.x, ptMap.y, -((int) (imageMap.getMapWidth())
				- viewWidth + ptMap.x), -((int) (imageMap.getMapHeight())
				- viewHeight + ptMap.y));
		imageRouteLine.setLayoutParams(lp);
	}

	public void onDestroy() {
		// Releases the bitmaps cached in SysApplication.
		SysApplication.recycleBmps();
		imageRouteLine.setBackgroundDrawable(null);

		if (layoutPopup != null) {
			layoutPopup.ClearSubItem();
		}
	}

	public void clearAudio() {
		if (layoutPopup != null) {
			layoutPopup.ClearSubItem();
		}
	}

	public void addPoints() {
		if (layoutMap.getChildCount() > 0) {
			// The first two children are kept; every later child, i.e. the markers from a previous
			// call, is removed.
			layoutMap.removeViews(2, layoutMap.getChildCount() - 2);
		}
		// Markers are added from last to first, so lower-indexed markers are drawn above higher
		// ones.
		for (int i = routeObj.pointList.size() - 1; i >= 0; i--) {
			final RoutePointObj pointData = routeObj.pointList.get(i);

			pointData.marker = new ImageButton(context);
			int drawableID;
			// The drawable is chosen by name from the list position, e.g. i = 0 gives pop1, or
			// other_pop1 when typeID is not 0.
			if (pointData.typeID == 0) {
				drawableID = getResources().getIdentifier("pop" + (i + 1),
						"drawable", context.getPackageName());
			} else {
				drawableID = getResources().getIdentifier(
						"other_pop" + (i + 1), "drawable",
						context.getPackageName());
			}
			pointData.marker.setBackgroundResource(drawableID);

			layoutMap.addView(pointData.marker);

			Point pt = calculatePointPos(pointData.ptPos);
			pointData.marker.setLayoutParams(getPointLP(pt));
			pointData.marker.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Only free content or points with index 0 or 1 open a popup; other points
					// trigger the charge message.
					if (SysApplication.contentObj.isFree
							|| pointData.index == 0 || pointData.index == 1) {
						// A tap does nothing while another popup is open.
						if (popPointObj == null) {
							isClickMarker = true; // 点中marker才会有气泡动画
							if (popPointObj == null) {
								popPointObj = pointData;
								popupOverlay();
							}
							hideOtherPops();
							imageMap.invalidate();
						}
					} else {
						NetworkManager.ChargeMessage(context);
					}
				}
			});
		}
	}

	// 重新设置标记点的位置
	private void repositionPoints() {
		for (int i = 0; i < routeObj.pointList.size(); i++) {
			RoutePointObj pointData = routeObj.pointList.get(i);
			Point pt = calculatePointPos(pointData.ptPos);
			pointData.marker.setLayoutParams(getPointLP(pt));
		}
	}

	// 设置marker位置
	private RelativeLayout.LayoutParams getPointLP(Point pt) {
		// pop1's size is the reference for every marker; outside the map page markers are drawn at
		// three quarters of it.
		Drawable drawable = getResources().getDrawable(R.drawable.pop1);
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		LayoutParams lp;
		if (isInMapPage) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			width = width * 3 / 4;
			height = height * 3 / 4;
			lp = new LayoutParams(width, height);
		}
		// The point becomes the marker's bottom centre: pt (200, 300) with a 40×60 marker gives
		// left 180 and top 240.
		int left = pt.x - width / 2, top = pt.y - height, right = viewWidth
				- pt.x - width, bottom = viewHeight - pt.y;
		lp.setMargins(left, top, right, bottom);
		return lp;
	}

	// 计算标记点的位置
	private Point calculatePointPos(Point pt) {
		// A fixed offset is added in source-bitmap pixels, then the result is scaled from the
		// source size to the displayed map and moved by the map origin; e.g. source x 100, map
		// width 1000 over bmpWidth 2000, origin 0 gives x 50.
		int pointX = pt.x + 34, pointY = pt.y + 102;
		Point ptPoint = new Point(); // 设置标记点所在的位置
		Point ptMap = imageMap.getXYPoint(); // 获取地图原点的位置
		ptPoint.x = (int) (pointX * imageMap.getMapWidth()
				/ SysApplication.bmpWidth + ptMap.x);
		ptPoint.y = (int) (pointY * imageMap.getMapHeight()
				/ SysApplication.bmpHeight + ptMap.y);
		return ptPoint;
	}

	// 显示气泡动画
	private void popupOverlay() {
		// 气泡弹出时
		isAnimOver = false;
		// Blocks map touches until the popup animation ends.
		isAnimationStart = true;
		popViewBG.setVisibility(VISIBLE);
		// 保存气泡的位置
		ptPopStart = calculatePointPos(popPointObj.ptPos);
		// Same half-view shift as in refreshIfMapMove, because the popup layout below is twice the
		// view size with negative half margins.
		ptPopStart.x += viewWidth / 2;
		ptPopStart.y += viewHeight / 2;
		ptPopStart.y = ptPopStart.y
				- getResources().getDrawable(R.drawable.pop1)
						.getIntrinsicHeight() / 5;
		// 改变弹出位置
		LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth * 2,
				viewHeight * 2);
		lp.setMargins(-viewWidth / 2, -viewHeight / 2, -viewWidth / 2,
				-viewHeight / 2);
		layoutPopup.setLayoutParams(lp);
		layoutPopup.setVisibility(VISIBLE);
		// Removing and re-adding the marker keeps it drawn above the popup.
		layoutMap.removeView(popPointObj.marker);
		layoutMap.addView(layoutPopup);
		layoutMap.addView(popPointObj.marker);
		// 设置气泡内容
		layoutPopup.setPoint(popPointObj, ptPopStart);
		layoutPopup.popupAnimation();
	}

	// 隐藏其他标记
	private void hideOtherPops() {
		for (int i = 0; i < routeObj.pointList.size(); i++) {
			RoutePointObj pointData = routeObj.pointList.get(i);
			// Compares RoutePointObj.index, not the list position; drawable names use the list
			// position.
			if (pointData.index != popPointObj.index) { // 隐藏其他点，只显示点中点
				int drawableID;
				if (pointData.typeID == 0) {
					drawableID = getResources().getIdentifier(
							"pop_down_" + (i + 1), "drawable",
							context.getPackageName());
				} else {
					drawableID = getResources().getIdentifier(
							"other_pop_down" + (i + 1), "drawable",
							context.getPackageName());
				}
				if (pointData.marker != null) {
					pointData.marker.setBackgroundResource(drawableID);
					// Other markers stay unclickable until showAllPops restores them.
					pointData.marker.setClickable(false);
				}
			}
		}
	}

	public void showAllPops() {
		for (int i = 0; i < routeObj.pointList.size(); i++) {
			RoutePointObj pointData = routeObj.pointList.get(i);
			int drawableID;
			if (pointData.typeID == 0) {
				drawableID = getResources().getIdentifier("pop" + (i + 1),
						"drawable", context.getPackageName());
			} else {
				drawableID = getResources().getIdentifier(
						"other_pop" + (i + 1), "drawable",
						context.getPackageName());
			}
			if (pointData.marker != null) {
				pointData.marker.setBackgroundResource(drawableID);
				// Restores the normal drawable and clickability of every marker that has one.
				pointData.marker.setClickable(true);
			}
		}
	}

	public void hidePopup() {
		// Removes the popup at once, without the dismiss animation, and only while it is visible.
		if (layoutPopup.getVisibility() == VISIBLE) {
			popPointObj = null;
			layoutPopup.ClearSubItem();
			layoutMap.removeView(layoutPopup);
			popViewBG.setVisibility(GONE);
		}
	}
}
