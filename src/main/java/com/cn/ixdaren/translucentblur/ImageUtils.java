/*
 * Two static helpers for the blurred background: the screen width in pixels, and writing a bitmap
 * to a file as PNG.
 */
package com.cn.ixdaren.translucentblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类简要说明：模糊背景用的屏幕宽度与图片保存
 */
public class ImageUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 以PNG保存图片，bitmap为null或写入失败时不保存 */
	public static void storeImage(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// Errors are only logged, and the caller gets no result to check.
			Log.e("storeImage", e.toString());
		}
	}
}
