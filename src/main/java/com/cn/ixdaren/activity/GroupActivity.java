/*
 * Loads the scenic data at startup and then opens TripActivity. It first points HTTPUrl's JSON and
 * image cache folders at app storage. Without Wi-Fi it parses the stored JSON files and moves on.
 * With Wi-Fi it checks the screen width and then downloads three JSON documents in order (content,
 * info, weather). Each one is fetched on its own thread after a one-second pause, through
 * upload.Http_Get_Content, which posts to that step's handler. In each handler, what 0 with a
 * non-empty body parses the body and starts the next step, and what 1 retries the same step. What
 * 3 shows the network tips for content and info, but for weather it goes straight on. All three
 * threads share connectCount.
 */
package com.cn.ixdaren.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cn.ixdaren.objects.AdvertsObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.HTTPUrl;
import com.cn.ixdaren.untility.ImageUtils;
import com.cn.ixdaren.untility.NetworkManager;
import com.cn.ixdaren.untility.ParsonJsonUtility;
import com.cn.ixdaren.untility.SyncImageLoader;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.untility.upload;

import java.util.HashMap;
import java.util.List;

public class GroupActivity extends ActivityGroup{

	ProgressBar pb;
	public ActivityGroup group;
	private SyncImageLoader syncImageLoader;
	private int connectCount = 0;
	
	public static HashMap<String, Drawable> drawablesCache = new HashMap<String, Drawable>(); 

	public static boolean one_trip = false; 

	private boolean isOfflineData = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// getExternalFilesDir returns null when external storage is unavailable. getAbsolutePath
		// then throws, and the catch falls back to the external storage root for both folders.
		getApplicationContext().getExternalFilesDir("ScenicGuideApp");
		try
		{
			HTTPUrl.JsonTextFloder = getApplicationContext().getExternalFilesDir("/ScenicGuideApp/JsonText/").getAbsolutePath();
			HTTPUrl.ImageCacheFloder = getApplicationContext().getExternalFilesDir("ScenicGuideApp/ImageCache/").getAbsolutePath();
		} catch (NullPointerException e)
		{
			HTTPUrl.JsonTextFloder =  Environment.getExternalStorageDirectory().getAbsolutePath();
			HTTPUrl.ImageCacheFloder =  Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		
		setContentView(R.layout.activity_group);
		
		group = this;
		
		// Shows the current one_trip value as a short toast.
		Toast.makeText(group, "" +one_trip, Toast.LENGTH_SHORT).show();
		
		pb = (ProgressBar) findViewById(R.id.group_pb);
		

        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // Half the screen size in pixels, for example 540 by 960 on a 1080 by 1920 display.
        mCenterX = dm.widthPixels / 2;
        mCenterY = dm.heightPixels / 2;
		// 解析器按IndexLoadingActivity.isOfflineData给路径加前缀，与本界面的取值一致
		IndexLoadingActivity.isOfflineData = isOfflineData;
		// 非Wifi网络时读取本地Json数据
		if (!NetworkManager.CheckWifiState(getApplicationContext()))
		{
			// This path reads both stored JSON files, parses them and opens TripActivity without
			// checking width or network.
			String Json1Path = SysApplication.Json1Path;
			String Json2Path = SysApplication.Json2Path;
			ParsonJsonUtility parsonUtility = new ParsonJsonUtility(group);
			parsonUtility.parsonJsonAll(ImageUtils.readFile(Json1Path));
			parsonUtility.parsonJsonInfo(ImageUtils.readFile(Json2Path),false);
			intentToActivity();
		} 
		else
		{
			// Screens narrower than the integer resource min_displayMetrics_widthpixel get a
			// warning dialog before any download.
			if (checkPixel())
			{
				startLoadingData();
			} else
				widthPixelsTips();
		}

	}
	
	/** 屏幕宽度过低提示窗口 */
	public void widthPixelsTips()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.width_pixel_warring);
		builder.setMessage(R.string.width_pixel_warring_info);
		// The confirm button carries on loading despite the narrow screen, and the quit button
		// kills the process.
		builder.setNegativeButton(R.string.width_pixel_configm, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				startLoadingData();
			}
		});
		builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				android.os.Process.killProcess(android.os.Process.myPid());
	            GroupActivity.this.finish();
			}
		});
		builder.create();
		builder.show();
	}

	/** 检测屏幕宽度是否达到最小要求 */
	private boolean checkPixel()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels >= getResources().getInteger(R.integer.min_displayMetrics_widthpixel);
	}

	private void startLoadingData()
	{
		// Four cases: no network and no offline data shows the network tips. No network with
		// offline data does nothing. Network with offline data skips content and starts at info.
		// Network without offline data starts at content.
		if (!HTTPUrl.CheckNetworkState(getApplicationContext()) && !isOfflineData)
		{
			NetworkManager.NetworkTips(this);
			
		}else if (!HTTPUrl.CheckNetworkState(getApplicationContext()) && isOfflineData)
		{
			// 无网络但有离线数据时不加载
		}else if (HTTPUrl.CheckNetworkState(getApplicationContext()) && isOfflineData){
			startInfoLoadThread();
		} else
		{
			startContentLoadThread();
		}
	}

	private void startContentLoadThread()
	{
		// The URL is HTTP_CONTENT_URL, then the scenic slug, then ".json?edition=2". The info and
		// weather URLs are built the same way.
		ContentDataThread slugDatathread = new ContentDataThread(HTTPUrl.HTTP_CONTENT_URL
				+ IndexLoadingActivity.scenic_slug + ".json?edition=2");
		Thread thread = new Thread(slugDatathread);
		thread.start();
	}

	/** 线程连接网络，获取Json字符串 */
	private void startInfoLoadThread()
	{
		InfoDataThread slugDatathread = new InfoDataThread(HTTPUrl.HTTP_INFO_URL
				+ IndexLoadingActivity.scenic_slug + ".json?edition=2");
		Thread thread = new Thread(slugDatathread);
		thread.start();
	}
	
	
	private void startWeatherLoadThread()
	{
		WeatherDataThread weatherDatathread = new WeatherDataThread(HTTPUrl.HTTP_WEATHER_URL
				+ IndexLoadingActivity.scenic_slug + ".json?edition=2");
		Thread thread = new Thread(weatherDatathread);
		thread.start();
	}


	public Handler contentDatahandler = new Handler()
	{
		@Override
		public void dispatchMessage(android.os.Message msg)
		{

			if (msg.what == 0)
			{
				String responseJson = (String) msg.obj;
				// A null or empty body does nothing, so the chain stops here and the progress bar
				// stays visible.
				if (responseJson != null && responseJson.length() != 0)
				{
					ParsonJsonUtility parsonUtility = new ParsonJsonUtility(group);
					parsonUtility.parsonJsonAll(responseJson);
					startInfoLoadThread();
				}
			} else if (msg.what == 1)
			{
				// What 1 retries content with a new thread, which counts toward the shared
				// connectCount limit.
				startContentLoadThread();
			} else if (msg.what == 3)
			{
				NetworkManager.NetworkTips(GroupActivity.this);
			}
		}
	};

	/**
	 * what 3, the retry-limit message from InfoDataThread, shows the network tips as content does.
	 */
	public Handler infoDatahandler = new Handler()
	{
		@Override
		public void dispatchMessage(android.os.Message msg)
		{

			if (msg.what == 0)
			{
				String responseJson = (String) msg.obj;
				if (responseJson != null && responseJson.length() != 0)
				{
					ParsonJsonUtility parsonUtility = new ParsonJsonUtility(group);
					parsonUtility.parsonJsonInfo(responseJson,false);
					// Advert icons start caching at the same time as the weather request.
					getAdsImageCache();
					startWeatherLoadThread();
				}
			} else if (msg.what == 1)
			{
				startInfoLoadThread();
			} else if (msg.what == 3)
			{
				NetworkManager.NetworkTips(GroupActivity.this);
			}
		}
	};
	
	public Handler weatherDatahandler = new Handler()
	{
		@Override
		public void dispatchMessage(android.os.Message msg)
		{

			if (msg.what == 0)
			{
				String responseJson = (String) msg.obj;
				// As with content and info, an empty weather body leaves the screen waiting.
				if (responseJson != null && responseJson.length() != 0)
				{
					ParsonJsonUtility parsonUtility = new ParsonJsonUtility(group);
					parsonUtility.parsonJsonWeather(responseJson);
					intentToActivity();
				}
			} else if (msg.what == 1)
			{
				startWeatherLoadThread();
			} else if (msg.what == 3)
			{
				// Unlike the other steps, hitting the limit on weather still opens TripActivity,
				// so weather is optional.
				intentToActivity();
			}
		}
	};

	private void intentToActivity()
	{
		// The group finishes after starting TripActivity, so back from there does not return here.
		pb.setVisibility(View.GONE);
		Intent intent = new Intent(getApplicationContext(), TripActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Fetches the info JSON for infoDatahandler after a one-second pause, or posts what 3 if the
	 * shared attempt limit has been reached.
	 */
	public class InfoDataThread implements Runnable
	{

		String url;

		public InfoDataThread(String url)
		{
			this.url = url;
		}

		@Override
		public void run()
		{
			try
			{
				Thread.sleep(1000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// connectCount is shared by all three thread types and is never reset. It goes up
			// after every run, successful or not. With no retries, content runs at 0, info at 1
			// and weather at 2. One content retry pushes weather to 3, so weather posts what 3 and
			// is skipped.
			if (connectCount == 3)
			{
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "exit";
				infoDatahandler.sendMessage(msg);
			} else
				new upload(infoDatahandler).Http_Get_Content(url);
			connectCount++;
		}
	}
	
	public class WeatherDataThread implements Runnable
	{

		String url;

		public WeatherDataThread(String url)
		{
			this.url = url;
		}

		@Override
		public void run()
		{
			try
			{
				Thread.sleep(1000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// Same limit check as InfoDataThread. For weather, what 3 makes the handler open
			// TripActivity.
			if (connectCount == 3)
			{
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "exit";
				weatherDatahandler.sendMessage(msg);
			} else
				new upload(weatherDatahandler).Http_Get_Content(url);
			connectCount++;
		}
	}
	
	public class ContentDataThread implements Runnable
	{

		String url;

		public ContentDataThread(String url)
		{
			this.url = url;
		}

		@Override
		public void run()
		{
			try
			{
				Thread.sleep(1000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// At the limit the content handler gets what 3 and shows the network tips instead of
			// fetching.
			if (connectCount == 3)
			{
				Message msg = new Message();
				msg.what = 3;
				msg.obj = "exit";
				contentDatahandler.sendMessage(msg);
			} else
				new upload(contentDatahandler).Http_Get_Content(url);
			connectCount++;
		}
	}

	/**
	 * 获取广告图片缓存
	 * */
	private void getAdsImageCache()
	{
		// Icons are cached in SysApplication.adCache, which AdView reads, keyed by advert_icon URL.
		// Null drawables are skipped and load errors are ignored.
		syncImageLoader = new SyncImageLoader(GroupActivity.this);
		List<AdvertsObj> advertsList = SysApplication.advertsList;
		// One load per advert. The callback captures its own final advertsObj, so each drawable is
		// stored under the icon URL it was loaded from.
		for (int i = 0; i < advertsList.size(); i++)
		{
			final AdvertsObj advertsObj = advertsList.get(i);
			syncImageLoader.loadImage(advertsObj.advert_icon, new SyncImageLoader.OnImageLoadListener()
			{
				@Override
				public void onImageLoad(Drawable drawable)
				{
					if (drawable != null)
					{
						SysApplication.adCache.put(advertsObj.advert_icon, drawable);
					}
				}

				@Override
				public void onError()
				{
				}

				@Override
				public void onImageLoad(Integer integer, Drawable drawable)
				{
				}

				@Override
				public void onError(Integer integer)
				{
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// On the first back event of a press, runs a garbage collection and finishes the group.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			System.gc();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	  
   /**
    * Set in onCreate to half the display width and height.
    */
   private int mCenterX;  
   private int mCenterY;  

}
