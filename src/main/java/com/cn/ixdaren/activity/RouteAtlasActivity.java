/*
 * Shows the pictures of one site's articles in a RouteAtlasGallery with a draggable text panel,
 * the site being picked from SysApplication.visitsListObj by the route_num and itemId extras.
 * onCreate fills parallel title, description and image arrays, then a worker thread posts message
 * 1 so mHandler starts one LoadImageTask per URL. When the shared count reaches the array length,
 * message 0 attaches the GalleryAdapter and selects the start position. Each selection posts
 * message 2, which refreshes the panel text and page label from the position modulo the array
 * length. Dragging the panel moves its top margin, and changeBackground darkens the backdrop as it
 * rises.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.objects.ArticleObj;
import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.rorate3d.GalleryAdapter;
import com.cn.ixdaren.rorate3d.RouteAtlasGallery;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.translucentblur.Blur;
import com.cn.ixdaren.translucentblur.ImageUtils;
import com.cn.ixdaren.untility.SBCToDBC;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RouteAtlasActivity extends Activity {

	/**
	 * True while the title bar, text panel and translucency overlay are shown; setTextViewState
	 * flips it and uses it to pick the hide or show animations.
	 */
	public boolean showText = true;

	/**
	 * Raw gallery position of the selected item; it is reduced modulo the array lengths before
	 * indexing, because the start position is far above the item count.
	 */
	private int num = 0;

	List<String> url = new ArrayList<String>();// 图片地址集

	/**
	 * Number of LoadImageTask loads finished in the current round; it is increased from background
	 * tasks and reset to 0 when it reaches imageUrl.length.
	 */
	private int count = 0;

	public final int loadImageSize = 5;
	public boolean isLastLoad = false;

	private RouteAtlasGallery gallery;

	private String itemSource;
	private String itemTitle;
	private String itemTime;
	private int itemId;

	/**
	 * On ACTION_DOWN, endLocal takes the finger's raw Y and startLocal takes the panel's top, so
	 * the 700 start value is overwritten by the first touch.
	 */
	private int startLocal = 700, endLocal = 0;
	private int endUpLocal = 0;
	/**
	 * Distance from the panel's top edge to the finger, kept so the panel moves with the finger
	 * instead of snapping its top under it.
	 */
	private int touchOffset = 0;
	/**
	 * Top margin from the last move made while the panel's bottom still overlapped bottomLayout;
	 * once the panel is fully raised, a drag is applied only when it lands lower than this.
	 */
	private int previousDragTop = -1;
	private int dragTop = -1;
	/**
	 * Scale applied to alpha in setAnimTranslation to get the translation distance in pixels.
	 */
	private final float param = (float) 0.1;
	private int windowHeight;
	private int windowWidth;
	private int aDuration = 0;
	private float alpha;

	private long downTime;
	private long upTime;

	private String[] imageUrl;
	private String[] subTitles;
	private String[] texts;

	public Button returnButton;
	private int routeNum;

	private ImageView Atlas_UpImage;

	private TextView textTitle;
	private TextView textViewSubTitle;
	private TextView textViewDesc;// 描述
	RelativeLayout layoutTitle;
	private TextView textview_page; // 当前页码
	private ProgressBar progressBar; // 进度条
	public RelativeLayout backGroundLayout;
	public RelativeLayout bottomLayout;

	/**
	 * Height range that changeBackground splits into twentieths to pick the backdrop's alpha.
	 */
	private int bgHeight;

	private GalleryAdapter adapter;

	private int layoutHeight;
	int marginTop = 0;

	public RelativeLayout layout;
	private boolean isChange = false;
	/**
	 * Gallery position selected once the images have loaded; it stays 10000 when imageUrl is
	 * empty.
	 */
	private int selecterID = 10000;
	/**
	 * Panel layout params fetched once in onCreate and reused by the item-selected listener to
	 * collapse the panel.
	 */
	private RelativeLayout.LayoutParams Params = null;
	private int topLocation = 0;

	private ImageView translucency;

	private static final String BLURRED_IMG_PATH = "blurred_image.png";// 模糊图片

	/**
	 * Set by the first message 0, so the adapter is attached only once and text updates are
	 * skipped until then.
	 */
	private boolean isFirstLoad = false;
	private int screenWidth;
	private int loadImageCount;
	private String tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With no visits loaded, loadData would have nothing to index, so the activity finishes
		// and the whole process is killed instead of continuing.
		if(SysApplication.visitsListObj.size()==0){
			finish();
			Process.killProcess(Process.myPid());
		}
		setContentView(R.layout.activity_route_atlas);
		WindowManager wm = this.getWindowManager();
		windowHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = ImageUtils.getScreenWidth(RouteAtlasActivity.this);
		layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);

		backGroundLayout = (RelativeLayout) findViewById(R.id.backgroundLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

		Atlas_UpImage = (ImageView) findViewById(R.id.Atlas_UpImage);
		
		// The panel rests at three quarters of the window height, so its top margin ranges from 0
		// (fully raised) to layoutHeight; for example, a 1280 px window gives 960.
		layoutHeight = windowHeight * 3 / 4;
		bgHeight = layoutHeight - layoutTitle.getHeight();

		layout = (RelativeLayout) findViewById(R.id.Route_Atlas_RelativeLayout);

		textTitle = (TextView) findViewById(R.id.text_title);
		textViewSubTitle = (TextView) findViewById(R.id.textview_subTitle);
		textViewDesc = (TextView) findViewById(R.id.textview_desc);
		textview_page = (TextView) findViewById(R.id.textview_page);
		progressBar = (ProgressBar) findViewById(R.id.atlas_pb);
		translucency = (ImageView) findViewById(R.id.translucency);

		Params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		Params.topMargin = layoutHeight;
		layout.setLayoutParams(Params);

		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
						.getLayoutParams();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					layout.clearAnimation();
					downTime = System.currentTimeMillis();
					// 手指初始触点
					endLocal = (int) event.getRawY();
					// layout的上边框
					startLocal = layout.getTop();
					// Example: a finger at raw Y 1000 on a panel whose top is 960 gives
					// touchOffset 40, so a move to 900 sets marginTop to 860.
					touchOffset = endLocal - startLocal;
					break;
				case MotionEvent.ACTION_MOVE:
					int y_cord = (int) event.getRawY();
					int temp = layout.getTop();
					marginTop = y_cord - touchOffset;
					// Below the resting position the panel is not moved; only the up-arrow image
					// is shown.
					if (marginTop > layoutHeight) {
						Atlas_UpImage.setVisibility(View.VISIBLE);
					} else if (marginTop <= 0) {
						// With the target margin at or above 0, the panel follows the finger while
						// its bottom is still below bottomLayout's top. After that, only downward
						// moves are accepted, which stops it being dragged further up.
						if (layout.getBottom() > bottomLayout.getTop()) {
							previousDragTop = marginTop;
							params.topMargin = marginTop;
							layout.setLayoutParams(params);
						} else {
							dragTop = marginTop;
							if (dragTop > previousDragTop) {
								params.topMargin = marginTop;
								layout.setLayoutParams(params);
							}
						}
						Atlas_UpImage.setVisibility(View.INVISIBLE);
					} else {
						params.topMargin = marginTop;
						layout.setLayoutParams(params);
						Atlas_UpImage.setVisibility(View.INVISIBLE);
					}
					// Opacity grows twice as fast as the panel rises and is capped at 1. With
					// layoutHeight 960, a top of 720 gives 0.5, and any top of 480 or less gives
					// 1.
					alpha = (float) ((layoutHeight - layout.getTop()) * 2)
							/ layoutHeight;

					if (alpha > 1.0) {
						alpha = (float) 1.0;
					}
					changeBackground(marginTop);
					break;
				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					endUpLocal = (int) event.getRawY();
					// t is in ms and s in px; the acceleration a solves s = a*t²/2 with t
					// converted to seconds, hence the factor 1000*1000.
					float t = upTime - downTime;
					float s = endUpLocal - endLocal;

					float velocity = s / t;
					// Example: a 300 px downward move in 400 ms gives a = 300e6/(2*160000) =
					// 937.5, enough to collapse the panel; the same move in 500 ms gives 600 and
					// leaves the panel where the drag left it. With t = 0 the float division gives
					// infinity for a non-zero s, which passes the threshold, and NaN for s = 0,
					// which fails both tests.
					float a = s * 1000 * 1000 / (2 * t * t); // px/(s*s)
					// 手指向下滑动，收起页面
					if (s >= 0) {
						if (a >= 900) {
							marginTop = layoutHeight;
							params.topMargin = marginTop;

							layout.setLayoutParams(params);

							changeBackground(marginTop);
							Atlas_UpImage.setVisibility(View.VISIBLE);
						}

					} else { // 手指向上滑动，展开页面
						// An upward fling is mirrored: -a must reach 900 to raise the panel fully
						// to margin 0.
						if (-a >= 900) {
							marginTop = 0;
							params.topMargin = marginTop;

							layout.setLayoutParams(params);

							changeBackground(marginTop);
						}
					}
					break;
				default:
					break;
				}

				// Returning true consumes every event, so the panel keeps receiving the MOVE and
				// UP events of the gesture.
				return true;
			}
		});

		// loadData must run before the adapter is built, because it fills imageUrl and texts.
		loadData();

		adapter = new GalleryAdapter(this, mHandler, imageUrl, texts);

		if (imageUrl.length != 0) {
			// Largest multiple of imageUrl.length not above Integer.MAX_VALUE/2, so the start
			// position maps to item 0 under modulo; for example, 5 images give 1073741823 - 3 =
			// 1073741820.
			selecterID = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
					% imageUrl.length;
		}

		setGallery((RouteAtlasGallery) findViewById(R.id.gallery));
		getGallery().setVerticalFadingEdgeEnabled(false);
		getGallery().setHorizontalFadingEdgeEnabled(false);
		getGallery().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each selection collapses the panel back to its resting margin and queues message
				// 2 through a worker thread, so the text refresh runs on the handler after this
				// callback returns.
				num = arg2;
				startThread();
				if (Params != null) {
					Params.topMargin = layoutHeight;
					layout.setLayoutParams(Params);
					Atlas_UpImage.setVisibility(View.VISIBLE);
					changeBackground(layoutHeight);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		getGallery().setHandler(mHandler);

		returnButton = (Button) findViewById(R.id.quit);
		returnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				System.gc();

				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});

		// Starts image loading; nothing is attached to the gallery until the loads report back
		// through message 0.
		GalleryWhetherStop();
	}

	/**
	 * For each image, uses a blurred copy saved in the app's files directory under the URL's last
	 * path segment. When that copy is absent, a worker thread creates it from
	 * GalleryAdapter.imagesCache, then loads it into imagesBlurCache and refreshes the adapter on
	 * the UI thread.
	 */
	public void setBlurImage() {

		for (int i = 0; i < imageUrl.length; i++) {
			final int j = i;
			final File blurredImage = new File(getFilesDir()
					+ "/" + splitString(imageUrl[i % imageUrl.length]));
			if (!blurredImage.exists()) {
				setProgressBarIndeterminateVisibility(true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bmpIntact = null;
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						bmpIntact = GalleryAdapter.imagesCache.get(imageUrl[j % imageUrl.length]);
						// An OutOfMemoryError while blurring is swallowed; updateView then finds
						// no file, decodes null and leaves the cache unchanged.
						try {
							Bitmap bmpBlurred = Blur.fastblur(
									RouteAtlasActivity.this, bmpIntact, 12);
							ImageUtils.storeImage(bmpBlurred, blurredImage);
						} catch (OutOfMemoryError e) {
						}
						// The cache and adapter are updated back on the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateView(screenWidth, j);
								setProgressBarIndeterminateVisibility(false);
								adapter.notifyDataSetChanged();

							}
						});
					}
				}).start();
			} else {
				updateView(screenWidth, j);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Decodes the saved blurred file at half width and height (inSampleSize 2), retrying at a
	 * quarter if decoding runs out of memory. It stores the result in imagesBlurCache, keyed by
	 * file name, only when no entry exists, so an earlier bitmap is kept.
	 */
	private void updateView(int screenWidth, int i) {
		Bitmap bmpBlurred = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		int optSize = 2;
		try {
			options.inSampleSize = optSize;
			bmpBlurred = BitmapFactory.decodeFile(getFilesDir()
					+ "/" + splitString(imageUrl[i % imageUrl.length]), options);
		} catch (OutOfMemoryError e) {
			options.inSampleSize = 2 * optSize;
			bmpBlurred = BitmapFactory.decodeFile(getFilesDir()
					+ "/" + splitString(imageUrl[i % imageUrl.length]), options);
		}
		if (bmpBlurred != null) {
			if (!GalleryAdapter.imagesBlurCache.containsKey(splitString(imageUrl[i
					% imageUrl.length])))
				GalleryAdapter.imagesBlurCache.put(splitString(imageUrl[i % imageUrl.length]),
						bmpBlurred);
		}
	}

	/**
	 * Returns the text after the last "/", so "a/b/c.png" gives "c.png"; a string without "/" is
	 * returned whole, and because split drops trailing empty strings, "a/b/" gives "b". Two URLs
	 * ending in the same file name share one blurred file and one cache key.
	 */
	public String splitString(String string) {
		String[] parts = string.split("/");
		return parts[parts.length - 1];
	}

	/**
	 * Animates the panel down by param*alpha pixels with deceleration. When the animation ends, it
	 * clears it and writes the final position into topMargin, because a TranslateAnimation moves
	 * only the drawing, not the layout.
	 */
	private void setAnimTranslation(final float alpha, final int maginTop,
			final int aDuration) {
		final int distance = (int) (param * alpha);

		layout.clearAnimation();
		TranslateAnimation tAnimation = new TranslateAnimation(0, 0, 0,
				distance);
		tAnimation.setInterpolator(new DecelerateInterpolator());
		tAnimation.setDuration(aDuration);
		layout.setAnimation(tAnimation);
		tAnimation.start();
		tAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				layout.clearAnimation();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
				// The committed margin is clamped to 50..layoutHeight; for example, maginTop 20
				// with distance 0 ends at 50.
				int resultTop = maginTop + distance;
				if (resultTop <= 50) {
					resultTop = 50;
				} else if (resultTop >= layoutHeight) {
					resultTop = layoutHeight;
				}

				params.topMargin = resultTop;

				layout.setLayoutParams(params);
			}
		});
	}

	/**
	 * Requires extras holding route_num and itemId as indexes into SysApplication.visitsListObj
	 * and its detailedsSites. The article list fills subTitles, texts and imageUrl at matching
	 * indexes, so all three arrays have the same length.
	 */
	private void loadData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		itemId = bundle.getInt("itemId");
		routeNum = bundle.getInt("route_num");
		List<VisitsListObj> visitsListObj = SysApplication.visitsListObj;
		VisitsListObj visitsList = visitsListObj.get(routeNum);
		List<ArticleListObj> detailedsSites = visitsList.detailedsSites;
		ArticleListObj articleList = detailedsSites.get(itemId);
		List<ArticleObj> detailedsArticleList = articleList.detailedsArticleList;
		subTitles = new String[detailedsArticleList.size()];
		texts = new String[detailedsArticleList.size()];
		imageUrl = new String[detailedsArticleList.size()];
		for (int i = 0; i < detailedsArticleList.size(); i++) {
			ArticleObj articleObj = detailedsArticleList.get(i);
			subTitles[i] = articleObj.title;
			texts[i] = articleObj.description;
			imageUrl[i] = articleObj.icon;
		}
	}

	/**
	 * 在后台线程中通知Handler开始加载图片
	 */
	private void GalleryWhetherStop() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Message m = Message.obtain();
					m.what = 1;
					mHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();

	}

	private void startThread() {
		ChangeImageThread changeImageThread = new ChangeImageThread();
		Thread thread = new Thread(changeImageThread);
		thread.start();
	}

	/**
	 * Posts message 2 so that mHandler refreshes the text for the current num.
	 */
	public class ChangeImageThread implements Runnable {

		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = 2;
			mHandler.sendMessage(msg);

		}

	}

	/**
	 * Loads one URL through GalleryAdapter.loadImageFromUrl and always returns null; its job is
	 * counting completions, and the task that finishes last in each round sends message 0 after a
	 * 500 ms pause.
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
			Bitmap bitmap = null;
			try {
				String url = params[0];
				// 从网络加载图片
				GalleryAdapter.loadImageFromUrl(url);

				Thread.sleep(200);
				// count is increased only when the load and the 200 ms sleep complete without
				// throwing; the task whose increment makes count equal the number of URLs resets
				// it and signals the handler.
				count++;
				if (count == imageUrl.length) {
					count = 0;
					Thread.sleep(500);
					Message m = Message.obtain();
					m.what = 0;
					mHandler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

	}

	/**
	 * Hiding plays the slide-out animations, hides the title, panel and overlay, and makes the
	 * backdrop fully transparent; showing restores them with the alpha that changeBackground last
	 * stored in bgColor.
	 */
	public void setTextViewState() {
		if (showText == true) {
			// 隐藏文字动画
			layoutTitle.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.pull_top_translate));
			layout.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.pull_bottom_translate));
			translucency.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.pull_bottom_translate));

			layoutTitle.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			translucency.setVisibility(View.GONE);
			backGroundLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
			showText = false;
		} else {

			// 显示文字动画
			layoutTitle.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_top_translate));
			layout.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_bottom_translate));
			translucency.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_bottom_translate));

			layoutTitle.setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
			translucency.setVisibility(View.VISIBLE);
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
			showText = true;
		}
	}

	/**
	 * Fills the panel from item num modulo the array length; the description is filtered,
	 * converted with SBCToDBC.ToSBC and indented with eight spaces.
	 */
	public void setTextViewContent() {
		Atlas_UpImage.setBackgroundResource(R.drawable.route_subtitle_image);

		textViewSubTitle.setText(SBCToDBC.ToDBC(subTitles[num
				% subTitles.length]));
		String text = "        "
				+ SBCToDBC.ToSBC(SBCToDBC.StringFilter(texts[num
						% texts.length]));
		textViewDesc.setText(text);

		if (layout.getVisibility() == View.VISIBLE) {
			// 显示文字动画
			layout.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_bottom_translate));
			textViewSubTitle.setVisibility(View.VISIBLE);
			translucency.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_bottom_translate));
			translucency.setVisibility(View.VISIBLE);
		}

		// The page label is 1-based: with 5 images, position 1073741822 gives 1073741822 % 5 + 1 =
		// 3, shown as "3/5".
		textview_page.setText((num % imageUrl.length + 1) + "/"
				+ imageUrl.length);
	}

	/**
	 * Last backdrop alpha chosen by changeBackground, reused by setTextViewState when the text is
	 * shown again.
	 */
	int bgColor = 0;

	/**
	 * 背景色渐变
	 * 
	 * @param top 布局的上边距
	 */
	private void changeBackground(int top) {
		// Each twentieth of bgHeight lowers the alpha by 10, from 190 at top 0 down to 0 in the
		// last band; with bgHeight 1000, a top of 75 falls in (50, 100] and gives 180. A top below
		// 0 or above bgHeight matches no band and leaves both the background and bgColor
		// unchanged.
		if (top >= 0 && top <= bgHeight / 20) {
			bgColor = 190;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight / 20 && top <= bgHeight * 2 / 20) {
			bgColor = 180;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 2 / 20 && top <= bgHeight * 3 / 20) {
			bgColor = 170;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 3 / 20 && top <= bgHeight * 4 / 20) {
			bgColor = 160;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 4 / 20 && top <= bgHeight * 5 / 20) {
			bgColor = 150;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 5 / 20 && top <= bgHeight * 6 / 20) {
			bgColor = 140;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 6 / 20 && top <= bgHeight * 7 / 20) {
			bgColor = 130;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 7 / 20 && top <= bgHeight * 8 / 20) {
			bgColor = 120;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 8 / 20 && top <= bgHeight * 9 / 20) {
			bgColor = 110;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 9 / 20 && top <= bgHeight * 10 / 20) {
			bgColor = 100;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 10 / 20 && top <= bgHeight * 11 / 20) {
			bgColor = 90;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 11 / 20 && top <= bgHeight * 12 / 20) {
			bgColor = 80;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 12 / 20 && top <= bgHeight * 13 / 20) {
			bgColor = 70;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 13 / 20 && top <= bgHeight * 14 / 20) {
			bgColor = 60;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 14 / 20 && top <= bgHeight * 15 / 20) {
			bgColor = 50;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 15 / 20 && top <= bgHeight * 16 / 20) {
			bgColor = 40;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 16 / 20 && top <= bgHeight * 17 / 20) {
			bgColor = 30;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 17 / 20 && top <= bgHeight * 18 / 20) {
			bgColor = 20;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 18 / 20 && top <= bgHeight * 19 / 20) {
			bgColor = 10;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		} else if (top > bgHeight * 19 / 20 && top <= bgHeight) {
			bgColor = 0;
			backGroundLayout.setBackgroundColor(Color.argb(bgColor, 0, 0, 0));
		}
	}

	public RouteAtlasGallery getGallery() {
		return gallery;
	}

	public void setGallery(RouteAtlasGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity with the slide transition; the event
		// is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);
			System.gc();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clears the static download and blur caches shared through GalleryAdapter, every entry in
		// them.
		GalleryAdapter.imagesCache.clear();
		GalleryAdapter.imagesBlurCache.clear();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and pause pair with the page start and resume in onResume under the same
		// page name.
		MobclickAgent.onPageEnd("RouteAtlasActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RouteAtlasActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	/**
	 * 创建Hanlder，处理接收到的信息
	 */
	private Handler mHandler = new Handler() {

		// The handler is built at field initialisation with the no-argument Handler constructor,
		// so it is bound to the looper of the thread creating the activity, and messages 0, 1 and
		// 2 posted from worker threads run there. Any exception in a case is printed and dropped.
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// Runs once: the adapter is attached and the start position selected only after
				// every image load has been counted, and then the progress bar is hidden.
				case 0:
					if (!isFirstLoad) {
						isFirstLoad = true;
						getGallery().setAdapter(adapter);
						getGallery().setSelection(selecterID);
						adapter.notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
					}
					break;

				case 1:
					// Starts one task per URL; their completions are counted in count to decide
					// when message 0 is sent.
					for (int i = 0; i < imageUrl.length; i++) {
						LoadImageTask task = new LoadImageTask();
						task.execute(imageUrl[i]);
					}
					if (isFirstLoad) {
						setTextViewContent();
					}
					break;
				case 2:
					if (isFirstLoad) {
						setTextViewContent();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
