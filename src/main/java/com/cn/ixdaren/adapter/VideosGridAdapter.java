/*
 * Supplies grid cells for the videos in mModels, which addVideos fills. Each getView call fills
 * the cell's title and duration and starts a cover load. The callback paints the cell's background
 * only if the cell still holds the same video object. Nothing in this class locks the loader or
 * sets a load limit.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.VideosMediaObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SyncImageLoader;

import java.util.Vector;

/**
 * Grid of videos. Cells are recycled through ItemViewTag and show the cover, the name and the
 * formatted duration.
 */
public class VideosGridAdapter extends BaseAdapter {
	
	/**
	 * The adapter gets its own loader here. Because that field is never set to null, threadQuit
	 * can call it without a check.
	 */
	public VideosGridAdapter(Context context
) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    syncImageLoader = new SyncImageLoader(context);
}
	/**
	 * item数据配置器
	 */
	private Context mContext;
	public Vector<VideosMediaObj> mModels = new Vector<VideosMediaObj>();
	private LayoutInflater mInflater;
	/**
	 * duration is stored in seconds, which is how formatTime reads it.
	 */
	public void addVideos (String url,String cover,Integer duration,String name)
	{
		VideosMediaObj model = new VideosMediaObj();
		model.mediaUrl = url;
		model.cover= cover;
		model.duration = duration;
		model.name = name;
		mModels.add(model);
	}
	public void clean()
	{
		mModels.clear();
	}
	private SyncImageLoader syncImageLoader;
	public void threadQuit()
    {
        syncImageLoader.threadQuit();
    }

	public int getCount() {
		return mModels.size();
	}

	public Object getItem(int position) {
		// There is no bounds check here, so an out-of-range position throws from Vector.get.
		return mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		VideosMediaObj model = mModels.get(position);
		
		ItemViewTag viewTag ;
		// Views are inflated and looked up only for a new cell. A recycled cell reuses the
		// ItemViewTag stored in its plain tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.grid_item_video, null);
			 viewTag = new ItemViewTag((RelativeLayout)convertView.findViewById(R.id.grid_id),
					(ImageView) convertView.findViewById(R.id.grid_video_play),
					(TextView) convertView.findViewById(R.id.grid_video_time),
					(TextView) convertView.findViewById(R.id.grid_video_title));

			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		viewTag.mTitle.setText(model.name);
		// mTime holds the grid_video_time view (the third constructor argument).
		viewTag.mTime.setText(formatTime(model.duration));
		final RelativeLayout gridLayout = viewTag.gridLayout;
		// The cell remembers the video it now shows (under a key, as its plain tag holds viewTag),
		// so a late load for an earlier video is dropped.
		gridLayout.setTag(R.id.grid_id, model);
		syncImageLoader.loadImage(model.cover, new SyncImageLoader.OnImageLoadListener() {
			@Override
			public void onImageLoad(Drawable drawable) {
				// This is an identity check: if the cell has since been rebound to another video,
				// the result is dropped.
				if (gridLayout.getTag(R.id.grid_id) != model) {
					return;
				}
				// The cover is set as the cell's background, and a null drawable clears that
				// background.
				gridLayout.setBackgroundDrawable(drawable);
			}

			@Override
			public void onImageLoad(Integer t, Drawable drawable) {
			}

			@Override
			public void onError(Integer t) {
			}

			@Override
			public void onError() {
			}
		});
		return convertView;
	}
	
	class ItemViewTag {
        protected RelativeLayout gridLayout;
		protected TextView mTime;
		protected ImageView mIcon;
		protected TextView mTitle;
		public ItemViewTag(RelativeLayout gridLayout,ImageView picImage, TextView time, TextView title) {
		    this.gridLayout = gridLayout;
			this.mTime = time;
			this.mIcon = picImage;
			this.mTitle = title;
		}
	}

	/**
	 * Example: 125 seconds gives 02'05". Minutes are not capped at 59, so 3725 seconds gives
	 * 62'05".
	 */
	private String formatTime(int duration){
		return String.format("%02d'%02d\"", duration/60,duration%60);
	}
}
