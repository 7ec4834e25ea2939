/*
 * Shows a list of notes, each row with a title, a subtitle, an author line and a small thumbnail.
 * Rows are recycled through ViewHolder, and the icon of each newly built holder is kept in
 * imageViewsList so that clear can strip their backgrounds later. Every getView starts a thumbnail
 * load, and the callback checks that the icon still shows the same note before painting. The
 * constructor's scroll listener locks the loader while the user scrolls or flings. When scrolling
 * stops, loadImage limits the loader to the visible rows and unlocks it.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.objects.NotesListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.DebugUtil;
import com.cn.ixdaren.untility.SyncImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TravelItemAdapter extends BaseAdapter {

    public TravelItemAdapter(Context context, ListView listView,
			Handler mHandler) {
        mInflater = LayoutInflater.from(context);
        syncImageLoader = new SyncImageLoader(context);
        mContext  = context;
        mListView = listView;
        mhandler = mHandler;
        // This replaces any scroll listener already on the list.
        mListView.setOnScrollListener(onScrollListener);
	}
    /**
     * item数据配置器
     */
    private Context mContext;
    private ListView mListView ;
    private Handler mhandler;
    public Vector<NotesListObj> mModels = new Vector<NotesListObj>();
    private LayoutInflater mInflater;
    private List<ImageView> imageViewsList = new ArrayList<ImageView>();
    /**
     * Only appends the note. The caller has to notify the adapter before the list redraws.
     */
    public void addNotes (String imageurl,String title,String subTitle,String author,String time)
    {
    	NotesListObj model = new NotesListObj();
    	model.icon = imageurl;
    	model.title = title;
    	model.subTitle = subTitle;
    	model.author = author;
    	model.time = time;
    	mModels.add(model);
    }
    public void clean()
    {
    	mModels.clear();
    }
    
    /**
     * The loader field stays set after quitting, so later calls still reach the same loader.
     */
    public void threadQuit()
    {
    if (null != syncImageLoader) {
             syncImageLoader.threadQuit();
    }
    }
    
    /**
     * Removes the background from each icon collected by getView and requests a garbage collection
     * after each one. Once the list is emptied, only holders built from then on are tracked.
     */
    public void clear() {
    	for(int i=0;i<imageViewsList.size();i++) {
    		imageViewsList.get(i).setBackgroundDrawable(null);
    		System.gc();
    	}
    	imageViewsList.clear();
    }
    private SyncImageLoader syncImageLoader ;
 public static class ViewHolder{
        
        ImageView Icon;
        TextView ContentTitle;
        TextView ContentWords;
        TextView ContentAuthor;
    };
    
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
    
    /**
     * Views are inflated only when convertView is null. A recycled view brings back its holder
     * through its tag, and the holder's fields are then overwritten.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	NotesListObj model = mModels.get(position);
         ViewHolder viewHolder = null;
         
         if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.travel_list_items, null);
        viewHolder.Icon = (ImageView)convertView.findViewById(R.id.TravelImageBg);
        viewHolder.ContentTitle = (TextView)convertView.findViewById(R.id.TravelContentTitle);
        viewHolder.ContentWords = (TextView)convertView.findViewById(R.id.TravelContentWords);
        viewHolder.ContentAuthor = (TextView)convertView.findViewById(R.id.TravelContentAuthor);
        // Only icons of newly built holders are recorded, so each icon appears in the list at most
        // once.
        imageViewsList.add(viewHolder.Icon);
        convertView.setTag(viewHolder); 
    } else {
        viewHolder = (ViewHolder) convertView.getTag();
    }
         viewHolder.ContentTitle.setText(model.title);
         viewHolder.ContentWords.setText(model.subTitle);
         // The author line is a string resource prefix followed by the author name.
         viewHolder.ContentAuthor.setText(mContext.getResources().getString(R.string.travel_author) + model.author);
         // The placeholder is reset first, so a recycled icon does not keep the previous note's
         // picture while its own picture loads.
         viewHolder.Icon.setBackgroundResource(R.drawable.default_image_small);
         // The icon remembers the item it now shows, so a late load for an earlier item is dropped.
         viewHolder.Icon.setTag(model);
         // A final copy is made so that the callback can reach this holder.
         final ViewHolder holder = viewHolder;
         syncImageLoader.loadImage(model.icon, new SyncImageLoader.OnImageLoadListener() {
				@Override
				public void onImageLoad(Drawable imageDrawable) {
					// This is an identity comparison: a different NotesListObj with equal fields
					// still counts as stale.
					if(holder.Icon.getTag() != model)
					{
						return;
					}
					if(imageDrawable!= null)
					{
						holder.Icon.setBackgroundDrawable(imageDrawable);
					}
					else
					{
						// A null drawable falls back to the placeholder.
						holder.Icon.setBackgroundResource(R.drawable.default_image_small);
					}
				}
				@Override
				public void onImageLoad(Integer t, Drawable imageDrawable) {
				}
				@Override
				public void onError() {
				}
				@Override
				public void onError(Integer t) {
				}
	        });
         
         
         return convertView;
    }
    
    /**
     * Crops the bitmap around its centre to the aspect ratio of viewWidth by viewHeight, without
     * scaling. The drawable must be a BitmapDrawable and both sizes must be nonzero. It returns
     * null if the drawable has no bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int viewWidth,
            int viewHeight)
    {
        Bitmap bitmap = null;
        if (null == ((BitmapDrawable) drawable).getBitmap())
        {
            Log.d("Bitmap", "Bitmap = null");
        }
        else
        {
            int bmpWidth = ((BitmapDrawable) drawable).getBitmap().getWidth();
            int bmpHeight = ((BitmapDrawable) drawable).getBitmap().getHeight();
            int newWidth = viewWidth;
            int newHeight = viewHeight;
            // The ratios are compared by cross-multiplying. Example: an 800x600 bitmap for a
            // 400x200 view gives 160000, which is not above 240000, so the width stays 800, the
            // height becomes 200*800/400 = 400, and yTopLeft is 100.
            if (bmpWidth * viewHeight > viewWidth * bmpHeight)
            {
                // 缩放后，img高度等于View高度，计算缩放后img实际宽度
                newWidth = (viewWidth * bmpHeight / viewHeight);
                newHeight = bmpHeight;
            }
            else
            {
                // 缩放后，img宽度等于View宽度，计算缩放后img实际高度
                newWidth = bmpWidth;
                newHeight = (viewHeight * bmpWidth / viewWidth);
            }
            int xTopLeft = (bmpWidth - newWidth) / 2;
            int yTopLeft = (bmpHeight - newHeight) / 2;
            Bitmap.Config config=Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(
                    ((BitmapDrawable) drawable).getBitmap(), xTopLeft,
                    yTopLeft, newWidth, newHeight);
        }

        return bitmap;
    }
    
    /**
     * Loads images for the currently visible rows.
     */
    public void loadImage() {
        int start = mListView.getFirstVisiblePosition();
        int end = mListView.getLastVisiblePosition();
        // The end position is clamped so that the load limit stays within the items.
        if (end >= getCount()) {
            end = getCount() - 1;
        }
        // The limit is set first, and the loader is unlocked only after that.
        syncImageLoader.setLoadLimit(start, end);
        syncImageLoader.unlock();
    }
    
    
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener(){
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Idle applies the visible range and unlocks the loader, touch scrolling and flinging
            // lock it, and any other state is ignored.
            switch (scrollState) {
                // scrolling stopped
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                	DebugUtil.debug("SCROLL_STATE_IDLE");
                    loadImage();
                    break;
                // scrolling with a finger on the screen
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    syncImageLoader.lock();
                    break;
                // flinging
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                	DebugUtil.debug("SCROLL_STATE_FLING");
                    syncImageLoader.lock();
                    break;
                default:
                    break;
            }
        }
    };
}
