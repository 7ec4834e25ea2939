/*
 * Shows one sightseeing route from the shared SysApplication lists: a header with the route map,
 * and when there are several routes a paged menu of route names, above a list of the route's
 * stops. The index RouteNum selects both the stops in SysApplication.visitsListObj and the map
 * data in SysApplication.routesList. The slide menu and the navigation bar are given mhandler,
 * whose codes from 10 upward switch to another route by clearing the shared adapter, refilling it
 * with loadDate and reloading the map, while code 3 starts a one-time slide-in animation. The map
 * view reports its load result to mapHandler, which hides the progress bar. The flag isClick
 * blocks a second navigation until the next onResume.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cn.ixdaren.adapter.RouteItemAdapter;
import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.AdView;
import com.cn.ixdaren.view.ContentScrollView;
import com.cn.ixdaren.view.CustomMapView;
import com.cn.ixdaren.view.NavigationBarsView;
import com.cn.ixdaren.view.SlideMenuLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//浏览路线
public class RouteActivity extends Activity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Index into both visitsList and SysApplication.routesList; loadDate sets it, and loadingMap,
	 * the map button and item clicks read it.
	 */
	private int RouteNum = 0; //记录进入该页面的景点号
	private ListView viewRouteList;
	/**
	 * Stops of the current route; onItemClick maps list position p to entry p - 1.
	 */
	private List<ArticleListObj> detailedSites;
	private Handler handler;
	private View footView;
	private VisitsListObj visitsListObj;
	private RouteItemAdapter adapter;
	private List<VisitsListObj> visitsList;

	/**
	 * Reset from visitsList in onCreate; a value of 1 selects the map-only header, anything larger
	 * selects the paged header.
	 */
	private int mCount = 5;

	/**
	 * Current slide menu page; the arrow buttons change it and onPageSelected resyncs it.
	 */
	private int pagerIndex = 0;
	/**
	 * One view per menu row of up to two route names, each shown as a page of viewPager.
	 */
	private ArrayList<View> menuViews = null;
	private ViewGroup main = null;

	private ViewPager viewPager = null;

	private ImageView imagePrevious = null, imageNext = null;
	boolean isClick = false;//标记当前是否点击了跳转按钮
	private CustomMapView mapView = null;
	private ImageView map_button;
	private ProgressBar pBar = null;
	private Button quit;
	private RelativeLayout layoutTitle;
	private LinearLayout linearLayoutMid;

	private ContentScrollView scrollView;

	private int lastVisibleIndex = 0;
	private int visibleItemCount; // 当前窗口可见总项数
	private NavigationBarsView navigation;//控制总数的滚动条
	private View headView;//列表头部视图
	private int visibleLastIndex = 0;//最后的可视项索引
	
	/**
	 * Set by the first matching code 3 message so the slide-in animation runs at most once per
	 * activity instance.
	 */
	private boolean isViewable = false;
	/**
	 * Receives the map view's load result: code 4 sets the default image as background and code 3
	 * reveals the map; every message, of any code, hides the progress bar that loadingMap showed.
	 */
	public Handler mapHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			//添加默认图
			if(msg.what == 4){
				mapView.setBackgroundResource(R.drawable.default_image_big);
			}
			//显示地图
			else if (msg.what == 3){
				mapView.setVisibility(View.VISIBLE);
			}
			pBar.setVisibility(View.GONE);
		}
	};
	public Handler mhandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// The loop runs once per route so that what == i + 10 selects route i, e.g. 12 selects
			// route 2; other codes fall through to the check for 3, which isViewable keeps from
			// repeating. An empty visitsList means nothing is handled.
			for (int i = 0; i < visitsList.size(); i++) {
					
					if(msg.what == (i+10)){
						RouteNum = i;
						// Cleared first because loadDate only appends entries.
						adapter.clean();
						loadDate(i);
						loadingMap();
						break;
					}else if(msg.what == 3){
						// Animates only when the last reported visible item count equals msg.arg1
						// + 2.
						if(visibleItemCount == msg.arg1+2 && !isViewable){
							isViewable = true;
							
							//获取动画
							Animation alp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
							Animation translation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translation);
							Animation translation_map = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translation_mapping);
							//设置动画执行后是否回到原处
							alp.setFillAfter(true);
							// setFillAfter keeps each view at its end position until
							// clearAnimation is called.
							translation.setFillAfter(true);
							translation_map.setFillAfter(true);
							//启动动画
							viewRouteList.startAnimation(translation);
							mapping_listview.startAnimation(translation_map);
							translation.setAnimationListener(new Animation.AnimationListener() {	
								@Override
								public void onAnimationStart(Animation animation) {
								}
								@Override
								public void onAnimationRepeat(Animation animation) {
								}
								@Override
								public void onAnimationEnd(Animation animation) {
									// When the list's slide ends, both views drop their
									// animations, the adapter's static isRefresh flag is set, and
									// mapping_listview, which shares the adapter, is hidden.
									viewRouteList.clearAnimation();
									mapping_listview.clearAnimation();
									RouteItemAdapter.isRefresh = true;
									mapping_listview.setVisibility(View.GONE);
								}
							});
							
						}
					}

				}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_route);
		
		// Without route map data there is nothing to draw, so the activity closes and the whole
		// process is killed.
		if(SysApplication.routesList.size() == 0){
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		// onDestroy sets this back to true.
		SysApplication.ActivityFinish = false;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		layoutTitle = (RelativeLayout) findViewById(R.id.relativeLayoutTopMap);
		linearLayoutMid = (LinearLayout) findViewById(R.id.linearLayoutMid);
		footView = getLayoutInflater().inflate(R.layout.foot_view, null);
		handler = new Handler();
		mapping_listview = (ListView) findViewById(R.id.mapping_listview);
		viewRouteList = (ListView) findViewById(R.id.routeList);
		
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops repeated taps from finishing twice; onResume clears the flag.
				if (!isClick) {
					isClick = true;
					finish();
					System.gc();
					overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);		
				}
			}
		});
		//获取景点路线数据
		visitsList = SysApplication.visitsListObj;
		// The route count drives NavigationBarsView's static bar count and the menu layout below.
		mCount = visitsList.size();
		//设置路线数目
		NavigationBarsView.countBars = mCount;
		
		//设置并初始化滑动菜单数据
		menuViews = new ArrayList<View>();
		// mhandler is also handed to the navigation bar below, so both views share its message
		// codes.
		SlideMenuLayout menu = new SlideMenuLayout(this,mhandler);
		if (mCount == 1) {
			String menuString[][] = new String[][] {
					{visitsList.get(0).name},
			};
			for (int i = 0; i < menuString.length; i++) {
				menuViews.add(menu.getSlideMenuLinerLayout(menuString[i],screenWidth));
			}
		}else{
			// Names are packed two per row, and an odd count leaves the second slot of the last
			// row null. For 5 routes rowCount is 5/2 + 1 = 3: rows 0 and 1 take routes 0 to 3 and
			// row 2 gets only route 4. For 4 routes rowCount is 2 and every slot is filled.
			boolean isZero = mCount % 2 == 0 ? true : false;
			int rowCount = isZero ? mCount/2 : mCount/2 + mCount % 2;
			int index = 0;
			String menuString[][] = new String[rowCount][2];
			for (int i = 0;i < rowCount; i++) {
				for (int j = 0; j < 2; j++) {
					if (isZero) {
						menuString[i][j] = visitsList.get(index).name;
						index++;
					}
					else{
						if (i != rowCount - 1) { 
							menuString[i][j] = visitsList.get(index).name;
							index++;
						}
						else{
							if (j != 1) {
								menuString[i][j] = visitsList.get(index).name;
								index++;
							}
						}
					}
				}
			}
			
			for (int i = 0;i < menuString.length;i++) {
				menuViews.add(menu.getSlideMenuLinerLayout(menuString[i], screenWidth));
			}
		}
		
		//设置地图控件
		LayoutInflater layoutInflater = getLayoutInflater();
		// A single route gets a header holding only the map; several routes get one that also
		// holds the navigation bar and the paged menu, so imagePrevious, imageNext and viewPager
		// stay null in the single-route case.
		if(mCount == 1){
			headView = getLayoutInflater().inflate(R.layout.head_view, null);
			mapView = (CustomMapView) headView.findViewById(R.id.rout_map_view);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapView
					.getLayoutParams();
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			// Keeps a 3:2 width-to-height ratio across the screen, e.g. 720 px wide gives 480 px
			// high.
			lp.height = lp.width * 2 / 3;
			mapView.setLayoutParams(lp);
			map_button = (ImageView) headView.findViewById(R.id.map_button);
			pBar = (ProgressBar) headView.findViewById(R.id.progress_bar);
			viewRouteList.addHeaderView(headView);
		}else{
			main = (ViewGroup) layoutInflater.inflate(R.layout.route_bar_layout, null);
			mapView = (CustomMapView) main.findViewById(R.id.rout_map_view);
			navigation = (NavigationBarsView) main.findViewById(R.id.navigation);
			navigation.setHandler(mhandler);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapView
					.getLayoutParams();
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			lp.height = lp.width * 2 / 3;
			mapView.setLayoutParams(lp);
			map_button = (ImageView) main.findViewById(R.id.map_button);	
			pBar = (ProgressBar) main.findViewById(R.id.progress_bar);
			imagePrevious = (ImageView) main.findViewById(R.id.ivPreviousButton);
			imageNext = (ImageView) main.findViewById(R.id.ivNextButton);
			imagePrevious.setOnClickListener(new ImagePreviousOnclickListener());
			imageNext.setOnClickListener(new ImageNextOnclickListener());
			// The next arrow appears only when there is a second page to go to.
			if (menuViews.size() > 1) {
				imageNext.setVisibility(View.VISIBLE);
			}
			viewPager = (ViewPager)main.findViewById(R.id.slideMenu);
			viewPager.setAdapter(new SlideMenuAdapter());
			viewPager.setOnPageChangeListener(new SlideMenuChangeListener());
			viewRouteList.addHeaderView(main);
		}
		// Stays hidden until mapHandler receives code 3.
		mapView.setVisibility(View.INVISIBLE);

		//点击地图跳转到新地图页面
		map_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!isClick) {
					isClick = true;
					Intent intent = new Intent();
					// Opens the full map on the same route that is shown here.
					intent.putExtra("route_index", RouteNum);
					intent.setClass(RouteActivity.this,
							CustomMapActivity.class);
					startActivity(intent); 
					overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
				}
			}
		});

		// 添加对应的列表内容
		adapter = new RouteItemAdapter(this, viewRouteList,mhandler);
		loadDate(RouteNum);
		
		
		mapping_listview.addFooterView(getLayoutInflater().inflate(R.layout.foot_view, null));
		mapping_listview.setAdapter(adapter);
		mapping_listview.setOnScrollListener(this);
		RouteItemAdapter.isVisiable = true;
		// The header was added before setAdapter; the footer follows the last stop and falls
		// outside the range onItemClick accepts.
		viewRouteList.addFooterView(footView);
		viewRouteList.setAdapter(adapter);
		viewRouteList.setOnItemClickListener(this);
		viewRouteList.setOnScrollListener(this);

		// 增加广告效果
	    adView = (AdView) findViewById(R.id.ad_view);
	}
	private ImageButton adCancl;
	private AdView adView;
	private ListView mapping_listview;
	private boolean isOnRestart;
	@Override
	protected void onResume() {
		super.onResume();
		// isRefresh is true only between the end of the slide-in animation and the next scroll or
		// resume.
		RouteItemAdapter.isRefresh = false;
		isClick = false;
		if (!isOnRestart) {
			if (SysApplication.advertsList.size() != 0) {
				isOnRestart = false;
			}
		}
		// The ad timer runs only while the activity is in the foreground; onPause stops it.
		adView.startTimer();
		// Reloads the map on every resume and hides it again until mapHandler reports code 3.
		loadingMap();
		mapView.setVisibility(View.INVISIBLE);
		
		MobclickAgent.onPageStart("RouteActivity");
		MobclickAgent.onResume(this);  		
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		isOnRestart = true;
	}
	@Override
	protected void onPause() {
		adView.stopTimer();
		super.onPause();
		MobclickAgent.onPageEnd("RouteActivity"); 
        MobclickAgent.onPause(this);		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Empties the shared adapter and stops its thread before the map view is torn down.
		adapter.clean();
		adapter.threadQuit();
		mapView.onDestroy();
		SysApplication.ActivityFinish = true;//当界面销毁时，设置标志为true
	    super.onDestroy();
	}
	
	/**
	 * 添加地址列表项
	 * 
	 * @param routeNum
	 *            景点号
	 */
	public void loadDate(int routeNum) {
		int size;
		// Updated here so that loadingMap and clicks follow the route just loaded.
		RouteNum = routeNum; // 记录景点号
		visitsListObj = visitsList.get(routeNum);
		detailedSites = visitsListObj.detailedsSites;
		size = detailedSites.size();
		//重新计算出描述的个数
		int index = 0;
		// Appends every stop to the adapter and counts those whose type_cd is not 0; e.g. type
		// codes 0, 2, 1 give a count of 2, which goes to setTypeCount before the list is redrawn.
		for (int i = 0; i < detailedSites.size(); i++) {
			ArticleListObj articleListObj = detailedSites.get(i);
			if(articleListObj.type_cd !=0){
				index ++;
			}
			adapter.addRoute(articleListObj.icon,
					articleListObj.title,
					articleListObj.description,
					articleListObj.distance,
					articleListObj.spendTime,
					articleListObj.type_cd);
		}
		adapter.setTypeCount(index);
		adapter.notifyDataSetChanged();
	}

	//显示地图
	private void loadingMap(){
		// Passes the map view's current width and height; mapHandler receives the outcome and
		// hides the progress bar.
		mapView.setData(SysApplication.routesList.get(RouteNum), mapHandler,false,mapView.getWidth(),mapView.getHeight());
		pBar.setVisibility(View.VISIBLE);
	}
	
	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat finishes with the reverse slide transition, and the event still
		// goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) { // 按键处理
			finish();
			overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 位置0为列表头部视图
		if (position > 0 && position <= adapter.Models.size()) {
			// Positions 1 to Models.size() are stops at detailedSites index position - 1, with 0
			// being the header. With 3 stops, positions 1 to 3 open the atlas and the footer at
			// position 4 is ignored.
			if (!isClick) {
				isClick = true;

				ArticleListObj articleListObj = detailedSites.get(position - 1);

				Intent intent = new Intent(getApplicationContext(),
						RouteAtlasActivity.class);

				// The atlas screen gets the route and stop indexes and the stop's text fields,
				// plus a fixed title image, module tag and Left flag.
				Bundle bundle = new Bundle();
				bundle.putInt("route_num", RouteNum);
				bundle.putInt("title_image", R.drawable.route_detail_title);
				bundle.putBoolean("Left", true);
				bundle.putString("module", ActivityTag.Route);
				bundle.putInt("itemId", position - 1);
				bundle.putString("title", articleListObj.title);
				bundle.putString("time", articleListObj.time);
				bundle.putString("source", articleListObj.source);

				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Any scroll clears the adapter's isRefresh flag; the stored count is what mhandler
		// compares with arg1 + 2 of message 3.
		RouteItemAdapter.isRefresh = false;
		this.visibleItemCount = visibleItemCount;
		// Both lists share this listener, so the values come from whichever list scrolled last;
		// e.g. first visible item 2 with 5 visible gives 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	class ImageNextOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The arrows don't check bounds; onPageSelected hides each arrow at its end of the
			// page range.
			pagerIndex++;
			viewPager.setCurrentItem(pagerIndex);
		}
	}

	class ImagePreviousOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			pagerIndex--;
			viewPager.setCurrentItem(pagerIndex);
		}
	}

	class SlideMenuAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return menuViews.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(menuViews.get(position));
		}
		/**
		 * Pages are the prebuilt rows in menuViews, added and removed by position and matched to
		 * themselves by identity in isViewFromObject.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(menuViews.get(position));
			return menuViews.get(position);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		@Override
		public void finishUpdate(View container) {
		}
	}

	class SlideMenuChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			// pageCount is the last page index. With 3 pages it is 2, so page 0 shows only next,
			// page 1 shows both arrows and page 2 shows only previous.
			int pageCount = menuViews.size() - 1;
			pagerIndex = arg0;
			if (arg0 >= 0 && arg0 < pageCount) {
				imageNext.setVisibility(View.VISIBLE);
			}else{
				imageNext.setVisibility(View.INVISIBLE);
			}
			
			if (arg0 > 0 && arg0 <= pageCount) {
				imagePrevious.setVisibility(View.VISIBLE);
			}else {
				imagePrevious.setVisibility(View.INVISIBLE);
			}
		}
	}

}
