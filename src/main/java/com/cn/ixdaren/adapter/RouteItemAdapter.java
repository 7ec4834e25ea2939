/*
 * Drives a ListView of route stops held in Models. Each row shows a numbered badge, an image
 * loaded through SyncImageLoader, a title, a description, an optional time, and a rotated distance
 * label with connecting lines between consecutive stops. Rows with type_cd 1 get another badge and
 * text box and no lines, and the first such row rendered gets a section header. Rows with type_cd
 * 0 pick badges and colours from resources named after their position. The static flags isVisiable
 * and isRefresh decide whether the image column shows and whether entry animations play. Each
 * getView posts message 3 with the row position to the constructor's handler, and scrolling locks
 * or resumes the image loader.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.RouteItemObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.DebugUtil;
import com.cn.ixdaren.untility.SyncImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RouteItemAdapter extends BaseAdapter {

	/**
	 * Static, so setting any of these affects every RouteItemAdapter at once; getView reads
	 * isRefresh and isVisiable for each row it builds.
	 */
	public static boolean isRefresh=false;
	public static boolean isVisiable=true;
	public static  boolean isMapping=false;
	private LayoutInflater mInflater;
	private ListView mListView;
	private Context mContext;
	private Handler mhandler;
	/**
	 * Filled only by addRoutes; getCount and getView read Models, not this vector.
	 */
	public Vector<RouteItemObj> mModels;
	/**
	 * Backing data for the list, appended by addRoute in display order.
	 */
	public Vector<ArticleListObj> Models;
	private SyncImageLoader syncImageLoader;
	private int TypeCount=0;
	private boolean isFirstOutLine=true;
	/**
	 * Set to the first type_cd 1 position getView renders, once per list; clean() starts over.
	 */
	private int firstOutLineIndex=-1;
	private List<ImageView> imageViewsList = new ArrayList<ImageView>();
	public RouteItemAdapter(Context context, ListView listView,Handler handler) {
		mModels = new Vector<RouteItemObj>();
		Models = new Vector<ArticleListObj>();
		mInflater = LayoutInflater.from(context);
		listView.setOnScrollListener(onScrollListener);
		syncImageLoader = new SyncImageLoader(context);
		this.mContext = context;
		this.mListView = listView;
		this.mhandler=handler;
	}
	
	/**
	 * The isMore argument is stored in isFree and count in rank.
	 */
	public void addRoutes(int draw_image,String title,boolean isMore,int count) {
		RouteItemObj model = new RouteItemObj();
		model.draw_image = draw_image;
		model.title = title;
		model.isFree = isMore;
		model.rank=count;
		mModels.add(model);
	}

	/**
	 * mode becomes type_cd: 1 selects the alternate row style in getView, and 0 allows the
	 * distance label. title and descript must be non-null because getView trims them.
	 */
	public void addRoute(String url,String title,String descript,String distance,String spend,int mode) {
		ArticleListObj model = new ArticleListObj();
		model.icon=url;
		model.title = title;
		model.description=descript;
		model.distance=distance;
		model.spendTime=spend;
		model.type_cd=mode;
		Models.add(model);
	}

	public void clean()
	{
		// Resetting isFirstOutLine lets the next type_cd 1 row that getView renders become the
		// header row again; firstOutLineIndex keeps its old value until then.
		Models.clear();
		isFirstOutLine = true;
	}
	
	public void threadQuit()
	{
		if(syncImageLoader!=null)
		{
		syncImageLoader.threadQuit();
		
		}
	}
	
	/**
	 * Nulls the background of each tracked ImageView, requesting a collection after each one, then
	 * empties the list.
	 */
	public void clear() {
		for (int i = 0; i < imageViewsList.size(); i++) {
			imageViewsList.get(i).setBackgroundDrawable(null);
			System.gc();
		}
		imageViewsList.clear();
	}
	
	public void setTypeCount(int count)
	{
		TypeCount=count;
	}
	
	@Override
	public int getCount() {
		return Models.size();
	}

	@Override
	public Object getItem(int position) {
		if(position>=getCount())
		{
			return null;
		}
		return Models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
 {
		ArticleListObj model = Models.get(position);

			// A new row is inflated on every call and convertView is ignored, so every visibility
			// and animation below starts from the layout's defaults.
			convertView = mInflater.inflate(R.layout.route_list_items,
					null);
		
		// Loaded per row, so each row's animations run independently of the others.
		final Animation anim = AnimationUtils.loadAnimation(
					mContext, R.anim.alpha);
		final Animation anim_right = AnimationUtils.loadAnimation(
				mContext, R.anim.translation_right);
		final Animation anim_right2 = AnimationUtils.loadAnimation(
				mContext, R.anim.translation_right2);
		anim_right2.setFillAfter(true); //设置动画结束后 保持状态  
		
		RelativeLayout layoutTextBox=(RelativeLayout) convertView.findViewById(R.id.rightRelativeLayout);
		RelativeLayout leftLayout=(RelativeLayout) convertView.findViewById(R.id.leftRelativeLayout);
		ImageView num = (ImageView) convertView.findViewById(R.id.routeItemNum);
		ImageView lineTop=(ImageView)convertView.findViewById(R.id.itemLineTop);
		ImageView lineBottom=(ImageView)convertView.findViewById(R.id.itemLineBottom);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.routeItemImage);
		RelativeLayout topLayout = (RelativeLayout) convertView
				.findViewById(R.id.top_split);
		RelativeLayout splitTop=(RelativeLayout)convertView.findViewById(R.id.item_top_layout);
		RelativeLayout split = (RelativeLayout) convertView
				.findViewById(R.id.item_split_layout);
		TextView itemDistance=(TextView)convertView.findViewById(R.id.routeItemDistance);
		TextView itemTitle = (TextView) convertView
				.findViewById(R.id.routeItemTitle);
		TextView itemInfo = (TextView) convertView
				.findViewById(R.id.routeItemInfo);
		TextView itemTime = (TextView) convertView
				.findViewById(R.id.routeItemTime);
		ImageView rightBox = (ImageView) convertView.findViewById(R.id.rightBox);
			
		// The row image is set only for a non-null drawable; errors leave the layout's default
		// background.
		syncImageLoader.loadImage(model.icon,new SyncImageLoader.OnImageLoadListener(){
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
						image.setBackgroundDrawable(drawable);
					}
				}

				@Override
				public void onImageLoad(Integer t, Drawable drawable) {

				}
			});
		
		
		// Only the first row shows the top header and its spacer; the type_cd 1 branch below can
		// override this.
		if (position == 0)
			{
				topLayout.setVisibility(View.VISIBLE);
				splitTop.setVisibility(View.VISIBLE);
				}
		else
			{
				topLayout.setVisibility(View.GONE);
				splitTop.setVisibility(View.GONE);
			
			}
			
			
			// These are the defaults for a type_cd 0 row; the type_cd and distance checks below
			// hide them again where they do not apply.
			split.setVisibility(View.GONE);
			lineTop.setVisibility(View.VISIBLE);
			lineBottom.setVisibility(View.VISIBLE);
			itemDistance.setVisibility(View.VISIBLE);
			//翻转
			final RotateAnimation anim_r = new RotateAnimation(0, 90,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// Zero duration with fill-after turns the distance text 90 degrees about its centre at
			// once and keeps it there.
			anim_r.setDuration(0);
			anim_r.setFillAfter(true);
			itemDistance.startAnimation(anim_r);
			
			if (model.type_cd == 1) {
				// Badge drawables are looked up by name from the 1-based position, e.g. position 4
				// uses num_other_5 here or num_5 in the other branch; getIdentifier returns 0 when
				// no such drawable exists.
				int drawableIDNum = convertView.getResources().getIdentifier(
						"num_other_" + (position + 1), "drawable",
						mContext.getPackageName());
				num.setBackgroundResource(drawableIDNum);
				rightBox
						.setBackgroundResource(R.drawable.text_box_other);
				//隐藏线
				lineTop.setVisibility(View.GONE);
				lineBottom.setVisibility(View.GONE);
				itemDistance.setVisibility(View.GONE);
				// Runs once per list after clean(); later type_cd 1 rows compare against the
				// stored index.
				if(isFirstOutLine)
				{
					firstOutLineIndex=position;
					isFirstOutLine=false;
				}
				// Only that row shows topLayout and the split layout. Every other type_cd 1 row
				// hides both, even at position 0, overriding the choice made above.
				if(position==firstOutLineIndex)
				{
					topLayout.setVisibility(View.VISIBLE);
					split.setVisibility(View.VISIBLE);
				}
				else
				{
					topLayout.setVisibility(View.GONE);
					split.setVisibility(View.GONE);
				}
				
			} else {
				
				
				int drawableIDNum = convertView.getResources().getIdentifier(
						"num_" + (position + 1), "drawable",
						mContext.getPackageName());
				
				 num.setBackgroundResource(drawableIDNum);
				// Text boxes cycle every 12 rows: position 10 gives text_box_11, position 11 gives
				// text_box_0 and position 12 gives text_box_1.
				int drawableIDTextBox = convertView.getResources()
						.getIdentifier(
								"text_box_" + ((position + 1) % 12),
								"drawable", mContext.getPackageName());
				rightBox.setBackgroundResource(drawableIDTextBox);
				
			}
			
			// A null, empty or "0.0" distance hides the label and both lines, as does any row
			// whose type_cd is not 0.
			if (model.type_cd == 0
					&& model.distance!=null&& !model.distance.equals("")&&!model.distance.equals("0.0")) {
				//当前景点和距离设置
				
				int id=(position+1)%12;
				// The colour index follows the same 12-row cycle as the text boxes, so the label
				// and the top line share this row's index.
				final int colorId = convertView.getResources().getIdentifier(
						"title_" + id + "_color", "color", mContext.getPackageName());
				
				// The label and lines are kept only when another type_cd 0 row follows; the last
				// row, or a row whose successor has type_cd 1, hides them.
				if((position == Models.size()-1&&Models.get(position).type_cd==0)
						||(position<Models.size()-1&&Models.get(position+1).type_cd==1))
					{
					itemDistance.setVisibility(View.GONE);
					lineTop.setVisibility(View.GONE);
					lineBottom.setVisibility(View.GONE);
					}
				else
				{
					itemDistance.setTextColor(convertView.getResources().getColor(colorId));
					lineTop.setBackgroundColor(convertView.getResources().getColor(colorId));
					// The bottom line takes the next index's colour: position 3 uses title_4_color
					// on top and title_5_color below. At position 10, id is 11 and id2 is 12,
					// since id2 is not wrapped.
					int id2=id+1;
					int colorId2 = convertView.getResources().getIdentifier(
							"title_" + id2 + "_color", "color", mContext.getPackageName());
					lineBottom.setBackgroundColor(convertView.getResources().getColor(colorId2));
					itemDistance.setText(model.distance);
				}
				
			
			} else {
				itemDistance.setVisibility(View.GONE);
				lineTop.setVisibility(View.GONE);
				lineBottom.setVisibility(View.GONE);
			}
			// trim() throws if title or description is null.
			itemTitle.setText(model.title.trim());
		
			itemInfo.setText(model.description.trim());

			
			// Shows the route_spend_time string directly followed by spendTime; otherwise
			// INVISIBLE keeps the field's space in the row.
			if (model.spendTime != null && !model.spendTime.equals("")) {
				itemTime.setText(mContext.getResources().getString(
						R.string.route_spend_time)
						+ model.spendTime);
			} else {
				itemTime.setVisibility(View.INVISIBLE);
			}
			
			// When the image column is hidden, the text box runs translation_right2, which holds
			// its end position because of the fill-after set above.
			if (isVisiable) {
				image.setVisibility(View.VISIBLE);
				leftLayout.setVisibility(View.VISIBLE);
			} else {
				image.setVisibility(View.INVISIBLE);
				leftLayout.setVisibility(View.INVISIBLE);
				
				layoutTextBox.startAnimation(anim_right2);
			}
	
			
			// Entry animations play only while isRefresh is false, and the text box and image
			// animate only if the column is visible.
			if (isRefresh == false) {
				leftLayout.startAnimation(anim);
				if (isVisiable) {
					layoutTextBox.startAnimation(anim_right);
					image.startAnimation(anim);
					}
			}

		// A message with what 3 and the position is posted for every row built, including rows
		// rebuilt during scrolling.
		Message msg=Message.obtain();
		msg.what=3;
		msg.arg1=position;
		mhandler.sendMessage(msg);		
		return convertView;
	}

	/**
	 * Same centre crop as RouteDetailItemAdapter.drawableToBitmap: it keeps the w:h ratio, trims
	 * the longer side equally from both ends, and returns null for a null bitmap.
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

	public class ViewHolder
	{
		RelativeLayout splitTop;
		RelativeLayout layoutTextBox;
		ImageView num;
		ImageView image;
		TextView itemTitle;
		TextView itemInfo;
		TextView itemTime;
		RelativeLayout topLayout;
		RelativeLayout split;
		TextView itemDistance;
		ImageView lineTop;
		ImageView lineBottom;
	}
	
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Dragging and flinging both call lock; only the idle state calls loadImage, which
			// sets the visible range and unlocks.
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
	
	/**
	 * Clamps end to the last data index (count-1, or -1 with no rows) before handing start..end to
	 * the loader and unlocking it.
	 */
	public void loadImage() {
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		if (end >= getCount()) {
			end = getCount() - 1;
		}
		syncImageLoader.setLoadLimit(start, end);
		syncImageLoader.unlock();
	}
}
