/*
 * Shows one play button for a recorded audio and plays that audio with a MediaPlayer, reporting
 * each state change to the parent Handler as message codes. A tap pauses a playing audio, asks to
 * resume a prepared paused one, or asks the parent to start this audio. play() starts the player,
 * whose data source is loaded and prepared on a background thread. When preparing finishes, the
 * player starts and timeUpdater sends the remaining time every 10 ms. Completion or an error
 * releases the player and sends STOP_PLAY. setHandler and setAudioData must be called before play
 * or any tap, since both read parentHandler and audioObj.
 */
package com.cn.ixdaren.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.ixdaren.objects.PointAudioObj;
import com.cn.ixdaren.scjzgz.R;

import java.io.IOException;

public class AudioPlayLayout extends RelativeLayout implements View.OnClickListener {

	private ImageView imagePlayBtn;
	public TextView textTitle;
	private PointAudioObj audioObj;// 录音对象
	public Animation animation;
	private int pointIndex;
	private int pointType;

	/**
	 * Pixel overlap between the title and the button; it is reduced to 10 on displays at most 800
	 * px wide.
	 */
	public int titleTopOffset = 14;

	public Point ptEnd;
	public Point ptStart;
	public double degree;
	public int LeastID = -1;
	public boolean hasPopup = false;

	private MediaPlayer mp = null;// 播放器

	private Thread voiceThread = null;

	public boolean isPlaying = false;

	public boolean isTitleDown = true;

	public boolean isPauseing = false;

	public boolean isPrepered = false;

	public static final int START_PLAY = 0;// 开始播放
	public static final int UPDATE_TIME = 1;// 更新时间
	public static final int START_OTHER_AUDIO = 2;// 播放其他音频启动定时器
	public static final int STOP_PLAY = 3;// 停止播放
	public static final int PAUSE_PLAY = 4;// 暂停
	public static final int RESTART_PLAY = 5;// 重新播放
	public static final int SCREEN_LOCK = 9;// 锁屏

	public Context context;
	public Handler parentHandler;

	public AudioPlayLayout(Context context) {
		super(context);
		this.context = context;
	}

	public AudioPlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.widthPixels <= 800) {
			titleTopOffset = 10;
		}
		imagePlayBtn = (ImageView) findViewById(R.id.button_play);
		textTitle = new TextView(context);
		textTitle.setTextColor(Color.WHITE);
		textTitle.setGravity(Gravity.CENTER);
		textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.audio_title_size));
		if (imagePlayBtn != null) {
			imagePlayBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Message msg = new Message();
					if (isPlaying) {
						// 当前正在播放就暂停播放
						msg.what = PAUSE_PLAY;
						msg.arg1 = audioObj.index;
						pauseAudio();
					} else {
						// A paused player that is not prepared falls through to the start branch.
						if (isPauseing && isPrepered ) {
							// 暂停状态重新播放
							msg.what = RESTART_PLAY;
							msg.arg1 = audioObj.index;
						} else {
							// Screen-off pausing is armed only when a new playback is requested.
							context.registerReceiver(receiverHome, filterHome);
							isRegist = true;
							// 线程启动播放语音
							msg.what = START_OTHER_AUDIO;
							msg.arg1 = audioObj.index;
						}
					}
					// arg1 carries the audio index so the parent can tell which layout sent the
					// message.
					parentHandler.sendMessage(msg);
				}
			});
		}
	}

	public void setHandler(Handler handler) {
		this.parentHandler = handler;
	}

	@Override
	public Handler getHandler() {
		return this.parentHandler;
	}

	public void setAudioData(PointAudioObj objAudio, int pointIndex, int pointType) {
		this.audioObj = objAudio;
		this.pointIndex = pointIndex;
		this.pointType = pointType;
		int drawableID = getResources().getIdentifier("other_play", "drawable", context.getPackageName());
		if (pointType == 0) {
			// Type-0 points cycle through twelve numbered drawables: pointIndex 0 gives "play1"
			// and pointIndex 11 gives "play0". Other types use "other_play".
			int index = (pointIndex + 1) % 12;
			drawableID = getResources().getIdentifier("play" + index, "drawable", context.getPackageName());
		}
		imagePlayBtn.setBackgroundResource(drawableID);
		textTitle.setText(objAudio.name);
	}

	public void setTitlePosition(boolean isTitleDown) {
		this.isTitleDown = isTitleDown;
		LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This reduces to ptEnd.x minus half the title width, which centres the title on ptEnd.x.
		// For example, ptEnd.x 300 and a 120 px title give a margin of 240.
		int left = ptEnd.x - this.getWidth() / 2 - (textTitle.getWidth() - this.getWidth()) / 2;
		// Down puts the title's top half a view height below ptEnd.y; up puts its bottom half a
		// height above. In both cases titleTopOffset pulls it back toward ptEnd.
		lpTitle.setMargins(left, isTitleDown ? ptEnd.y + this.getHeight() / 2 - titleTopOffset
						: ptEnd.y - this.getHeight() / 2 - textTitle.getHeight() + titleTopOffset, 0, 0);
		textTitle.setLayoutParams(lpTitle);
	}

	public void setTitleVisible(int visible) {
		textTitle.setVisibility(visible);
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * isPlay true selects the "play" image shown while stopped or paused; false selects the
	 * "pause" image shown while playing.
	 */
	private void setPlayBtnResource(boolean isPlay) {
		int drawableID;
		String name;
		if (isPlay) {
			name = "play";
		} else {
			name = "pause";
		}
		new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		getResources().getDrawable(R.drawable.play1);
		getResources().getDrawable(R.drawable.pause1);
		if (pointType == 0) {
			int index = (pointIndex + 1) % 12;
			drawableID =getResources().getIdentifier(name + index, "drawable", context.getPackageName());
		} else {
			drawableID = getResources().getIdentifier("other_" + name, "drawable", context.getPackageName());
		}
		imagePlayBtn.setBackgroundResource(drawableID);
	}

	@Override
	public void onClick(View arg0) {

	}

	public void play() {
		// isPlaying is set before preparing so that timeUpdater keeps looping once onPrepared
		// posts it.
		this.isPlaying = true;
		this.setPlayBtnResource(false);
		Message msg = new Message();
		msg.what = START_PLAY;
		parentHandler.sendMessage(msg);
		startPlayAudio();
	}

	private void startPlayAudio() {
		// An existing player is reused; a new one is made only after closeAudio has released and
		// dropped the last one.
		if (mp == null) {
			mp = new MediaPlayer();
			mp.setScreenOnWhilePlaying(false);
		}
		startAudioThread();

		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				// prepare() runs on voiceThread, and this listener then starts playback and the
				// countdown. isPrepered is what lets a later tap on a paused player send
				// RESTART_PLAY.
				mp.start();
				StrartbarUpdate();
				isPrepered = true;
			}
		});

		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Completion and error both release the player and tell the parent playback
				// stopped.
				closeAudio();
				isPrepered = false;
				Message msg = new Message();
				msg.what = STOP_PLAY;
				parentHandler.sendMessage(msg);
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				closeAudio();
				isPrepered = false;
				Message msg = new Message();
				msg.what = STOP_PLAY;
				parentHandler.sendMessage(msg);
				return false;
			}
		});
	}

	public void closeAudio() {
		if (mp != null) {
			isPrepered =false;
			isPlaying = false;
			this.setPlayBtnResource(true);
			// timeUpdater reads mp, so its callbacks are removed before the player is released.
			if (audioHandler != null) {
				audioHandler.removeCallbacks(timeUpdater);
			}
			if (voiceThread != null) {
				voiceThread.interrupt();
				voiceThread = null;
			}
			// The player is stopped, reset and released, and then the reference is dropped so that
			// the next startPlayAudio creates a fresh one.
			mp.stop();
			mp.reset();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Resumes the same prepared player without preparing it again; it does nothing once closeAudio
	 * has dropped the player.
	 */
	public void reStartPlayAudio() {
		if (mp != null) {
			isPlaying = true;
			isPauseing = false;
			this.setPlayBtnResource(false);
			StrartbarUpdate();
			mp.start();
		}

	}

	public void pauseAudio() {
		if (mp != null) {
			isPlaying = false;
			// isPauseing stays true until reStartPlayAudio clears it, and the tap handler reads it
			// together with isPrepered.
			isPauseing = true;
			this.setPlayBtnResource(true);
			mp.pause();
		}
	}

	public void startAudioThread() {
		// The thread keeps the player it was started for, which closeAudio may release and drop
		// while it prepares.
		final MediaPlayer player = mp;
		voiceThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					player.setDataSource(audioObj.audioUrl);
					Log.d("audiopath", audioObj.audioUrl);
					player.prepare();
				} 
				catch (IllegalArgumentException e) {
					errorHandler.sendMessage(errorHandler.obtainMessage(1, player));
					e.printStackTrace();
				} catch (IllegalStateException e) {
					errorHandler.sendMessage(errorHandler.obtainMessage(1, player));
					e.printStackTrace();
				} catch (IOException e) {
					// This runs off the UI thread, so the error toast is routed through
					// errorHandler, with the player the error is for.
					errorHandler.sendMessage(errorHandler.obtainMessage(1, player));
					e.printStackTrace();
				}catch (NullPointerException e) {
					errorHandler.sendMessage(errorHandler.obtainMessage(1, player));
					e.printStackTrace();
				}
			}
		});
		voiceThread.start();
	}

	public void StrartbarUpdate() {
		audioHandler.post(timeUpdater);
	}

	/**
	 * 播放错误弹窗
	 */
	public Handler errorHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			// An error of a player that closeAudio has already released is not reported.
			if (msg.what == 1 && msg.obj == mp) {
				// The play image is restored and STOP_PLAY sent, so the parent treats a failed
				// load like a finished one.
				Toast.makeText(context, getResources().getString(R.string.audio_play_error), Toast.LENGTH_SHORT).show();
				isPlaying = false;
				setPlayBtnResource(true);
				Message msgAudio = new Message();
				msgAudio.what = STOP_PLAY;
				parentHandler.sendMessage(msgAudio);
			}
		};
	};


	
	Handler audioHandler = new Handler();
	Runnable timeUpdater = new Runnable() {

		@Override
		public void run() {
			// The updater re-posts itself every 10 ms only while isPlaying, so pausing or closing
			// ends the loop. For example, a 95,000 ms duration at position 20,000 leaves 75,000
			// ms, shown as "01:15".
			if (isPlaying) {
				int curTime = mp.getCurrentPosition();
				int maxTime = mp.getDuration();
				audioHandler.postDelayed(this, 10);
				int restTime = maxTime - curTime;
				String timeString = String.format("%02d:%02d", restTime / 1000 / 60, ((restTime / 1000) % 60));
				Message msg = new Message();
				msg.what = UPDATE_TIME;
				// The message object joins the time and the audio name with a comma, as in
				// "01:15,name".
				msg.obj = timeString + "," + audioObj.name;
				parentHandler.sendMessage(msg);
			}
		}
	};


	/**
	 * 锁屏时暂停语音播放
	 */

	public boolean isRegist = false;
	public HomeReceiver receiverHome = new HomeReceiver();
	/**
	 * Only the screen-off action is matched.
	 */
	public IntentFilter filterHome = new IntentFilter("android.intent.action.SCREEN_OFF");

	public class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Pauses as the pause button does, so the next tap resumes.
			if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
				pauseAudio();
				// The receiver unregisters itself after one screen-off, so the next start tap
				// registers it again.
				ctx.unregisterReceiver(this);
			}
		}
	}

}
