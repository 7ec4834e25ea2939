/*
 * Shows one article list chosen by the intent extras, under a header with title, time and source;
 * the same screen serves travel notes, route sites and info items. onCreate reads the extras,
 * builds the header and footer, fills TravelDetailItemAdapter through loadDate and attaches all of
 * them to the ScrollListView. A layout listener that runs once then decides whether title-bar
 * scrolling is needed. The AdView timer follows onResume and onPause, and onDestroy releases the
 * adapter and the title manager if one was made.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.adapter.TravelDetailItemAdapter;
import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.NotesListObj;
import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.untility.TitleScrollManager;
import com.cn.ixdaren.untility.Untility;
import com.cn.ixdaren.view.AdView;
import com.cn.ixdaren.view.ContentScrollView;
import com.cn.ixdaren.view.ScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class TravelDetailActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ScrollListView travelList;
	private TravelDetailItemAdapter adapter;
	private AdView adView;
	private Button quit;
	private View headView;
	private View footImageView;
	private ImageView titleImageView;
	// 页面数据
	private int titleImageSrc;
	private String tag;
	private int itemId;
	private String itemTitle;
	private String itemTime;
	private String itemSource;
	private int routeNum;
	private boolean isLeft = false; // 游记默认分类
	
	private TextView textViewTitle;
	private TextView textViewTimeAuthor;
	private TitleScrollManager titleScrollManager;
	private RelativeLayout layoutTitle;
	private ContentScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no notes loaded, the activity finishes and kills its own process instead of
		// building the page.
		if (SysApplication.notesList.size() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		setContentView(R.layout.activity_travel_detail);

		// 获取原来的数据
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		titleImageSrc = bundle.getInt("title_image");
		tag = bundle.getString("module");
		isLeft = bundle.getBoolean("Left");
		itemId = bundle.getInt("itemId");
		itemTitle = bundle.getString("title");
		itemTime = bundle.getString("time");
		itemSource = bundle.getString("source");
		// route_num is read only for the Route module, where it picks the route and itemId picks
		// the site within it; for other modules routeNum stays 0.
		if (tag.equals(ActivityTag.Route))
			routeNum = bundle.getInt("route_num");
		// The header is inflated without a parent, so its text views are looked up through
		// headView rather than the activity.
		headView = getLayoutInflater().inflate(R.layout.activity_travel_head,
				null);
		// 初始化布局
		titleImageView = (ImageView) findViewById(R.id.titleImage);
		titleImageView.setBackgroundResource(titleImageSrc);
		textViewTitle = (TextView) headView.findViewById(R.id.travelDetailTitle);
		textViewTimeAuthor = (TextView)headView.findViewById(R.id.travelDetailTimeAuthor);
		textViewTitle.setText(itemTitle);
		// The time and source line is hidden when either value is null or empty; otherwise time
		// "T" and source "S" display as "T", two spaces, the travel_source label, then "S".
		if(itemTime==null||itemSource==null||itemTime.equals("")||itemSource.equals("")){
			textViewTimeAuthor.setVisibility(View.GONE);
		}else{
			textViewTimeAuthor.setText(itemTime+"  "+this.getResources().getString(R.string.travel_source)+itemSource);
		}
		travelList = (ScrollListView) findViewById(R.id.travelDetailList);
		adapter = new TravelDetailItemAdapter(TravelDetailActivity.this,
				travelList, handler);
		// Must run after the extras above are read, since loadDate picks its list from tag,
		// isLeft, itemId and routeNum.
		loadDate();
		scrollView = (ContentScrollView) findViewById(R.id.scrollContent);
		footImageView = getLayoutInflater().inflate(R.layout.foot_view, null);
		// Header and footer are added before setAdapter, which ListView requires on older platform
		// versions for them to appear.
		travelList.addHeaderView(headView);
		travelList.addFooterView(footImageView);
		travelList.setAdapter(adapter);
		Untility untility = new Untility();
		untility.setListViewHeightBasedOnChildren(travelList);
		travelList.setOnItemClickListener(this);

		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});

		adView = (AdView) findViewById(R.id.ad_view);// 初始化图片轮滚动
		layoutTitle = (RelativeLayout)findViewById(R.id.LayoutTopTravelDetail);
		ViewTreeObserver vto = travelList
				.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
			    // The listener removes itself first, so the height check runs only on the first
			    // layout pass.
			    travelList.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);

				View v = getWindow().findViewById(
								android.R.id.content);
				final int height = travelList.getHeight();
				// 列表高于内容区域时才启用标题栏滚动
				if (height > v.getHeight() + 50) {
					// For example, with a 1200 px content area the list must be taller than 1250
					// px; otherwise titleScrollManager stays null.
					titleScrollManager = new TitleScrollManager(layoutTitle,adView, scrollView, null);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		adView.startTimer();// 启动图片轮播
		super.onResume();
		MobclickAgent.onPageStart("TravelDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.stopTimer();
		MobclickAgent.onPageEnd("TravelDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		adapter.clean();// 释放资源
		adapter.threadQuit();
		adapter.clear();
		// The manager exists only if the layout listener found the list taller than the content
		// area.
		if (titleScrollManager != null) {
			titleScrollManager.stopTimer();
			titleScrollManager=null;
		}
		super.onDestroy();
	}

	/**
	 * Because dispatchMessage itself is overridden, every message the adapter posts is consumed
	 * here with no action.
	 */
	public Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fills the adapter with the article list chosen by tag. Travel takes notesList[itemId], and
	 * Route takes visitsListObj[routeNum].detailedsSites[itemId]. Info takes the "news" list when
	 * isLeft is true, or the "tips" list otherwise, indexed by itemId.
	 */
	public void loadDate() {
		adapter.clean();
		List<ArticleObj> ArticleList = null;// 文章对象列表
		if (tag.equals(ActivityTag.Travel)) {
			List<NotesListObj> notesList = SysApplication.notesList;
			NotesListObj notesObj = notesList.get(itemId);// 从第一个列表中得到游记对象--关键列表
			ArticleList = notesObj.detailedsArticles;// 在第二个列表中得到文章列表
		} else if (tag.equals(ActivityTag.Route)) {
			List<VisitsListObj> visitsListObj = SysApplication.visitsListObj;
			VisitsListObj visitsList = visitsListObj.get(routeNum);// 从第一个列表中得到路线对象
			List<ArticleListObj> articlesListObj = visitsList.detailedsSites;// 在第二个列表中得到观点对象列表--关键列表
			ArticleListObj articleList = articlesListObj.get(itemId);// 从第二个列表中把观点对象列表中取出根据按钮点击情况
																		// 取出第几个观点对象
			ArticleList = articleList.detailedsArticleList; // 从按钮点击项中取出文章对象列表
		} else if (tag.equals(ActivityTag.Info)) {
			Map<String, List<InfosListObj>> infosMapList = SysApplication.infosMapList;
			if (isLeft) {
				// 字符串和List<Object>一一映射
				List<InfosListObj> infosList = infosMapList.get("news");
				InfosListObj infosObj = infosList.get(itemId);// 从第一个列表中得到资讯对象--关键列表
				ArticleList = infosObj.detailedsInfosList;// 在第二个列表中得到文章列表
			} else {
				List<InfosListObj> infosList = infosMapList.get("tips");
				InfosListObj infosObj = infosList.get(itemId);// 从第一个列表中得到资讯对象--关键列表
				ArticleList = infosObj.detailedsInfosList;// 在第二个列表中得到文章列表
			}
		}
		// Each article adds its title, icon and description in list order; an empty article list
		// leaves the adapter empty.
		for (int i = 0; i < ArticleList.size(); i++) {
			ArticleObj articleObj = ArticleList.get(i);
			adapter.addBooks(articleObj.title, articleObj.icon,
					articleObj.description);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not key repeats, finishes with the slide-right animation; the
		// event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // BACK键值
			finish();
			overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Row taps are registered but do nothing on this screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
