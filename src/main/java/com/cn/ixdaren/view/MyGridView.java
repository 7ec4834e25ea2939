/*
 * Grid view that draws a background strip under each row before drawing its cells, counting rows
 * as groups of four children.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.cn.ixdaren.scjzgz.R;

public class MyGridView extends GridView {
	private Bitmap background = BitmapFactory.decodeResource(getResources(),
			R.drawable.gridview_bg);

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		int count = getChildCount();
		// Example: 10 children of height 100 give 3 rows, with strips at y 50, 150 and 250.
		int gridRow = (int) Math.ceil((double) count / 4);
		int y = count > 0 ? getChildAt(0).getHeight() : 0;
		for (int i = 0; i < gridRow; i++) {
			// 画空白行的背景
			canvas.drawBitmap(background, 0, i * y + y / 2, null);
		}
		super.dispatchDraw(canvas);
	}
}
