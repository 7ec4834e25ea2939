/*
 * Holds three string tags for the module a detail screen was opened from, plus a helper that
 * returns a rounded-corner copy of a bitmap.
 */
package com.cn.ixdaren.untility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 类简要说明：详情页"module"来源标记，及图片圆角处理
 */
public class ActivityTag {
	public static String Route = "Route";
	public static String Travel = "Travel";
	public static String Info = "Info";

	/** 返回圆角半径为pixels的图片副本 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// ARGB_8888 so the cut-off corners can be transparent whatever the source format is.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Paints the rounded shape first; SRC_IN then keeps bitmap pixels only where that shape
		// has alpha, so the corners outside it stay transparent.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
