/*
 * An ImageView drawn through one Matrix field that holds both zoom and offset; every change is a
 * postScale or postTranslate on that matrix followed by setImageMatrix. The constructor fits the
 * image inside the screen and centres it, and scaleRate keeps that fit scale for callers. getScale
 * reads the current x scale back from the matrix, and zoomTo uses it to turn a target scale into a
 * relative factor. The timed variants step through the view's Handler every 10 ms until their
 * duration has passed.
 */
package com.cn.ixdaren.rorate3d;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 可缩放、平移的图片：缩放与平移都记录在图片矩阵中（ScaleType.MATRIX），初始按屏幕大小适配并居中。
 */
public class ScaleImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final Handler handler = new Handler();
	private int imageWidth;
	private int imageHeight;
	private float scaleRate;// 适应屏幕的缩放比例

	public ScaleImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: on a 1080x1920 screen, a 2000x1000 image gives min(0.54, 1.92) = 0.54, so it
		// shows at 1080x540 and is moved down (1920 - 540) / 2 = 690 px.
		scaleRate = Math.min((float) dm.widthPixels / imageWidth, (float) dm.heightPixels
				/ imageHeight);
		setScaleType(ScaleType.MATRIX);
		matrix.setScale(scaleRate, scaleRate);
		matrix.postTranslate((dm.widthPixels - imageWidth * scaleRate) / 2,
				(dm.heightPixels - imageHeight * scaleRate) / 2);
		setImageMatrix(matrix);
	}

	public float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getScaleRate() {
		return scaleRate;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	/** 以(centerX, centerY)为中心缩放到scale */
	public void zoomTo(float scale, float centerX, float centerY) {
		// Relative factor: at scale 2, a target of 3 posts 1.5, so repeated calls reach the target
		// without compounding.
		float delta = scale / getScale();
		matrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(matrix);
	}

	/** 在durationMs毫秒内逐步缩放到scale */
	public void zoomTo(final float scale, final float centerX, final float centerY,
			final float durationMs) {
		final float from = getScale();
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			public void run() {
				// Progress runs linearly from 0 to 1 with elapsed time; each frame asks for the
				// absolute interpolated scale, so late frames do not drift.
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				zoomTo(from + (scale - from) * t, centerX, centerY);
				if (t < 1f) {
					handler.postDelayed(this, 10);
				}
			}
		});
	}

	public void postTranslate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	/** 在durationMs毫秒内逐步纵向平移dy */
	public void postTranslateDur(final float dy, final float durationMs) {
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			// Distance applied so far; each frame posts only the difference up to dy*t, so the
			// total move ends at dy.
			float moved = 0;

			public void run() {
				float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / durationMs);
				postTranslate(0, dy * t - moved);
				moved = dy * t;
				if (t < 1f) {
					handler.postDelayed(this, 10);
				}
			}
		});
	}
}
