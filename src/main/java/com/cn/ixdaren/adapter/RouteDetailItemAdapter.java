/*
 * Feeds a ListView with article rows, each a thumbnail, a title and a description, kept in mModels
 * in insertion order. getView inflates a row and asks the SyncImageLoader for the thumbnail. When
 * the image arrives it is shown and stored in imagesCache under its thumb_icon string, and tapping
 * the thumbnail posts that cached drawable to the handler given to the constructor. The
 * constructor installs a scroll listener that calls lock on the loader while the list is dragged
 * or flung; once the list settles, loadImage passes the visible range to the loader and calls
 * unlock.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.DebugUtil;
import com.cn.ixdaren.untility.SyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class RouteDetailItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ListView mListView;
	private Context mContext;
	public Vector<ArticleObj> mModels;
	/**
	 * Filled only by successful image loads in getView, read by the thumbnail click handler, and
	 * emptied by threadQuit.
	 */
	public HashMap<String, Drawable> imagesCache;
	private SyncImageLoader syncImageLoader;
	/**
	 * Each thumbnail ImageView built by getView is appended here so clear() can drop its
	 * background; the list grows by one per getView call until clear() runs.
	 */
	private List<ImageView> imageViewsList = new ArrayList<ImageView>();
	private Handler mhandler;
	private View footImageView;

	public RouteDetailItemAdapter(Context context, ListView listView,Handler handler) {
		mModels = new Vector<ArticleObj>();
		imagesCache = new HashMap<String, Drawable>();
		mInflater = LayoutInflater.from(context);
		this.syncImageLoader = new SyncImageLoader(context);
		this.mContext=context;
		this.mListView=listView;
		this.mhandler=handler;
		// setOnScrollListener replaces any scroll listener already on the list, so the pause and
		// resume of image loading below belong to this adapter.
		this.mListView.setOnScrollListener(onScrollListener);
	}

	public void addRoutes(final String image, final String title, final String desc) {
		ArticleObj model = new ArticleObj();
		model.thumb_icon=image;
		model.title = title;
		model.description=desc;
		mModels.add(model);
	}
	
	/**
	 * Empties only the row data; cached drawables and tracked ImageViews stay until threadQuit or
	 * clear.
	 */
	public void clean()
	{
		mModels.clear();
	}
	
	public void threadQuit()
	{
		syncImageLoader.threadQuit();
		imagesCache.clear();
	}

	/**
	 * Nulls the background of each tracked thumbnail, requesting a collection after each one, then
	 * forgets them all.
	 */
	public void clear() {
		for (int i = 0; i < imageViewsList.size(); i++) {
			imageViewsList.get(i).setBackgroundDrawable(null);
			System.gc();
		}
		imageViewsList.clear();
	}
	
	@Override
	public int getCount() {
		return mModels.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end yields null instead of throwing; a negative position still
		// reaches Vector.get and throws.
		if(position>=getCount())
		{
			return null;
		}
		return mModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
 {
		ArticleObj model = mModels.get(position);

			// A fresh row is inflated with no parent on every call, so the passed-in convertView
			// is not reused; its tag records the position it was built for.
			convertView = mInflater.inflate(R.layout.route_detail_list_items,
					null);
			convertView.setTag(position);
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.ItemRouteDetailNum);
			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.ItemRouteDetailTitle);
			TextView itemInfo = (TextView) convertView
					.findViewById(R.id.ItemRouteDetailInfo);
			imageViewsList.add(icon);
			

			
		syncImageLoader.loadImage(model.thumb_icon,new SyncImageLoader.OnImageLoadListener(){
				@Override
				public void onError(Integer t) {
				}

				@Override
				public void onError() {
				}

				@Override
				public void onImageLoad(Drawable drawable) {
					
					if(drawable!=null)
					{
						icon.setBackgroundDrawable(drawable);
						// Keyed by the URL string, so rows sharing a thumb_icon share one entry,
						// and a later load replaces the earlier drawable.
						imagesCache.put(model.thumb_icon, drawable);
					}
				}

				@Override
				public void onImageLoad(Integer t, Drawable drawable) {

				}

			});
		icon.setOnClickListener(new android.view.View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				// Null when the image has not arrived yet or failed, so the handler must accept a
				// null obj for what 0.
				Drawable drawable=imagesCache.get(model.thumb_icon);
				Message msg=Message.obtain();
				msg.what=0;
				msg.obj=drawable;
				mhandler.sendMessage(msg);
				
			}
			
		});
		itemTitle.setText(model.title);
		itemInfo.setText(model.description);

				
		return convertView;
	}

	/**
	 * Center-crops the bitmap to the w:h ratio without scaling. For a 400x200 bitmap and w=h=100,
	 * 400*100 > 100*200, so the width becomes 200*100/100=200 and x=(400-200)/2=100, giving a
	 * 200x200 crop at (100,0); a 200x400 bitmap trims the height instead, to 200 at y=100. The
	 * drawable must be a BitmapDrawable, and w and h must be nonzero; a null bitmap is logged and
	 * null is returned.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
		int x = 0;
		int y = 0;
		Bitmap b = null;
		if (((BitmapDrawable) drawable).getBitmap() == null)
			Log.d("Bitmap", "Bitmap = null");
		else {
			int sourceWidth = ((BitmapDrawable) drawable).getBitmap().getWidth();
			int sourceHeight = ((BitmapDrawable) drawable).getBitmap()
					.getHeight();
			if ((sourceWidth * h) > (w * sourceHeight)) {
				sourceWidth = (sourceHeight * w) / h;
				x = (((BitmapDrawable) drawable).getBitmap().getWidth() - sourceWidth) / 2;
			} else {
				sourceHeight = (sourceWidth * h) / w;
				y = (((BitmapDrawable) drawable).getBitmap().getHeight() - sourceHeight) / 2;
			}
			b = Bitmap.createBitmap(((BitmapDrawable) drawable).getBitmap(), x, y, sourceWidth, sourceHeight);
		}
		return b;
	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState)
			{
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					DebugUtil.debug("SCROLL_STATE_FLING");
					syncImageLoader.lock();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					DebugUtil.debug("SCROLL_STATE_IDLE");
					loadImage();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					syncImageLoader.lock();
					break;
			}
		}
	};

	public void loadImage() {
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		// The last visible position can be at or past the data size; with 8 items and last visible
		// 8, end becomes 7, and with no items it becomes -1.
		if (end >= getCount()) {
			end = getCount() - 1;
		}
		// The range is handed over first and loading is released after it; the scroll listener
		// reaches this only on SCROLL_STATE_IDLE.
		syncImageLoader.setLoadLimit(start, end);
		syncImageLoader.unlock();
	}
}
