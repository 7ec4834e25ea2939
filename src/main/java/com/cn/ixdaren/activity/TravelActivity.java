/*
 * Shows the travel notes held in SysApplication.notesList as a list and opens TravelDetailActivity
 * for the tapped note. onCreate fills TravelItemAdapter from the shared list through loadDate,
 * sizes the ListView from its rows and ties the title bar, carousel and scroll view together with
 * TitleScrollManager. onResume and onPause start and stop the AdView carousel timer and Umeng page
 * tracking, while onStop and onDestroy stop the title timer and release the adapter. The tapped
 * row position is passed on as an index into the same shared list.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cn.ixdaren.adapter.TravelItemAdapter;
import com.cn.ixdaren.objects.NotesListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.untility.TitleScrollManager;
import com.cn.ixdaren.untility.Untility;
import com.cn.ixdaren.view.AdView;
import com.cn.ixdaren.view.ContentScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TravelActivity extends Activity implements
		AdapterView.OnItemClickListener{
	
	private ListView travelList;
	private TravelItemAdapter adapter;
	private List<NotesListObj> notesList;
	private AdView adView;
	private Button quit;
	private TitleScrollManager titleScrollManager;
	private RelativeLayout layoutTitle;
	private ContentScrollView scrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no notes loaded, the activity finishes and kills its own process instead of showing
		// an empty list.
		if(SysApplication.notesList.size()==0){
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		setContentView(R.layout.activity_travel);
		
		travelList = (ListView)findViewById(R.id.TravelList);
		adapter = new TravelItemAdapter(TravelActivity.this, travelList, handler);
		// loadDate fills the adapter before it is attached and before the list is sized from its
		// children.
		loadDate();
		travelList.setAdapter(adapter);
		Untility untility = new Untility();
		untility.setListViewHeightBasedOnChildren(travelList);
		travelList.setOnItemClickListener(this);

		quit = (Button)findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
			}
		});

		adView = (AdView)findViewById(R.id.ad_view);//初始化图片轮滚动
		layoutTitle = (RelativeLayout)findViewById(R.id.LayoutTopTravel);
		scrollView = (ContentScrollView) findViewById(R.id.scrollContent);
		// The last argument is null here; the manager's timer is stopped in both onStop and
		// onDestroy.
		titleScrollManager = new TitleScrollManager(layoutTitle,adView,scrollView,null);
	}
	protected void onResume() {
		// The carousel timer runs only while the activity is in the foreground, and onPause stops
		// it again.
		adView.startTimer();//启动图片轮播
		super.onResume();		
		MobclickAgent.onPageStart("TravelActivity");  
		MobclickAgent.onResume(this); 
	}
	protected void onPause() {
		super.onPause();
		adView.stopTimer();
		MobclickAgent.onPageEnd("TravelActivity");  
		MobclickAgent.onPause(this);
	}
	
	protected void onStop(){
		super.onStop();
		titleScrollManager.stopTimer();
	}
	@Override
	protected void onDestroy() {
		// Teardown order is adapter clean, threadQuit, then clear, followed by stopping and
		// dropping the title manager before the superclass call.
		System.gc();
		adapter.clean();//释放资源
		adapter.threadQuit();
		adapter.clear();
		titleScrollManager.stopTimer();
		titleScrollManager=null;
		super.onDestroy();
	}
	
	/**
	 * Because dispatchMessage itself is overridden, every message the adapter posts ends here with
	 * no action, whatever its what value.
	 */
	public Handler handler = new Handler(){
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
	 * Rebuilds the adapter from scratch: clean empties it, then each note is added in list order,
	 * so row i is notesList index i, which onItemClick relies on.
	 */
	public void loadDate(){
		adapter.clean();
		notesList = SysApplication.notesList;
		for (int i = 0; i < notesList.size(); i++) {
			NotesListObj notesObj = notesList.get(i);
			adapter.addNotes(notesObj.icon, notesObj.title,notesObj.subTitle,notesObj.author,
					notesObj.time);
		}	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bundle tells TravelDetailActivity to read module Travel, using itemId as the index
		// into notesList, with Left true and the title, time and source shown in its header.
		Intent intent = new Intent(getApplicationContext(), TravelDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.drawable.travel_detail_title);
		bundle.putBoolean("Left", true);		// 左右边
		bundle.putString("module", ActivityTag.Travel);
		bundle.putInt("itemId", position);//需要传绑定值
		bundle.putString("title", notesList.get(position).title);//需要传绑定值
		bundle.putString("time", notesList.get(position).time);//需要传绑定值
		bundle.putString("source", notesList.get(position).source);//需要传绑定值
		intent.putExtras(bundle);
		startActivity(intent);//转向目的页面
		overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first back press, not repeats from a held key, finishes with the slide-right
		// animation; the event is still passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){ //BACK键值
			finish();
			overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}
}
