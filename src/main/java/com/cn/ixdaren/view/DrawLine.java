/*
 * Custom View that draws one fixed vertical line from (10, 10) to (10, 50) with anti-aliased,
 * mostly transparent grey paint; setIsNormal only requests a redraw.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DrawLine extends View {
	Paint paint = new Paint();

	public DrawLine(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(30);
	}
	public void setIsNormal() {
		invalidate();
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(10, 10, 10, 50, paint);
	}
}
