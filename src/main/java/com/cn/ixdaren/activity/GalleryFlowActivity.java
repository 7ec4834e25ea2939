/*
 * Shows the slides from SysApplication.slidesList in a GalleryFlow, once every image has been
 * through a load attempt. onCreate builds parallel description and URL arrays and passes them,
 * with mHandler, to an ImageAdapter. Each onResume starts a thread that posts message 1, and the
 * handler then starts one LoadImageTask per URL. The tasks share the count field, and the task
 * that brings it to imageUrl.length resets it and posts message 0. Message 0 attaches the adapter
 * and hides the progress bar, and onPause calls adapter.threadQuit.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.cn.ixdaren.objects.AtlasObj;
import com.cn.ixdaren.rorate3d.GalleryFlow;
import com.cn.ixdaren.rorate3d.ImageAdapter;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GalleryFlowActivity extends Activity {

     private ImageAdapter adapter;
     /**
      * texts[i] and imageUrl[i] describe the same slide, and both arrays have the slide list's
      * length.
      */
     private String [] texts =null;
     private String [] imageUrl =null;
     private GalleryFlow galleryFlow;
     private ProgressBar pb;
     private Button quit;
     
     private int num=0;
     public View view;

     private int count=0;
     private Handler mHandler = new Handler()
     {
 		@Override
 		public void handleMessage(Message msg)
 		{
 	            try {
 	                switch (msg.what) {
 	                case 0:
 	                    // 图片加载完毕
 	                	galleryFlow.setAdapter(adapter);
 	         		   adapter.notifyDataSetChanged();
	         		   pb.setVisibility(View.GONE);
 	                    break;
 	                case 1:// 等待图片加载
	                	// With an empty slide list no task starts, so message 0 is sent here.
	                	if (imageUrl.length == 0) {
	                		sendEmptyMessage(0);
	                	}
	                	// Each URL gets its own task. The tasks only warm the image load, and none
	                	// of them touches the views.
	                	for (int i=0;i<imageUrl.length;i++)
	                	{
	                		// 异步加载图片
		                	LoadImageTask task = new LoadImageTask();
		                	task.execute(imageUrl[i]);
	                	}
 	                break;
 	                }
 	                // Any exception from handling a message is printed, so it cannot reach the
 	                // looper.
 	                super.handleMessage(msg);
 	            } catch (Exception e) {
 	                e.printStackTrace();
 	            }
 		}
     };
     
     
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        
        Window w = getWindow();
        // Reference to this activity's decor view.
        view = w.getDecorView();

        // The slide list is read once. Changes made later to SysApplication.slidesList are not
        // seen until the activity is created again.
        List<AtlasObj.PictureObj> slidesList = SysApplication.slidesList;
        
	
		//准备数据
        texts = new String[slidesList.size()];
        imageUrl = new String[slidesList.size()];
        for (int i = 0; i < slidesList.size(); i++)
		{
			AtlasObj.PictureObj pictureObj = slidesList.get(i);
			texts[i] = pictureObj.imageDescription;
			imageUrl[i] = pictureObj.imageUrl;
		}
	
		// The adapter gets mHandler as well, so it can post to the same handler as the load tasks.
		adapter = new ImageAdapter(this,mHandler,imageUrl,texts);
	
		galleryFlow = (GalleryFlow) findViewById(R.id.Gallery01);
		galleryFlow.setVerticalFadingEdgeEnabled(false);
		galleryFlow.setHorizontalFadingEdgeEnabled(false);
		
		pb = (ProgressBar) findViewById(R.id.GalleryPb);
		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GalleryFlowActivity.this.finish();
				overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
			}
		});
    }
    
   

    @Override
	protected void onResume() {
    	// 所有图片加载完毕标志线程
    	GalleryWhetherStop();
		super.onResume();
		MobclickAgent.onPageStart("GalleryFlowActivity");
		MobclickAgent.onResume(this);
	}

	@Override   
    protected void onPause() {   

            // The adapter's work is stopped before the platform pause runs.
            adapter.threadQuit();
    	    super.onPause();
    	    MobclickAgent.onPageEnd("GalleryFlowActivity");
    		MobclickAgent.onPause(this);
    }

    /**
     *图片加载完毕标志线程
     */
    private void GalleryWhetherStop()
    {
    	Runnable runnable = new Runnable() {
    		
    		@Override
    		public void run() {
    			// Posted from a worker thread. mHandler was created with the activity on the main
    			// thread, so handleMessage runs there.
    			Message m = new Message();
    			m.what = 1;
    			mHandler.sendMessage(m);
    			
    		}
    	};
    	new Thread(runnable).start();
    }

    public void setInvisibleText() {
    }
     /**
      * Loads one URL in the background. The Bitmap result is always null and onPostExecute ignores
      * it.
      */
     class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
            @Override
            protected void onCancelled() {
                    super.onCancelled();
            }
            @Override
            protected void onPostExecute(Bitmap result) {
            	
            super.onPostExecute(result);
            }
            @Override
            protected Bitmap doInBackground(String... params) {
                    // 获取第一个执行参数
            	Bitmap bitmap = null;
				try {
					String text = params[0];
					try {
						ImageAdapter.loadImageFromUrl(text);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// count is shared by all tasks of a batch. A failed load still counts, so the
					// batch reaches imageUrl.length and sends message 0.
					count++;
					if(count==imageUrl.length)
					{
						count =0;
						// The 500 ms wait happens on the background thread, so message 0 reaches
						// the handler at least half a second after the last load is counted.
						Thread.sleep(500);
						Message m = new Message();
						m.what = 0;
						mHandler.sendMessage(m);
					}
					
					
				} catch (Exception e) {
				
					e.printStackTrace();
				}
                // The bitmap is never assigned, so every task returns null.
                return bitmap;
            }
    }
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {

	    // On the first back event of a press, the activity finishes with the same slide-out as the
	    // quit button.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	           	finish();
	           	overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
	    }
	    return super.onKeyDown(keyCode, event);
     }
}
