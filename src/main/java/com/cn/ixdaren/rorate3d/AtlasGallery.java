/*
 * Adds pinch zoom and tap handling to the atlas Gallery. On each touch it checks the selected
 * child. When that child is a ScaleImageView, a finger down records its current scale, and the
 * first two-finger move records the finger distance. Later two-finger moves zoom to the recorded
 * scale times the ratio of the new distance to that base. Every event still goes to Gallery for
 * scrolling, and a single tap asks the hosting ScenicAtlasActivity to toggle its bars.
 */
package com.cn.ixdaren.rorate3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.cn.ixdaren.activity.ScenicAtlasActivity;

/**
 * 景区图集的Gallery：两指缩放当前的ScaleImageView，单击显示或隐藏标题栏和说明栏。
 */
public class AtlasGallery extends Gallery {
	// 两指落下时的距离与当时的缩放比例
	private float baseValue;
	private float originalScale;

	public AtlasGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View v = getSelectedView();
		if (v instanceof ScaleImageView) {
			ScaleImageView imageView = (ScaleImageView) v;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Reset so that the next pinch measures a fresh base distance.
				baseValue = 0;
				originalScale = imageView.getScale();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE
					&& event.getPointerCount() == 2) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				float value = (float) Math.sqrt(x * x + y * y);// 两指间的距离
				if (baseValue == 0) {
					baseValue = value;
				} else {
					// Example: scale 1.0, base distance 200 px and fingers now 300 px apart give
					// scale 1.5 around the midpoint between the fingers.
					imageView.zoomTo(originalScale * value / baseValue,
							(event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		((ScenicAtlasActivity) getContext()).setTextViewState();
		return super.onSingleTapUp(e);
	}
}
