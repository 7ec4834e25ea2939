/*
 * Shows every video in SysApplication.videoList as a grid and plays the tapped one in
 * ScenicVideoPlayActivity. onCreate exits early when the shared lists hold nothing. Otherwise it
 * fills VideosGridAdapter through loadDate before attaching it and wiring the quit button. Grid
 * positions match list indices one to one because no entry is skipped, and onDestroy cleans the
 * adapter and stops its thread.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cn.ixdaren.adapter.VideosGridAdapter;
import com.cn.ixdaren.objects.VideosMediaObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VideosGridActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private VideosGridAdapter adapter;
	private Button quit;
	private List<VideosMediaObj> videosMediaList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The process is killed only when both the video list and the route list are empty; an
		// empty video list alone still opens an empty grid.
		if (SysApplication.videoList.size() == 0
				&& SysApplication.visitsListObj.size() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		setContentView(R.layout.activity_videos_grid);
		gridView = (GridView) findViewById(R.id.grid);
		adapter = new VideosGridAdapter(getApplicationContext());
		// The adapter is filled before setAdapter, so the grid has its cells on first layout.
		loadDate();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideosGridActivity.this.finish();
				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(getApplicationContext(), ScenicVideoPlayActivity.class);
		// position indexes videoList directly, since loadDate adds every entry starting at index
		// 0.
		bundle.putString("videoUrl", videosMediaList.get(position).mediaUrl);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_translate,
				R.anim.pull_left_translate);
	}

	/**
	 * Clears the adapter, then adds each video's URL, cover, duration and name in list order.
	 */
	public void loadDate() {
		adapter.clean();
		videosMediaList = SysApplication.videoList;
		for (int i = 0; i < videosMediaList.size(); i++) {
			VideosMediaObj videoObj = videosMediaList.get(i);
			adapter.addVideos(videoObj.mediaUrl, videoObj.cover,
					videoObj.duration, videoObj.name);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideosGridActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideosGridActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Here the superclass call comes first, and the adapter is then cleaned and its thread
		// stopped.
		super.onDestroy();
		adapter.clean();
		adapter.threadQuit();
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

}
