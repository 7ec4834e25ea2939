/*
 * Lists the videos in SysApplication.videoList, skipping the first one, and opens
 * ScenicVideoPlayActivity with the chosen video's URL. The adapter is filled in onResume and
 * emptied, with its thread stopped, in onPause. As a result, the rows are rebuilt from the shared
 * list each time the screen returns to the foreground. The AdView carousel timer and Umeng page
 * tracking follow the same two callbacks.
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

import com.cn.ixdaren.adapter.VideosItemAdapter;
import com.cn.ixdaren.objects.VideosMediaObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VideosActivity extends Activity  implements
		AdapterView.OnItemClickListener {

	private ListView videoList;
	private VideosItemAdapter adapter;
	private AdView adView;
	private Button quit;
	private List<VideosMediaObj> videosMediaList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		videoList = (ListView) findViewById(R.id.VideoList);
		// The adapter is attached empty here; rows arrive when onResume calls loadDate.
		adapter = new VideosItemAdapter(VideosActivity.this, videoList, handler);
		videoList.setAdapter(adapter);
		videoList.setOnItemClickListener(this);

		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideosActivity.this.finish();
				overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
			}
		});

		adView = (AdView) findViewById(R.id.ad_view);// 初始化图片轮滚动
	}

	@Override
	protected void onResume() {
		// Reloading here pairs with clean and threadQuit in onPause, so the adapter holds rows
		// only while the screen is in the foreground.
		loadDate();
		adView.startTimer();
		super.onResume();
		MobclickAgent.onPageStart("VideosActivity");  
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.clean();
		adapter.threadQuit();
		adView.stopTimer();
		MobclickAgent.onPageEnd("VideosActivity");  
		MobclickAgent.onPause(this);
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

	public void loadDate() {
		adapter.clean();
		videosMediaList = SysApplication.videoList;
		// 只有一个视频或者只有两个时不加入列表，否则从第二个开始循环
		if(videosMediaList.size()!=1 && videosMediaList.size()!=2 )
		{
			// With five videos, indices 1 to 4 become rows 0 to 3; with zero videos the loop body
			// never runs, so the list stays empty.
			for (int i = 1; i < videosMediaList.size(); i++) {
				VideosMediaObj videoObj = videosMediaList.get(i);
				adapter.addVideos(videoObj.cover, videoObj.name,
						videoObj.duration);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(getApplicationContext(), ScenicVideoPlayActivity.class);
		// Row positions are shifted by one because loadDate skipped index 0, so row 0 plays
		// videosMediaList[1].
		bundle.putString("videoUrl", videosMediaList.get(position + 1).mediaUrl);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only the first back press, not key repeats, finishes with the slide-right animation; the
		// event still reaches the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){ //BACK键值
			VideosActivity.this.finish();
			overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}
}
