/*
 * Shows a rotating banner of advert images from SysApplication.advertsList, using drawables cached
 * in SysApplication.adCache and looked up by each advert's advert_icon. Two java.util.Timer cycles
 * take turns. The switch cycle shows the banner and moves to the next advert every 5 seconds.
 * After the last advert, the start cycle hides the banner for 10 seconds and then shows it again
 * from the first advert. The timer threads only send codes 0 and 1 to mhandler, which makes every
 * view change on the handler's thread. Callers begin with startTimer and halt both cycles with
 * stopTimer.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.cn.ixdaren.objects.AdvertsObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdView extends RelativeLayout implements ViewSwitcher.ViewFactory{
	private List<AdvertsObj> advertsList;
	private ImageSwitcher imageSwitcher;
	private ImageButton adCancl;
	
	/**
	 * Both delays are in milliseconds and serve as both the first delay and the repeat period of
	 * their timers.
	 */
	private final int SWITCH_TIME=5000;
	private final int START_TIME=10000;
	
	private TimerTask switchTask;
	private Timer switchTimer;
	
	
	private TimerTask startTask;
	private Timer startTimer;
	
	private Context context;
	
	/**
	 * Index in advertsList of the advert on screen; 0 matches the image that
	 * setViewVisibility(true) always shows first.
	 */
	private int adIndex=0;
	
	public AdView(Context context) {
		super(context);
		this.context=context;
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageSwitcher=(ImageSwitcher)findViewById(R.id.imageSwitcher);
		adCancl=(ImageButton)findViewById(R.id.deleteAd);
		advertsList=SysApplication.advertsList;
		// The factory and the close listener are set only when the layout holds an ImageSwitcher
		// and there is at least one advert, because makeView reads advert 0.
		if(imageSwitcher!=null&&advertsList.size()!=0){
			imageSwitcher.setFactory(this);
			adCancl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					stopAdPlay();
				}
			});
		}
		
	}
	/**
	 * Code 0 arrives when the hidden wait ends and code 1 on each switch tick.
	 */
	private Handler mhandler=new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			if(msg.what==0){
				// The start timer was scheduled to repeat, so cancelling it on its first tick
				// makes the 10-second wait fire once.
				startTimer.cancel();
				startTimer=null;
				swtichAdTimer();
			}else if(msg.what==1){
				adIndex++;
				// With 3 adverts, adIndex goes 1, 2, then 3 > 2, which resets it to 0 and returns
				// to the hidden wait.
				if(adIndex>advertsList.size()-1){
					adIndex=0;
					startAdTimer();
				}else{
					imageSwitcher.setImageDrawable(SysApplication.adCache.get(advertsList.get(adIndex).advert_icon));
				}
				
			}
		};
	};
	/**
	 * 广告倒计时开启
	 */
	private void startAdTimer(){
		setViewVisibility(false);
		// Cancelling the switch timer keeps code 1 ticks from advancing adverts while the banner
		// is hidden.
		if(switchTimer!=null){
			switchTimer.cancel();
			switchTimer=null;
		}
		// With an empty cache no timer is scheduled, so the banner stays hidden until startTimer
		// is called.
		if(SysApplication.adCache.size()>0){
			startTimer=new Timer();
			startTask=new TimerTask() {
				
				@Override
				public void run() {
					Message message=new Message();
					message.what=0;
					mhandler.sendMessage(message);
				}
			};
			startTimer.schedule(startTask, START_TIME, START_TIME);
		}
		
	}
	/**
	 * 广告轮播倒计时开启
	 */
	private void swtichAdTimer(){
		setViewVisibility(true);
		if(SysApplication.adCache.size()>0){
			switchTimer=new Timer();
			switchTask=new TimerTask() {
				
				@Override
				public void run() {
					Message message=new Message();
					message.what=1;
					mhandler.sendMessage(message);
				}
			};
			switchTimer.schedule(switchTask, SWITCH_TIME, SWITCH_TIME);
		}
	}
	/**
	 * 配置imageSwitcher可见和不可见
	 */
	private void setViewVisibility(boolean flag){
		if(flag&&SysApplication.adCache.size()>0){
			// Each time the banner is shown it restarts at advert 0, and the first tick 5 seconds
			// later moves it to index 1.
			imageSwitcher.setImageDrawable(SysApplication.adCache.get(advertsList.get(0).advert_icon));
			setVisibility(View.VISIBLE);
			imageSwitcher.setVisibility(View.VISIBLE);
			adCancl.setVisibility(View.VISIBLE);
		}
		else{
			// The layout becomes INVISIBLE and keeps its space, while the switcher and close
			// button become GONE.
			setVisibility(View.INVISIBLE);
			imageSwitcher.setVisibility(View.GONE);
			adCancl.setVisibility(View.GONE);
		}
	}
	/**
	 * 停止定时器播放广告和轮播广告
	 */
	public void stopAdPlay(){
		// The close button calls this: both timers stop, and the banner hides and reappears after
		// the 10-second wait.
		stopTimer();
		if(advertsList.size()>0){
				setViewVisibility(false);
				startAdTimer();
				adIndex=0;
		}
	}
	/**
	 * 外部进行广告调用
	 */
	public void startTimer(){
			if(advertsList.size()>0){
				swtichAdTimer();
			}else{
				// With no adverts the whole view is GONE and takes no layout space.
				setVisibility(View.GONE);
			}
		
	}
	/**
	 * 暂停定时器
	 */
	public void stopTimer(){
			if(switchTimer!=null){
			switchTimer.cancel();
			switchTimer=null;
		}
		if(startTimer!=null){
			startTimer.cancel();
			startTimer=null;
		}
	}

	
	@Override
	public View makeView() {
		ImageView imageView=new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// ViewSwitcher.setFactory calls this for each of its two child views; each fills the
		// switcher, is stretched with FIT_XY and starts on advert 0.
		imageView.setImageDrawable(SysApplication.adCache.get(advertsList.get(0).advert_icon));
		return imageView;
	}

}
