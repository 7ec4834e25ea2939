/*
 * Shows each entry of the shared SysApplication.larkList as one swipeable page, with a "current /
 * total" counter beside the pager. loadDataViewPager inflates one page per entry into list, and
 * ViewPagerAdapter serves those same view objects to the ViewPager. The address-text and
 * use-button click handlers find their entry by view id: each is numbered from textViewId or
 * buttonId plus the entry's larkList index. Long-pressing a page's content removes that page from
 * the pager. Whether an entry was used is stored under "isRemind" in a SharedPreferences file
 * named after its lark_id, so the used state outlives the activity.
 */
package com.cn.ixdaren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.LarkObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ImageUtils;
import com.cn.ixdaren.untility.SyncImageLoader;
import com.cn.ixdaren.untility.SyncImageLoader.OnImageLoadListener;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayViewPagerActivity extends Activity {

	public static final String TAG = "test";

	private AdView adView;
	
	public ViewPager viewpager = null;

	public List<View> list = null;

	private List<LarkObj> larkList;

	private Button quit;

	public TextView textView;

	private ViewPagerAdapter adapter;

	private int mCount = 2;

	private SyncImageLoader syncImageLoader;

	/**
	 * Base id for address TextViews. The entry at larkList index i gets textViewId + i, and
	 * TextViewClick reverses that to recover i.
	 */
	public int textViewId = 9000;

	/**
	 * Base id for use buttons, numbered as buttonId + index in the same way and decoded by
	 * ButtonClick.
	 */
	public int buttonId = 9500;

	private int delItem = -1;

	/**
	 * Last measured ImageView size. It is shared by all pages and overwritten by each image's
	 * layout callback just before it is used.
	 */
	private int rectWidth;

	private int rectHeight;

	/**
	 * Reassigned once per entry in loadDataViewPager, so it ends up holding the instance made for
	 * the last entry; every page's displayDetailInfo shows that one.
	 */
	InfoDialog dialog;

	private ArrayList<Integer> arrayDelItem = new ArrayList<Integer>();

	public Handler mhandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			int what = msg.what;

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no entries the activity finishes and the whole process is killed, so the code below
		// only runs with a non-empty list.
		if (SysApplication.larkList.size() == 0) {
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		setContentView(R.layout.activity_viewpager);

		larkList = SysApplication.larkList;

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		adView=(AdView)findViewById(R.id.ad_view);
		syncImageLoader = new SyncImageLoader(this);

		quit = (Button) findViewById(R.id.quit);
		quit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});

		if (larkList.size() > 0) {
			list = new ArrayList<View>();
			loadDataViewPager();
			LinearLayout mGallery = (LinearLayout) findViewById(R.id.viewGroup);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			textView = new TextView(this);
			textView.setText("1 / " + list.size());
			mGallery.addView(textView, params);
			adapter = new ViewPagerAdapter(list);
			viewpager.setAdapter(adapter);
			viewpager.setOnPageChangeListener(new ViewPagerPageChangeListener());

			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// getInt returns 0 when "lark_id" is absent. If no entry's lark_id matches, the
				// pager stays on the first page.
				int larkIndex = extras.getInt("lark_id");

				for (int index = 0; index < larkList.size(); index++) {
					if (larkIndex == (larkList.get(index)).lark_id) {
						viewpager.setCurrentItem(index);
						break;
					}
				}
			}
		}

	}
	
	@Override
	protected void onResume() {
		// The ad timer is started here and stopped in onPause, so it only runs while the activity
		// is in the foreground.
		adView.startTimer();
		super.onResume();
		MobclickAgent.onPageStart("PlayViewPagerActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Stops the loader's background download thread before the activity leaves the foreground.
		syncImageLoader.threadQuit();//结束从网络获取图片的线程
		adView.stopTimer();
		super.onPause();
		MobclickAgent.onPageEnd("PlayViewPagerActivity"); 
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Builds one page per larkList entry, in list order, and appends it to list. A page's position
	 * therefore equals its entry's larkList index until a page is removed.
	 */
	private void loadDataViewPager() {

		// Local counters advance once per entry, even when a row is hidden, so every id stays
		// aligned with its larkList index.
		int tvId = textViewId;
		int btnId = buttonId;

		for (int index = 0; index < larkList.size(); index++) {
			final LarkObj larkObj = larkList.get(index);

			View view = getLayoutInflater().inflate(R.layout.tab1, null);

			RelativeLayout relativeLayoutPlayContent = (RelativeLayout) view
					.findViewById(R.id.relativeLayoutPlayContent);
			
			final int larkId=larkObj.lark_id;
			// The container takes the lark_id as its view id; LayoutLongClick finds the page that
			// holds the pressed container.
			relativeLayoutPlayContent.setId(larkId);
			relativeLayoutPlayContent.setOnLongClickListener(new LayoutLongClick());

			final ImageView iv = (ImageView) view.findViewById(R.id.PlayImage);
			iv.setAdjustViewBounds(true);
			syncImageLoader.loadImage(larkObj.lark_icon,
						new OnImageLoadListener() {

							@Override
							public void onImageLoad(Integer t,
									final Drawable drawable) {

							}

							@Override
							public void onImageLoad(final Drawable drawable) {
								// A null drawable leaves the image empty; no crop is attempted.
								if(drawable!=null){
								iv.setBackgroundDrawable(drawable);
								//获取iv的高度和宽度
								ViewTreeObserver vto2 = iv.getViewTreeObserver();
								vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
									@SuppressWarnings("deprecation")
									@SuppressLint("NewApi")
									@Override
									public void onGlobalLayout() {
									    // Removes itself first so the crop runs once per image,
									    // not on every later layout pass.
									    iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									   
									    rectWidth = iv.getWidth();
									    rectHeight = iv.getHeight();
									    
									    
									    // Aspect ratio of the laid-out view; the bitmap is
									    // center-cropped to match it.
									    float rectRate=(float)rectWidth/rectHeight;
									    
									    Bitmap bm = ImageUtils.drawableToBitmap(drawable);
									    Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
									    
									    float currentWidth=bm.getWidth();  
									    float currentHeight=bm.getHeight();  
									    float rate = 0;
									    
									    Rect r;

									    float widthToheightRate=currentWidth/currentHeight;
									    
									    // Image narrower than the view: trim top and bottom
									    // equally. E.g. a 400x400 image in a 300x200 view gives
									    // rate = 400 - 200*400/300 ≈ 133.3, cutHeight = 66, and
									    // Rect(0,66,400,334), about 400x268.
									    if(widthToheightRate<rectRate){  
									    	rate = currentHeight-(rectHeight*currentWidth/rectWidth);
									    	int cutHeight=(int)rate/2;
									    	r=new Rect(0,cutHeight,bm.getWidth(),bm.getHeight()-cutHeight);
									    }else{
									    	// Image wider or equal: trim left and right. E.g. a
									    	// 600x200 image in a 300x200 view gives rate = 600 -
									    	// 300*200/200 = 300, cutWidth = 150, and
									    	// Rect(150,0,450,200).
									    	rate = currentWidth-(rectWidth*currentHeight/rectHeight);
									    	int cutWidth=(int)rate/2;
									    	r=new Rect(cutWidth,0,bm.getWidth()-cutWidth,bm.getHeight());
									    }
	
									    // The cropped RGB_565 bitmap is set as the foreground
									    // image. The uncropped drawable stays as the view's
									    // background.
									    bm = ImageUtils.cutBitmap(bm, r, bitmapConfig);												
										iv.setImageBitmap(bm);
								
									}
								});
								

								}
							}

							@Override
							public void onError(Integer t) {

							}

							@Override
							public void onError() {

							}
						});

			TextView playText = (TextView) view.findViewById(R.id.PlayText);
			playText.setText(larkObj.title);

			TextView playAvailab = (TextView) view
					.findViewById(R.id.PlayAvailab);
			playAvailab.setText(larkObj.validity);

			final TextView playExplain = (TextView) view
					.findViewById(R.id.PlayExplain);
			playExplain.setText(larkObj.desc);

			// Limits the description to five lines. The layout listener below checks whether the
			// last shown line is ellipsized to decide whether a full-text view is offered.
			playExplain.setLines(5);
			// 增加点击事件
			dialog = new InfoDialog(this);
			dialog.setInverseBackgroundForced(true);
			dialog.setCanceledOnTouchOutside(true);
			playExplain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// isShowDetailInfo only becomes true once the layout listener has found the
					// text truncated. Before that, tapping the text does nothing.
					if (larkObj.isShowDetailInfo) {
						displayDetailInfo(larkObj.desc);
					}
				}
			});

			final ImageButton explain_extent = (ImageButton) view
					.findViewById(R.id.explain_extent);
			// The expand button stays hidden until truncation is detected.
			explain_extent.setVisibility(View.INVISIBLE);

			explain_extent.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					displayDetailInfo(larkObj.desc);
				}
			});
			ViewTreeObserver vto;
			vto = playExplain.getViewTreeObserver();
			// This listener is never removed, so it runs on every layout pass of the page. It only
			// ever sets the flag to true and shows the button, so once shown the button stays
			// visible.
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					Layout layout = playExplain.getLayout();
					if (null != layout) {
						int lines = layout.getLineCount();
						if (lines > 0) {
							if (layout.getEllipsisCount(lines - 1) > 0) {
								larkObj.isShowDetailInfo = true;
								if (larkObj.isShowDetailInfo) {
									explain_extent
											.setVisibility(View.VISIBLE);
								} else {
									explain_extent
											.setVisibility(View.INVISIBLE);
								}
							}
						}
					}

				}
			});
			

			TextView playConnect = (TextView) view
					.findViewById(R.id.PlayConnect);
			// A null or empty phone hides the whole contact row.
			if (larkObj.phone == null || larkObj.phone.length() == 0) {
				RelativeLayout layoutConnect = (RelativeLayout) view
						.findViewById(R.id.layoutConnect);
				layoutConnect.setVisibility(View.GONE);
			} else {
				playConnect.setText(larkObj.phone);
				
			}
			
			TextView playAddress = (TextView) view
					.findViewById(R.id.PlayAddress);
			// The view's layout id is replaced by textViewId + index, so later lookups by
			// R.id.PlayAddress will not find it.
			playAddress.setId(tvId);
			playAddress.setOnClickListener(new TextViewClick());
			tvId++ ;
			if (larkObj.address == null || larkObj.address.length() == 0) {
				RelativeLayout layoutAddress = (RelativeLayout) view
						.findViewById(R.id.layoutAddress);
				layoutAddress.setVisibility(View.GONE);
			} else {
				playAddress.setText(this.getString(R.string.play_address)
						+ larkObj.address);
				
			}
			
			Button PlayUse = (Button) view.findViewById(R.id.PlayUse);
			PlayUse.setId(btnId);
			// The preferences file is named by the decimal lark_id; e.g. lark_id 17 uses the file
			// "17".
			SharedPreferences isUse = getSharedPreferences(larkObj.lark_id
					+ "", Activity.MODE_PRIVATE);

			// A used entry gets no click listener, so its button cannot be pressed again.
			if (isUse.getBoolean("isRemind", false)) {
				PlayUse.setBackgroundResource(R.drawable.play_use_down);
				PlayUse.setText(getResources().getString(R.string.play_used));
			} else {
				PlayUse.setText(getResources().getString(R.string.play_use));
				PlayUse.setOnClickListener(new ButtonClick());
			}

			// The button is hidden when is_button is false, but btnId still advances so later ids
			// stay aligned.
			if (!larkObj.is_button) {
				PlayUse.setVisibility(View.GONE);
			}
			btnId++;
			list.add(view);
		}

	}

	/**
	 * Fills the shared dialog with the given text and shows it.
	 */
	private void displayDetailInfo(String text) {
		dialog.setInformation(text);
		dialog.show();
	}

	/**
	 * Alert dialog whose whole content is one scrolling TextView. The initial TAG text is replaced
	 * through setInformation before every show.
	 */
	private class InfoDialog extends AlertDialog {

		private TextView textView = null;

		protected InfoDialog(final Context context) {
			super(context);
			textView = new TextView(context);
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			textView.scrollTo(0, 0);
			textView.setBackgroundColor(Color.WHITE);
			textView.setTextColor(Color.BLACK);
			textView.setText(TAG);
			textView.setPadding(10, 10, 10, 10);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.lark_connect_size));
			// Fixed 600 px height; longer text scrolls inside it through ScrollingMovementMethod.
			textView.setHeight(600);
			setView(textView);
		}

		public void setInformation(final String text) {
			textView.setText(text);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only a first, non-repeated Back press finishes with the slide animation. Every key
		// event, this one included, is still passed to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the very list instance the activity fills and edits, so removals in LayoutLongClick
	 * change getCount directly.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		private ArrayList<ClipData.Item> group;

		private List<View> list = null;

		public ViewPagerAdapter(List<View> list) {
			super();
			this.list = list;
		}

		public void clean(int position) {
			list.remove(position);
		}

		@Override
		public int getItemPosition(Object object) {

			// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page. This is needed
			// after a removal, because the remaining pages shift position.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		private void destoryAllView(ViewGroup container) {
			container.removeAllViews();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is returned as the key object, which is why isViewFromObject
			// compares by identity.
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Finds the page that contains the pressed container by looking up the container's id (its
	 * lark_id) within each page. The identity check picks the right page even if two entries share
	 * a lark_id.
	 */
	class LayoutLongClick implements OnLongClickListener {

		public boolean onLongClick(View view) {

			for (int index = 0; index < list.size(); index++) {
				if (list.get(index).findViewById(view.getId()) == view) {

					// The view is detached from the pager before it leaves the list, then the
					// adapter is told the data changed.
					viewpager.removeView(list.get(index));
					list.remove(index);

					// The next page takes the removed one's place; after the last page the previous
					// one shows.
					int itemIndex = Math.min(index, list.size() - 1);

					adapter.notifyDataSetChanged();
					viewpager.setCurrentItem(itemIndex, true);
					// E.g. removing index 2 of 3 pages leaves 2 pages, so itemIndex = min(2,1) = 1
					// and the counter reads "2 / 2". Removing the only page gives "0 / 0".
					textView.setText((itemIndex + 1) + " / " + list.size());
					break;
				}

			}
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}

	/**
	 * Decodes the address view's id back to a larkList index. Ids were assigned from larkList,
	 * which removals never change, so the index still names the right entry after pages are
	 * removed. That index is passed to ScenicMapLocationActivity with location_type 1.
	 */
	class TextViewClick implements OnClickListener {
		public void onClick(View view) {
			for (int index = 0; index < larkList.size(); index++) {
				if ((textViewId + index) == view.getId()) {
					Intent intent = new Intent();
					intent.putExtra("index", index);
					intent.putExtra("location_type", 1);

					intent.setClass(PlayViewPagerActivity.this,
							ScenicMapLocationActivity.class);

					startActivity(intent);
					overridePendingTransition(R.anim.push_right_translate,
							R.anim.pull_left_translate);

				}
			}

		}
	}

	class ViewPagerPageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int i) {

		}

		public void onPageScrolled(int i, float v, int j) {
		}

		/**
		 * The loop acts only when page lies within 0 to list.size()-1, so it works as a bounds
		 * check before updating the counter.
		 */
		public void onPageSelected(int page) {
			for (int index = 0; index < list.size(); index++) {
				if (page == index) {
					textView.setText((page + 1) + " / " + list.size());
				}

			}
		}

	}

	/**
	 * Decodes the button id to its larkList entry and asks for confirmation. Only the positive
	 * choice marks the entry as used.
	 */
	class ButtonClick implements OnClickListener {
		public void onClick(View view) {
			for (int index = 0; index < larkList.size(); index++) {
				if ((buttonId + index) == view.getId()) {

					final Button btn = (Button) view;
					final LarkObj larkObj = larkList.get(index);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							PlayViewPagerActivity.this);
					builder.setTitle(R.string.lark_use_title);
					builder.setMessage(R.string.lark_use_message);

					builder.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									SharedPreferences isUse = getSharedPreferences(
											larkObj.lark_id + "",
											Activity.MODE_PRIVATE);
									// commit writes synchronously, so the flag is saved before the
									// button changes. On the next load, loadDataViewPager reads it
									// and attaches no listener.
									isUse.edit().putBoolean("isRemind", true)
											.commit();

									btn.setBackgroundResource(R.drawable.play_use_down);
									btn.setText(getResources().getString(
											R.string.play_used));
									// Removing the listener stops the button from being used again
									// in this session.
									btn.setOnClickListener(null);
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

					builder.create();
					builder.show();
					break;
				}

			}
		}
	}

}
