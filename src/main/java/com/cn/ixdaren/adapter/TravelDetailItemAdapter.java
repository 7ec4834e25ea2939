/*
 * Shows a list of articles, each row with a title, an indented body drawn by CYTextView and an
 * optional picture. addBooks fills mModels, and getView builds a new row for every call, so a
 * picture load only ever touches the row it was started for. Each picture is cut around its centre
 * to a 9:5 frame before it is shown. The constructor installs its own scroll listener: scrolling
 * or flinging locks the loader, and when scrolling stops, loadImage limits it to the visible rows
 * and unlocks it. threadQuit drops the loader that getView, loadImage and the listener rely on, so
 * it belongs after the list is done.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.DebugUtil;
import com.cn.ixdaren.untility.ImageUtils;
import com.cn.ixdaren.untility.SBCToDBC;
import com.cn.ixdaren.untility.SyncImageLoader;
import com.cn.ixdaren.view.CYTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TravelDetailItemAdapter extends BaseAdapter {

    public TravelDetailItemAdapter(Context context, ListView listView,
			Handler mHandler) {
    	// These fields are static, so every CYTextView shares them, and each new adapter
    	// overwrites them with this screen's text width and X offset in pixels.
    	CYTextView.viewWidth = context.getResources().getDimensionPixelOffset(R.dimen.travel_detail_textwidth);
    	CYTextView.x = context.getResources().getDimensionPixelOffset(R.dimen.travel_detail_X);
        mInflater = LayoutInflater.from(context);
        syncImageLoader = new SyncImageLoader(context);
        mContext  = context;
        mListView = listView;
        mhandler = mHandler;
        // This replaces any scroll listener the list already had, and the lock and unlock calls
        // below depend on it.
        mListView.setOnScrollListener(onScrollListener);
	}
    /**
     * item数据配置器
     */
    private Context mContext;
    private ListView mListView ;
    private Handler mhandler;
    public Vector<ArticleObj> mModels = new Vector<ArticleObj>();
    private LayoutInflater mInflater;
    private List<ImageView> imageViewsList = new ArrayList<ImageView>();
    /**
     * Looks up the row tagged with the given Integer position and paints the picture, stretched,
     * as its image view's background. A row that is no longer attached to the list is not found
     * and is skipped.
     */
    SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {
        @Override
        public void onImageLoad(Integer t, Drawable drawable) {
             View view = mListView.findViewWithTag(t);
              if(view != null) {
            	  ImageView iv = (ImageView) view.findViewById(R.id.TravelDetailImage);
            	  iv.setAdjustViewBounds(true);
				  iv.setScaleType(ImageView.ScaleType.FIT_XY);
                  iv.setBackgroundDrawable(drawable);
              }
        }
        public void onImageLoad(Drawable drawable) {
        }
        @Override
        public void onError(Integer t) {
        }
		@Override
		public void onError() {
		}
    };
    /**
     * Only appends the article. The list redraws only after the caller notifies the adapter of the
     * change.
     */
    public void addBooks(String titleString,String imageUrlstring,String contentString)
    {
    	ArticleObj model = new ArticleObj();
    	model.title = titleString;
    	model.icon = imageUrlstring;
    	model.description = contentString;
    	mModels.add(model);
    }
    public void clean()
    {
    	mModels.clear();
    }
    
    /**
     * Calling it again does nothing, because the field is already null. Any later getView,
     * loadImage or scroll state change needs the loader, so this must be the last call.
     */
    public void threadQuit()
    {
    	if (null != syncImageLoader) {
			syncImageLoader.threadQuit();
			syncImageLoader = null; 
    	} 
    }
    
    /**
     * Removes the background from each image view tracked in imageViewsList, requests a garbage
     * collection after each one, and then empties the list.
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
        
        RelativeLayout layoutTravelImage;
        ImageView travelImage;
        TextView travelContentText;
        TextView travelDate;
        ImageView travelLineDown;
        RelativeLayout TravelTextBg;
    };
    
    public int getCount() {
        return mModels.size();
    }

    public Object getItem(int position) {
        // A position at or past the end returns null. A negative position still throws from
        // Vector.get.
        return (position >= getCount() ? null : mModels.get(position));
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * convertView is ignored and a fresh row is inflated on every call. No view is reused, which
     * is why no stale-row check is needed.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	final ArticleObj model = mModels.get(position);
         View view = mInflater.inflate(R.layout.travel_detail_list_items, null);
         RelativeLayout layoutTravelImage = (RelativeLayout)view.findViewById(R.id.layout_travel_image);
         RelativeLayout TravelTextBg = (RelativeLayout)view.findViewById(R.id.TravelTextBg);
         TextView travelDate = (TextView)view.findViewById(R.id.TravelDetailDate);
         ImageView travelImage = (ImageView)view.findViewById(R.id.TravelDetailImage);
         CYTextView ticketView = (CYTextView)view.findViewById(R.id.TravelDetailContent);
         // The eight leading spaces act as a first-line indent, and the two trailing newlines
         // leave space under the body.
         ticketView.SetText ("        " + SBCToDBC.StringFilter(model.description)+ "\n" + "\n");
         ImageView travelLineDown = (ImageView)view.findViewById(R.id.TravelLineDown); 
         // The Integer position tag is what imageLoadListener searches for with findViewWithTag.
         view.setTag(position);
         // 数据为position
      travelDate.setText(model.title);
      // Only the last row hides its bottom divider line.
      if(position == mModels.size()-1)
      {
    	  travelLineDown.setVisibility(View.GONE);
      }
      // The placeholder stays as the background, and a loaded bitmap is later set as the image,
      // drawn on top of it.
      travelImage.setBackgroundResource(R.drawable.default_image_big);
         if(model.icon!=null&&!model.icon.equals("")) {
        	 syncLoadImage(travelImage,model);
         } else {
        	 // When the article has no picture, the image block is hidden and the text block's top
        	 // margin is set to 0, so the text starts at the top of the row.
        	 RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) TravelTextBg.getLayoutParams();
     		 Params.topMargin  = 0;
     		TravelTextBg.setLayoutParams(Params);
     		layoutTravelImage.setVisibility(View.GONE);
         }
         return view;
    }
    
    /**
     * Loads the picture, converts it to a bitmap and cuts a centred 9:5 region (a width/height
     * ratio of 1.8) in RGB_565. Pictures that are taller than 9:5 lose rows at the top and bottom,
     * and wider ones lose columns at the sides.
     */
    private void syncLoadImage(ImageView imageView,ArticleObj model) {
    	    syncImageLoader.loadImage(model.icon, new SyncImageLoader.OnImageLoadListener() {
				@Override
				public void onImageLoad(Drawable imageDrawable) {
					if (imageDrawable != null) {
						final Bitmap sourceBitmap = ImageUtils
								.drawableToBitmap(imageDrawable);// 把传过来的图片取出成bitmap
						final Bitmap.Config config=Bitmap.Config.RGB_565;

						float w = sourceBitmap.getWidth();
						float h = sourceBitmap.getHeight();
						// Example: 900x600 gives a ratio of 1.5, which is below 1.8, so the first
						// branch trims the height.
						float imgRatio = w / h;
						//如果w/h小于1.8，就取上下，反之取左右
						float oldRatio = 1.8f;
						Rect cutRect = null;
						if (imgRatio < oldRatio) {
							//开始截了
							int offsetpx = (int) (h - w * 5.0f / 9.0f) / 2;
							cutRect = new Rect(0, offsetpx, sourceBitmap.getWidth(),
									sourceBitmap.getHeight() - offsetpx);
						}else {
							//开始截了
							int offsetpx = (int) (w - 9.0f * h / 5.0f) / 2;
							// Example: 1000x400 gives a ratio of 2.5, so the offset is (1000 -
							// 720)/2 = 140 and the rect is Rect(140,0,860,400), a 720x400 region.
							cutRect = new Rect(offsetpx, 0, sourceBitmap.getWidth() - offsetpx,
									sourceBitmap.getHeight());
						}
						Bitmap bitmap = ImageUtils.cutBitmap(sourceBitmap, cutRect, config);
						imageView.setImageBitmap(bitmap);// 去掉了边缘
					} else {
						// When no drawable arrives, the placeholder background is set again.
						imageView.setBackgroundResource(R.drawable.default_image_big);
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
    }
    
    /**
     * Crops the drawable's bitmap around its centre to the aspect ratio of viewWidth by
     * viewHeight, without scaling. The drawable must be a BitmapDrawable or the cast throws, and
     * both view sizes must be nonzero or the integer division throws. It returns null if the
     * drawable holds no bitmap.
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
            // This compares the two aspect ratios by cross-multiplying. Example: a 1000x400 bitmap
            // for a 300x200 view gives 200000 > 120000, so the width is trimmed to 300*400/200 =
            // 600 and xTopLeft becomes 200.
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
            // These offsets centre the crop. The dimension that is not trimmed gets offset 0.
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
        // The last visible position is clamped so that the load limit never passes the last item.
        if (end >= getCount()) {
            end = getCount() - 1;
        }
        // The limit is set before unlocking, so the loader is released only after its new range is
        // in place.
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
            // lock it, and any other state leaves it unchanged.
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
