/*
 * Shows a full-screen, looping image gallery built from the slides in SysApplication.slidesList,
 * with a caption and a page counter for the current slide. When the selected image is not yet in
 * ScenicGalleryAdapter.imagesCache, selecting it posts what=1 to mHandler, which starts one
 * LoadImageTask for each neighbouring URL. The tasks share the visibCount counter, and the last
 * one to finish posts what=0. That message attaches the adapter on the first pass, refreshes it
 * and hides the progress bar. Once the first load has completed, the caption and counter are
 * refreshed through what=2. The static image cache is cleared when the activity is destroyed.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.AtlasObj.PictureObj;
import com.cn.ixdaren.rorate3d.AtlasGallery;
import com.cn.ixdaren.rorate3d.ScenicGalleryAdapter;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SBCToDBC;
import com.cn.ixdaren.untility.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ScenicAtlasActivity extends Activity {

	private ProgressBar pb;
	private AtlasGallery gallery;
	private ScenicGalleryAdapter adapter;
	public Button returnButton;
	private String[] texts;
	private String[] imageUrl;
	RelativeLayout layoutTitle;
	public RelativeLayout layout;
	public boolean showText = true;
	private TextView textTitle;
	private TextView textViewDesc;
	private TextView textViewPage;
	/**
	 * Raw gallery position of the selected item, which can be far above the slide count; readers
	 * reduce it modulo the array length.
	 */
	private int num = 0;
	List<String> url = new ArrayList<String>();
	private int count = 0;
	public final int loadImageSize = 5;
	public boolean isLastLoad = false;
	/**
	 * Selected slide index, the position reduced into 0..imageUrl.length-1; case 1 reads it to
	 * choose which neighbours to load.
	 */
	private int pageNum = 0;
	/**
	 * Scratch list for one batch of URLs, filled and emptied within a single what=1 message.
	 */
	private List<String> loadImageUrl;
	/**
	 * Number of image tasks still running, across batches; it is updated from worker threads,
	 * hence atomic.
	 */
	AtomicInteger visibCount = new AtomicInteger();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With no slides, every array below would be empty and the modulo arithmetic would throw
		// ArithmeticException, so the activity ends before any view is built.
		if (SysApplication.slidesList.size() == 0) {
			finish();
			Process.killProcess(Process.myPid());
		}
		setContentView(R.layout.activity_scenic_atlas);
		layoutTitle = (RelativeLayout) this.findViewById(R.id.layout_title);
		layout = (RelativeLayout) this.findViewById(R.id.Atlas_RelativeLayout);
		textTitle = (TextView) this.findViewById(R.id.text_title);
		textViewDesc = (TextView) this.findViewById(R.id.textview_desc);
		textViewPage = (TextView) this.findViewById(R.id.atlas_textview_page);
		pb= (ProgressBar)findViewById(R.id.atlas_pb);
		loadImageUrl=new ArrayList<String>();
		List<PictureObj> slidesList = SysApplication.slidesList;
		// texts and imageUrl are filled in the same order, so one index picks a caption and its
		// image together.
		texts = new String[slidesList.size()];
		imageUrl = new String[slidesList.size()];
		for (int i = 0; i < slidesList.size(); i++) {
			PictureObj pictureObj = slidesList.get(i);
			texts[i] = pictureObj.imageDescription;
			imageUrl[i] = pictureObj.imageUrl;
		}
		// The adapter is built here but attached to the gallery only when the first batch of
		// images has loaded (what=0).
		adapter = new ScenicGalleryAdapter(this,mHandler, imageUrl, texts);
		setGallery((AtlasGallery) findViewById(R.id.gallery));
		getGallery().setVerticalFadingEdgeEnabled(false);
		getGallery().setHorizontalFadingEdgeEnabled(false);
		getGallery().setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Example: with 4 slides, position 1073741821 gives pageNum 1.
				pageNum = position % imageUrl.length;
				
				// load the neighbouring images if the selected one is not cached yet
				if (ScenicGalleryAdapter.imagesCache.size() != imageUrl.length
						&& !ScenicGalleryAdapter.imagesCache.containsKey(imageUrl[pageNum])) {
					Log.e("=========", "========");
					GalleryWhetherStop();
				}
				
				// num keeps the unreduced position; setTextViewContent reduces it again.
				num = position;
				Message msg = Message.obtain();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		returnButton = (Button) findViewById(R.id.quit);
		returnButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
				overridePendingTransition(R.anim.push_left_translate,
						R.anim.pull_right_translate);
			}
		});
		// Loads the neighbours of pageNum 0 for the first screen; the gallery has no adapter yet,
		// so this batch is what produces the first what=0.
		GalleryWhetherStop();
	}

	/**
	 * Posts what=1 from a new thread; the message is still handled on mHandler's thread, the main
	 * thread here, since the handler is created with the activity.
	 */
	private void GalleryWhetherStop() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					Message m = new Message();
					m.what = 1;
					mHandler.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		new Thread(runnable).start();

	}

	/**
	 * Toggles the title bar and bottom panel between shown and hidden, playing a slide-out or
	 * slide-in animation and flipping showText to match.
	 */
	public void setTextViewState() {
		if (showText) {
			layoutTitle.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.pull_top_translate));
			layout.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.pull_bottom_translate));
			layoutTitle.setVisibility(View.INVISIBLE);
			layout.setVisibility(View.INVISIBLE);
			showText = false;
		} else {
			layoutTitle.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_top_translate));
			layout.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.push_bottom_translate));
			
			layoutTitle.setVisibility(View.VISIBLE);
			layout.setVisibility(View.VISIBLE);
			showText = true;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					// isFirstLoad stays false until the first what=0 arrives, so the adapter is
					// attached and the start position set only once; later batches just refresh
					// the adapter.
					if (!isFirstLoad) {
						getGallery().setAdapter(adapter);
						// Starts near the middle of the int range on a multiple of the slide
						// count, so the first item maps to slide 0. Example with 5 slides:
						// 1073741823 - 1073741823 % 5 = 1073741823 - 3 = 1073741820, and
						// 1073741820 % 5 = 0.
						getGallery().setSelection(
								Integer.MAX_VALUE / 2
										- (Integer.MAX_VALUE / 2)
										% imageUrl.length);

					}
					isFirstLoad = true;
					adapter.notifyDataSetChanged();
					pb.setVisibility(View.GONE);
					break;
				case 1:
					// queue the previous, current and next image (wrapping around)
					pb.setVisibility(View.VISIBLE);
					// Example with 4 slides and pageNum 0: queues indices 3, 0 and 1. With a
					// single slide all three entries are index 0, so the same URL is fetched three
					// times.
					if(pageNum==0){
						loadImageUrl.add(imageUrl[imageUrl.length-1]);
						loadImageUrl.add(imageUrl[pageNum]);
						loadImageUrl.add(imageUrl[(pageNum+1)%imageUrl.length]);
					}else if(pageNum==imageUrl.length-1){
						// With 2 slides and pageNum 1, this queues indices 0, 1 and 0.
						loadImageUrl.add(imageUrl[imageUrl.length-2]);
						loadImageUrl.add(imageUrl[imageUrl.length-1]);
						loadImageUrl.add(imageUrl[0]);
					}else{
						loadImageUrl.add(imageUrl[pageNum-1]);
						loadImageUrl.add(imageUrl[pageNum]);
						loadImageUrl.add(imageUrl[pageNum+1]);
					}
					
					// The whole batch is added to visibCount before any task starts, and each task
					// takes one away when it finishes. The task that brings the count back to 0
					// posts what=0.
					visibCount.addAndGet(loadImageUrl.size());
					for (int i = 0; i < loadImageUrl.size(); i++) {
						LoadImageTask task=new LoadImageTask();
						task.execute(loadImageUrl.get(i));
					}
					// Each task has already received its URL as an argument, so the list can be
					// emptied for the next batch.
					loadImageUrl.clear();
				case 2:
					// Before the first load the text views are left untouched, so early selections
					// show no caption.
					if (isFirstLoad) {
						setTextViewContent();
					}
					break;

				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private boolean isFirstLoad;

	class LoadImageTask extends AsyncTask<String, Void, Bitmap>{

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
			try {
				// The return value of loadImageFromUrl is ignored, and this method always returns
				// null, so onPostExecute receives null.
				String url = params[0];
				ScenicGalleryAdapter.loadImageFromUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// the last finished task tells the handler that loading is done
				if(visibCount.decrementAndGet() == 0){
				try {
					// The pause delays the what=0 message by half a second on this worker thread.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message m = new Message();
				m.what = 0;
				mHandler.sendMessage(m);
				
				}
			}
			return null;
		}
		
	}

	public void setTextViewContent() {
		// texts and imageUrl have the same length, so num modulo either one gives the same slide.
		// Example: with 6 slides, num 1073741826 shows slide index 0 and page 1/6.
		String descriptin = texts[num % texts.length];
		textViewDesc.setText(SBCToDBC.ToDBC(descriptin));
		textViewDesc.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.push_bottom_translate));
		textViewPage.setText((num % imageUrl.length + 1) + "/"
				+ imageUrl.length);
	}

	public AtlasGallery getGallery() {
		return gallery;
	}

	public void setGallery(AtlasGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held Back key finishes the activity with the slide-out
		// transition; the event is still passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(R.anim.push_left_translate,
					R.anim.pull_right_translate);
			System.gc();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The cache is static and shared through the adapter class, so it is emptied here to drop
		// this gallery's images when the activity goes away.
		ScenicGalleryAdapter.imagesCache.clear();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page end and session pause are reported to the analytics SDK together, mirroring
		// onResume.
		MobclickAgent.onPageEnd("ScenicAtlasActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ScenicAtlasActivity");
		MobclickAgent.onResume(this);
	}
}
