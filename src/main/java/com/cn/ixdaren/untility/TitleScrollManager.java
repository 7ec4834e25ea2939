/*
 * Slides a title bar off the top when the user scrolls the content down, slides it back when they
 * scroll up, and stops the ad view once scrolling settles. The constructor hooks the scroll view
 * or, if that is null, the list view; with both null, nothing is hooked. Both listeners compare
 * the current position with scrollY, the position saved when scrolling last came to rest. They
 * start titleAnimation only when no animation is running and the title is not already in the
 * target state. titleAnimation runs a Timer that steps a top margin by 5 pixels every 10 ms and
 * passes each value to titleAnimHandler, which applies it on the handler's thread.
 */
package com.cn.ixdaren.untility;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cn.ixdaren.view.AdView;
import com.cn.ixdaren.view.ContentScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class TitleScrollManager {
	/**
	 * Message code for titleAnimHandler; the message object carries the new top margin as an
	 * Integer.
	 */
	private final int UPDATE_VIEW_POS=0;
	private int viewTop=0;
	private Timer titleAnimTimer = null;
	/**
	 * True once the title has finished sliding up out of view; it is set only when an animation
	 * completes, not when it starts.
	 */
	private boolean isTitleUp = false;
	/**
	 * Last resting position: pixels scrolled for the scroll view, or the index of the first
	 * visible item for the list view.
	 */
	private int scrollY=0;
    /**
     * Set while a timer animation runs, so a second one is not started on top of it; the timer
     * task clears it when the slide ends.
     */
    private boolean animStart=false;
    
    private RelativeLayout layoutTitle;
    private AdView adView;
    private ContentScrollView scrollView;
    private ListView listView;
    
    public TitleScrollManager(RelativeLayout layoutTitle, AdView adView,
			ContentScrollView scrollView, ListView listView) {
    	this.layoutTitle=layoutTitle;
    	this.adView=adView;
    	this.scrollView=scrollView;
    	this.listView=listView;
    	if (scrollView!=null) {
    		viewScrollListener();
		} else if(listView!=null){
			listViewScrollListener();
		}
	}
    
	private void viewScrollListener() {
		scrollY=scrollView.getScrollY();
		
        scrollView.setOnTouchListener(new View.OnTouchListener() {
        	private int lastY=0;
        	private int touchEventId=-9983761;
    		// Polls the scroll position until it stops changing
    		final Handler handler= new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what==touchEventId){

						// Two equal readings in a row mean the view has stopped moving, and only
						// then are the baseline updated and the ad stopped. Otherwise the check is
						// sent again after 1 ms with the newest reading; for example, readings
						// 300, 340, 360, 360 settle scrollY at 360.
						if(lastY==scrollView.getScrollY()){
							   scrollY=scrollView.getScrollY();
								
								adView.stopAdPlay();
								
								
								
						}else{
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 1);
							lastY=scrollView.getScrollY();
						}
					}
				}
			};
			
            public boolean onTouch(View v, MotionEvent event) {  
                switch(event.getAction()){  
                    case  MotionEvent.ACTION_UP:
                    	int curScrollY  = scrollView.getScrollY();
                    	// A scroll back towards the top since the last rest (saved 400, now 250)
                    	// while the title is hidden slides the title down. A scroll further down
                    	// while the title is shown slides it up.
                    	if(scrollY>curScrollY&&!animStart&&isTitleUp){  
                    		titleAnimation(false);
                    		Log.i("titleAnimation", "titleAnimation Down");
                    	}else if(scrollY<curScrollY&&!animStart&&!isTitleUp){
                    		titleAnimation(true);
                    		Log.i("titleAnimation", "titleAnimation Up");
						}
                    	// Polling starts after the finger lifts because the view can keep
                    	// scrolling on its own after ACTION_UP.
                    	handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 1);
                        break;  
                }  
                // Returning false leaves the event to the scroll view, so its own scrolling still
                // works.
                return false;
            }  
        });  
	}

    private void listViewScrollListener() {
    	// Row index rather than pixels, so the title reacts only when the top row changes.
    	scrollY=listView.getFirstVisiblePosition();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() 
        {  
          @Override  
          public void onScrollStateChanged(AbsListView view, int scrollState) {
        	  // Compared on every state change, including the start of a drag, but the baseline
        	  // moves only when the list comes to rest.
        	  int curScrollY=listView.getFirstVisiblePosition();
              if(scrollY>curScrollY&&!animStart&&isTitleUp){  
                  titleAnimation(false);
                  Log.i("titleAnimation", "titleAnimation Down");
              }else if(scrollY<curScrollY&&!animStart&&!isTitleUp){
                  titleAnimation(true);
                  Log.i("titleAnimation", "titleAnimation Up");
              }  
              if (scrollState==SCROLL_STATE_IDLE) {
                  scrollY=listView.getFirstVisiblePosition();
                  
                  adView.stopAdPlay();
              }
          }
          
          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
          {  
        	  
          }  
      });  
    }
	
    /**
     * Bound to the looper of the thread that builds this manager, so margin values sent from the
     * Timer thread are applied there; Views must be changed on the UI thread.
     */
    final Handler titleAnimHandler = new Handler()
	{
        public void dispatchMessage(Message msg) 
        {
            switch (msg.what) {
                case UPDATE_VIEW_POS:
                	int top=(Integer)msg.obj;
                	// Keeps the title at full width and its current height; a negative top margin
                	// pushes it above its parent, so a margin of -height hides it completely.
                	RelativeLayout.LayoutParams paramsTitle=new RelativeLayout.LayoutParams(
                			RelativeLayout.LayoutParams.FILL_PARENT, layoutTitle.getHeight());
                	paramsTitle.setMargins(0, top, 0, 0);
                	layoutTitle.setLayoutParams(paramsTitle);
                    break;
                default:
                    break;
            }
        }  
     };
     
      /**
       * An upward slide starts at margin 0 and adds -5 per tick; a downward slide starts at
       * -height and adds +5. With a height of 50, an upward slide posts 0, -5, ..., -50; viewTop
       * then reaches -55, which is below -50, and the timer stops after eleven updates about 10 ms
       * apart.
       */
      private void titleAnimation(final boolean isUp)
 	 {
 		animStart=true;
 		if(isUp)
 		{
 			viewTop=0;
 		}else{
 			viewTop=-layoutTitle.getHeight();
 		}
 	    titleAnimTimer = new Timer();  
        TimerTask ttask = new TimerTask() {  
            public void run() {  
            	// The end test runs before posting, so the last value posted is the edge itself:
            	// -height going up, 0 going down.
            	if (viewTop<-layoutTitle.getHeight()&&isUp||viewTop>0&&!isUp) {
            		stopTimer();
            		animStart=false;
            		isTitleUp = isUp;
            		Log.i("titleAnimation", "titleAnimation cancle");
                }else{	
            	Message msg=new Message();
                msg.what=UPDATE_VIEW_POS;
                msg.obj=viewTop;
                titleAnimHandler.sendMessage(msg);
                if(isUp)
                {
                	viewTop=viewTop-5;
                }
                else
                {
                	viewTop=viewTop+5;
                }
                Log.i("titleAnimation", "titleAnimation: "+String.valueOf(viewTop));
            	}
            } 
        }; 
    	titleAnimTimer.schedule(ttask, 10, 10); 
 	 }
     
      /**
       * A cancel issued from inside the running task lets that run finish but stops further runs;
       * nulling the field makes a repeated call do nothing.
       */
      public void stopTimer()
      {
          if (titleAnimTimer != null)
          {
             titleAnimTimer.cancel();  
          }
          titleAnimTimer=null;
      }
}
