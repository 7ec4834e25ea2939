/*
 * Helpers for files and bitmaps: reading a whole text file, writing a JSON string to a file,
 * drawing any Drawable into a Bitmap, cropping a region, and decoding a file at reduced size. Each
 * helper stands alone, and no state is shared between them.
 */
package com.cn.ixdaren.untility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 类简要说明：文件与图片工具类
 */
public class ImageUtils {

	public ImageUtils() {
	}

	/**
	 * 功能简要描述：读取整个文本文件（UTF-8），失败时返回""
	 */
	public static String readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			// The buffer is sized from the file length. The loop reads until the buffer is full or
			// the stream ends, and only the bytes actually read are decoded, so a file shorter
			// than reported gives a shorter string.
			byte[] data = new byte[(int) new File(path).length()];
			int off = 0, len;
			while (off < data.length && (len = in.read(data, off, data.length - off)) > 0) {
				off += len;
			}
			in.close();
			return new String(data, 0, off, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 功能简要描述：把json字符串保存为dir下的fileName文件
	 */
	public void saveJsonFile(String json, String dir, String fileName) {
		try {
			File folder = new File(dir);
			// mkdirs creates missing parent folders and does nothing if they already exist; the
			// write then replaces any earlier file of that name.
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能简要描述：Drawable转换成Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// Returns the bitmap the drawable already holds, without drawing.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
		// failing on such sizes and gives a 1x1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 功能简要描述：按矩形r裁剪图片
	 */
	public static Bitmap cutBitmap(Bitmap src, Rect r, Bitmap.Config config) {
		Bitmap bitmap = Bitmap.createBitmap(r.width(), r.height(), config);
		// Source rect r is drawn into a destination of the same size at the origin, so the result
		// is r's pixels unscaled.
		new Canvas(bitmap).drawBitmap(src, r, new Rect(0, 0, r.width(), r.height()), null);
		return bitmap;
	}

	/**
	 * 功能简要描述：按缩放比例读取本地图片
	 */
	public static Bitmap getBitmap(File file, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder keeps one pixel in inSampleSize along each axis; 4 turns a 4000x3000 file
		// into about 1000x750.
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
