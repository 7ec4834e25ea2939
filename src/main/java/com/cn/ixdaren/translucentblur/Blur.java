package com.cn.ixdaren.translucentblur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 类简要说明：图片模糊（横、纵两次盒式模糊）
 */
public class Blur {

	/** 返回src模糊后的副本，每个像素取半径radius内像素的平均值；src为null时返回null */
	public static Bitmap fastblur(Context context, Bitmap src, int radius) {
		if (src == null) {
			return null;
		}
		// Works on a mutable copy, so src is left as it was.
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blurLines(pix, tmp, h, w, 1, w, radius);
		blurLines(tmp, pix, w, h, w, 1, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	// lines条线，每条len个像素，线内步长step，线间步长lineStep
	private static void blurLines(int[] in, int[] out, int lines, int len, int step,
			int lineStep, int radius) {
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				// The window is clipped at the line's ends, so edge pixels average fewer
				// neighbours; with radius 2, pixel 0 averages pixels 0 to 2.
				int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius);
				for (int k = from; k <= to; k++) {
					int p = in[base + k * step];
					// The unsigned shift keeps alpha in 0..255 even for opaque pixels, whose top
					// bit makes the int negative.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				int n = to - from + 1;
				// Integer division rounds each channel average down.
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
