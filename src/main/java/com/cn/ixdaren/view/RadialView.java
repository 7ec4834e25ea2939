/*
 * Image view that draws one circle filled with a radial gradient from colorArray, centred at the
 * given point. stopRender clears the gradient, so draws after the next invalidate paint nothing.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadialView extends ImageView {
	private Paint mPaint = null;
	private RadialGradient mRadialGradient = null;
	private Point ptCenter = new Point();
	private float radius;

	public RadialView(Context context) {
		super(context);
	}

	public RadialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRadialColor(int x, int y, float r, int[] colorArray) {
		radius = r;
		ptCenter.x = x;
		ptCenter.y = y;
		stopRender();
		// The paint is set first, so a draw that sees the new gradient has a paint for it.
		mPaint = new Paint();
		// A null positions array spreads the colors evenly from centre to radius; the platform
		// requires at least two colors.
		mRadialGradient = new RadialGradient(x, y, r, colorArray, null,
				Shader.TileMode.CLAMP);
		postInvalidate();
	}

	public void stopRender() {
		mRadialGradient = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ImageView's own drawing is not called, so only the circle appears.
		if (mRadialGradient != null) {
			mPaint.setShader(mRadialGradient);
			canvas.drawCircle(ptCenter.x, ptCenter.y, radius, mPaint);
		}
	}
}
