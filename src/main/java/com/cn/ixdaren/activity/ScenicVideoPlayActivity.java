/*
 * Plays one video full screen in a VideoView with the standard MediaController. The path from the
 * videoUrl extra is set last in onCreate, after the prepared and error listeners are in place. The
 * prepared listener hides the spinner and starts playback. The error listener hides the spinner
 * and shows a non-cancelable dialog whose button closes the screen. onResume and onPause report
 * page start and end to MobclickAgent under one page name, and the back key stops playback before
 * closing.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cn.ixdaren.scjzgz.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 视频播放：全屏播放"videoUrl"（本地路径或网络地址），准备好之前显示加载圈，失败时提示，返回键关闭。
 */
public class ScenicVideoPlayActivity extends Activity {

	private VideoView videoView;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_play_video);
		pb = (ProgressBar) findViewById(R.id.pb_loading);
		videoView = (VideoView) findViewById(R.id.video_player_content);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				pb.setVisibility(View.GONE);
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				pb.setVisibility(View.GONE);
				new AlertDialog.Builder(ScenicVideoPlayActivity.this)
						.setTitle(R.string.vitamio_videoview_error_title)
						.setMessage(R.string.vitamio_videoview_error_text_unknown)
						.setPositiveButton(R.string.vitamio_videoview_error_button,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).setCancelable(false).show();
				// Returning true tells VideoView the error is handled, so it skips its built-in
				// error dialog.
				return true;
			}
		});
		videoView.setVideoPath(getIntent().getStringExtra("videoUrl"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one in onResume so that start and end pair up.
		MobclickAgent.onPageEnd("ScenicVideoPlayActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ScenicVideoPlayActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key acts; repeats go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			videoView.stopPlayback();
			finish();
			overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
		}
		return super.onKeyDown(keyCode, event);
	}
}
