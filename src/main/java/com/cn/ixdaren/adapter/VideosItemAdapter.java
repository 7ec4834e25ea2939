/*
 * Shows a list of videos, each row with a title, a labelled duration and a round-cornered picture.
 * getView inflates a new row for every call and starts a load whose callback writes only to that
 * row's image view. The adapter installs no scroll listener, so loads are never locked or limited
 * here.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.objects.VideosMediaObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SyncImageLoader;

import java.util.Vector;

public class VideosItemAdapter extends BaseAdapter {
	
	public VideosItemAdapter(Context context, ListView listView,
			Handler mHandler) {
			// The list and the handler are stored, but the list's scroll listener is left as it
			// is.
			mInflater = LayoutInflater.from(context);
			syncImageLoader = new SyncImageLoader(context);
			mContext = context;
			mListView = listView;
			mhandler = mHandler;
			}
	/**
	 * item数据配置器
	 */
	private Context mContext;
	private ListView mListView;
	private Handler mhandler;
	public Vector<VideosMediaObj> mModels = new Vector<VideosMediaObj>();
	private LayoutInflater mInflater;
	/**
	 * duration ends up in model.size, which getView formats as minutes and seconds.
	 */
	public void addVideos (String url,String title,Integer duration)
	{
		VideosMediaObj model = new VideosMediaObj();
		model.mediaUrl = url;
		model.name = title;
		model.size = duration;
		mModels.add(model);
	}
	public void clean()
	{
		mModels.clear();
	}
	private SyncImageLoader syncImageLoader;
	public void threadQuit()
    {
        // There is no null check, which relies on the loader created in the constructor.
        syncImageLoader.threadQuit();
    }
	public int getCount() {
		return mModels.size();
	}

	public Object getItem(int position) {
		// A position at or past the end returns null. A negative position throws from Vector.get.
		return (position >= getCount() ? null : mModels.get(position));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final VideosMediaObj model = mModels.get(position);
		// convertView is ignored, so every row is new and a late load can only reach its own row.
		View view = mInflater.inflate(R.layout.video_list_items, null);
		view.setTag(position);
		
		final TextView titleText = (TextView) view.findViewById(R.id.VideoItemTitle);
		final TextView timeText = (TextView) view.findViewById(R.id.VideoItemTime);
		final ImageView videoImage = (ImageView) view.findViewById(R.id.VideoItemImageBg);
		// The picture is requested from the video's mediaUrl.
		syncImageLoader
				.loadImage(
						model.mediaUrl,
						new SyncImageLoader.OnImageLoadListener() {

							@Override
							public void onImageLoad(Drawable imageDrawable) {
								if (imageDrawable != null) {
									
									// The cast requires a BitmapDrawable. The corners are rounded
									// with an argument of 50, and a null drawable leaves the image
									// view empty.
									final BitmapDrawable bd = (BitmapDrawable) imageDrawable;
									final Bitmap bitmap = bd.getBitmap();
									videoImage.setImageBitmap(ActivityTag
											.toRoundCorner(bitmap, 50));
								}
							}

							@Override
							public void onImageLoad(Integer t,
									Drawable imageDrawable) {
							}

							@Override
							public void onError() {
							}

							@Override
							public void onError(Integer t) {
							}
						});
		
		titleText.setText(model.name);
		String allTimes = mContext.getResources().getString(
				R.string.video_size);
		// The text is the video_size label followed by the formatted duration, for example 90
		// seconds shown as 01'30".
		timeText.setText(allTimes + formatTime(model.size));
		return view;
	}
	private String formatTime(int duration){
		return String.format("%02d'%02d\"", duration/60,duration%60);
	}
}
