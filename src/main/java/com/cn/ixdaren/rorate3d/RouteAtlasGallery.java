/*
 * A Gallery that lets the selected picture, when it is a ScaleImageView, be zoomed with two
 * fingers or a double tap and panned before the gallery itself moves. The touch listener set up at
 * construction handles the two-finger zoom and returns false. The same events therefore also reach
 * onTouchEvent, which feeds the GestureDetector for taps and lets Gallery turn drags into
 * onScroll. onScroll pans a zoomed picture until its edge and hands the drag to Gallery only once
 * an edge is reached or the picture fits the screen. The screen size read at construction bounds
 * every fit, edge and snap-back test, and the context must be an Activity.
 */
package com.cn.ixdaren.rorate3d;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.cn.ixdaren.activity.RouteAtlasActivity;

public class RouteAtlasGallery extends Gallery {
	/**
	 * The ScaleImageView most recently found selected; each handler that uses it reassigns it from
	 * getSelectedView first.
	 */
	private ScaleImageView imageView;
	/**
	 * Receives a message with what 3 whenever a drag on a picture that fits the screen is handed
	 * to the gallery. It must be set through setHandler before any such drag reaches onScroll.
	 */
	private Handler parentHandler = null;

	private Context mContext;
	private LayoutInflater mInflater;
	private GestureDetector gestureScanner;
	/**
	 * Display size in pixels, filled by setScreenSize; used as the bounds for fit, edge and
	 * snap-back tests.
	 */
	private int screenWidth;
	private int screenHeight;

	public RouteAtlasGallery(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		setScreenSize();
		touchScale();

	}

	public RouteAtlasGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		setScreenSize();
		touchScale();
	}

	public RouteAtlasGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		setScreenSize();
		touchScale();
	}

	/**
	 * The finger distance at the first two-pointer move becomes the base. Each later move
	 * multiplies the scale read at ACTION_DOWN by current distance over that base.
	 */
	private void touchScale() {

		gestureScanner = new GestureDetector(new MySimpleGesture());

		this.setOnTouchListener(new OnTouchListener() {

			float baseValue;
			float originalScale;

			public boolean onTouch(View view, MotionEvent event) {
				View v = getSelectedView();
				if (v instanceof ScaleImageView) {
					imageView = (ScaleImageView) v;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Reset on every new touch so the next two-finger move records a fresh
						// base distance.
						baseValue = 0;
						originalScale = imageView.getScale();
					}
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (event.getPointerCount() == 2) {
							float x = event.getX(0) - event.getX(1);
							float y = event.getY(0) - event.getY(1);
							float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
							if (baseValue == 0) {
								// Example: fingers 100 px apart set the base; at 150 px the ratio
								// is 1.5, so a picture at scale 2 is zoomed to 3.
								baseValue = value;
							} else {
								float scale = value / baseValue;// 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的比例。
								float scaleXY = originalScale * scale;
								// x + getX(1) equals getX(0), so the zoom centres on the first
								// finger.
								float SETX = x + event.getX(1);
								float SETY = y + event.getY(1);
								imageView.zoomTo(scaleXY, SETX, SETY);
							}
						}
					}
				}
				// Returning false leaves the event unconsumed, so onTouchEvent still receives it.
				return false;
			}
		});
	}

	/**
	 * The context is cast to Activity, so the view must be created with an Activity context.
	 */
	public void setScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	public void setHandler(Handler h) {
		this.parentHandler = h;
	}

	/**
	 * Chooses between panning the picture and scrolling the gallery. values[2] is the matrix x
	 * translation, so left and right are the picture's drawn edges. Any distance passed to Gallery
	 * is doubled so it moves twice as far as the finger.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		View v = getSelectedView();
		if (v instanceof ScaleImageView) {
			imageView = (ScaleImageView) v;
			float[] values = new float[9];
			Matrix m = imageView.getImageMatrix();
			m.getValues(values);
			float width = imageView.getScale() * imageView.getImageWidth();
			float height = imageView.getScale() * imageView.getImageHeight();
			// A picture that fits the screen in both directions never pans. With at most one
			// cached image the drag is swallowed; otherwise the parent is told and the gallery
			// scrolls.
			if ((int) width <= screenWidth && (int) height <= screenHeight) {
				if (GalleryAdapter.imagesCache.size() <= 1) {
					return true;
				}
				Message msg = Message.obtain();
				msg.what = 3;
				parentHandler.sendMessage(msg);
				return super.onScroll(e1, e2, 2 * distanceX, distanceY);
			}
			float left = values[2];
			float right = values[2] + width;
			Rect r = new Rect();
			imageView.getGlobalVisibleRect(r);
			// Positive distanceX means the finger moves left. The picture pans only while the
			// view's visible rect starts at x 0 and the picture's right edge lies beyond the
			// screen. Otherwise a single picture stops and several let the gallery move on.
			if (distanceX > 0) {// 向左拉
				// 如果是单张图
				if (GalleryAdapter.imagesCache.size() <= 1) {

					if (r.left > 0)
						return true;// 不能左移了！
					if (right <= screenWidth)
						return true;// 不能右移啦！
					imageView.postTranslate(-distanceX, -distanceY);// 向左平移！
				} else {
					if (r.left > 0)
						// 到头啦！向左切换到后一张图吧！
						super.onScroll(e1, e2, 2 * distanceX, distanceY);
					else {
						if (right <= screenWidth)
							// 右边不够了，要切换到后一张图啦！
							super.onScroll(e1, e2, 2 * distanceX, distanceY);
						else
							// 向左平移！
							imageView.postTranslate(-2 * distanceX, -distanceY);
					}
				}

			} else if (distanceX < 0) {

				// Mirror of the left case for a rightward drag: panning stops once the picture's
				// left edge reaches 0 or the visible rect no longer reaches the right screen edge.
				if (GalleryAdapter.imagesCache.size() <= 1) {
					if (r.right < screenWidth)
						return true;
					if (left >= 0)
						return true;
					imageView.postTranslate(-distanceX, -distanceY);
				} else {
					if (r.right < screenWidth)
						super.onScroll(e1, e2, 2 * distanceX, distanceY);
					else {
						if (left >= 0)
							super.onScroll(e1, e2, 2 * distanceX, distanceY);
						else
							imageView.postTranslate(-2 * distanceX, -distanceY);
					}
				}
			}
		} else {
			// An item that is not a ScaleImageView always scrolls the gallery.
			super.onScroll(e1, e2, 2 * distanceX, distanceY);
		}
		return false;
	}

	/**
	 * Returning false without calling Gallery's onFling keeps a fling from scrolling the gallery
	 * by itself, so only drags move it.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the detector first, so single and double taps are recognised
		// alongside Gallery's own handling.
		gestureScanner.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			View v = getSelectedView();
			if (v instanceof ScaleImageView) {
				imageView = (ScaleImageView) v;
				float width = imageView.getScale() * imageView.getImageWidth();
				float height = imageView.getScale() * imageView.getImageHeight();
				// Only a picture larger than the screen in some direction is snapped back.
				if ((int) width <= screenWidth && (int) height <= screenHeight)
					break;
				float[] values = new float[9];
				Matrix m = imageView.getImageMatrix();
				m.getValues(values);
				// values[5] is the y translation. Example: a top at 30 shifts the picture up 30 px
				// over 200 ms. A bottom at 700 on an 800 px screen shifts it down 100 px, closing
				// the gap at that edge.
				float top = values[5];
				float bottom = values[5] + height;
				if (top > 0) {
					imageView.postTranslateDur(-top, 200);
				}
				Log.i("manga", "bottom:" + bottom);
				if (bottom < screenHeight) {
					imageView
							.postTranslateDur(screenHeight - bottom, 200);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		// 按两下的第二下Touch down时触发
		public boolean onDoubleTap(MotionEvent e) {

			View v = getSelectedView();
			if (v instanceof ScaleImageView) {
				imageView = (ScaleImageView) v;
				// Toggles the zoom. Above the rate from getScaleRate it zooms back to that rate,
				// otherwise to 1.0, both centred on the screen over 200 ms.
				if (imageView.getScale() > imageView.getScaleRate()) {
					imageView.zoomTo(imageView.getScaleRate(), screenWidth / 2,
							screenHeight / 2, 200f);
				} else {
					imageView.zoomTo(1.0f, screenWidth / 2, screenHeight / 2,
							200f);
				}
			}
			return true;
		}

		// 抬起（Touch up）时触发
		public boolean onSingleTapUp(MotionEvent e) {
			// The view must live in a RouteAtlasActivity; any other context makes this cast throw.
			RouteAtlasActivity parentActivity = (RouteAtlasActivity) mContext;
			parentActivity.setTextViewState();
			return super.onSingleTapUp(e);
		}

	}

}
