/*
 * Supplies a Gallery with an endless run of ScaleImageViews built from bitmaps in a static
 * URL-keyed cache, and offers two static loaders that fill that cache. getView folds any position
 * into the range of the image URLs. It then wraps the cached bitmap, or a default drawable, in a
 * new view. getBitmap and loadImageFromUrl accept a URL or a local file path and return a cached
 * bitmap when one is present. Otherwise they decode a local file or fetch over HTTP, and
 * loadImageFromUrl first saves downloads on disk under an MD5-derived name. loadImageFromUrl's
 * out-of-memory fallback reads the shared context, so an adapter must have been constructed before
 * then.
 */
package com.cn.ixdaren.rorate3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.cn.ixdaren.objects.AtlasObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.HTTPUrl;
import com.cn.ixdaren.untility.ImageUtils;
import com.cn.ixdaren.untility.MD5;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class ScenicGalleryAdapter extends BaseAdapter {

	/**
	 * Static and shared: the static loaders use the application context of the last adapter built,
	 * so this field keeps no activity.
	 */
	private static Context context;

	private LayoutInflater mInflater;
	private Handler mHandler;

	int mGalleryItemBackground;

	private String[] imageUrls;
	private String[] mTexts;

	/**
	 * Shared by every adapter and both loaders. getView only reads it, so a picture shows only
	 * after a loader has cached it under the same string as in imageUrls.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();

	public ScenicGalleryAdapter(Context context, AtlasObj atlasObj) {
		// Sets only the shared context; the inflater, handler and URL and text arrays stay unset
		// on this instance.
		ScenicGalleryAdapter.context = context.getApplicationContext();
	}

	public ScenicGalleryAdapter(Context c, Handler handler,
			String[] ImageUrl, String[] text) {
		context = c.getApplicationContext();
		mInflater = LayoutInflater.from(c);
		mHandler = handler;

		imageUrls = ImageUrl;
		mTexts = text;
	}

	@Override
	public int getCount() {
		// Reports a near-endless count so the gallery can keep scrolling; getView folds positions
		// back onto the URLs.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is returned as it is, without rebinding it to this position.
		if (convertView != null) {
			Log.w("getView", "convertView != null");
		} else {

			// Example with 5 URLs: position -2 becomes 3 and position 12 becomes 2.
			if (position < 0) {
				position = imageUrls.length + position;
			} else if (position > imageUrls.length - 1) {
				position = position % imageUrls.length;
			}
			return getMyImageView(position, 1);
		}
		return convertView;

	}

	public ScaleImageView getMyImageView(int position, int scale) {

		Bitmap bitmap = null;
		try {
			// The modulo repeats the fold from getView, so a direct caller may pass any
			// non-negative position.
			bitmap = imagesCache.get(imageUrls[position % imageUrls.length]);
			
			
		} catch (OutOfMemoryError oom) {
			try {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.default_image_big);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		// A missing cache entry falls back to the bundled default image. It is decoded afresh on
		// each call and never cached.
		if (bitmap == null) {
			try {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.default_image_big);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		// With no bitmap at all the view stays empty; a 1x1 size keeps its scale finite.
		int h = bitmap == null ? 1 : bitmap.getHeight();
		int w = bitmap == null ? 1 : bitmap.getWidth();
		ScaleImageView im = new ScaleImageView(mInflater.getContext(), w, h);
		im.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		im.setImageBitmap(bitmap);

		return im;
	}

 
	public static Bitmap getBitmap(String url) {
		Bitmap ret = null;
		File file = new File(url);

		// A cached non-null bitmap is returned at once; a null entry is dropped before loading
		// again.
		if (imagesCache.containsKey(url)) {
			ret = imagesCache.get(url);
			if (ret != null)// 缓存里有！
				return ret;
			else {// 缓存里没有了！
				imagesCache.remove(url);
				getBitmap(url);
			}
		}

		// A path that exists as a file is decoded from disk; anything else is treated as a URL to
		// download.
		if (file.exists()) {

			try {
				ret = ImageUtils.getBitmap(file, 1);
			} catch (OutOfMemoryError oom) {
				return null;
			}
			imagesCache.put(url, ret);
		} else {
			try {
				URL myFileURL = new URL(url);

				HttpURLConnection conn = (HttpURLConnection) myFileURL
						.openConnection();
				// Six-second connect timeout. A thrown exception is printed rather than passed to
				// the caller.
				conn.setConnectTimeout(6000);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				InputStream is = conn.getInputStream();

				try {
					// An out-of-memory decode returns null, and the finally block still closes the
					// stream and connection.
					ret = BitmapFactory.decodeStream(is);
				} catch (OutOfMemoryError oom) {
					return null;
				} finally {
					is.close();
					conn.disconnect();
				}

				imagesCache.put(url, ret);
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Retry count for undecodable disk-cache files, shared across all calls and URLs.
	 */
	private static int errorCount = 0;

	public static Bitmap loadImageFromUrl(String url) throws IOException {
		if (url == null || url.length() == 0) {
			return null;
		}
		System.out.println(url);
		Bitmap bitmap = null;
		// 如果imgCache中有
		if (imagesCache.containsKey(url)) {
			bitmap = imagesCache.get(url);
			if (bitmap != null)
				return bitmap;
			else
				imagesCache.remove(url);
		}

		File file = new File(url);

		if (file.exists()) {
			bitmap = null;
			try {
				bitmap = ImageUtils.getBitmap(file, 1);
			} catch (OutOfMemoryError e) {
				return null;
			}

			imagesCache.put(url, bitmap);
		}

		else {

			// Downloads are kept in the image cache folder with the URL's MD5 as file name, so a
			// later load of the same URL reads the disk copy.
			File f = new File(HTTPUrl.ImageCacheFloder + "/" + MD5.getMD5(url));

			if (!f.exists()) {
				URL m = new URL(url);
				InputStream i = (InputStream) m.getContent();
				DataInputStream in = new DataInputStream(i);
				FileOutputStream out = new FileOutputStream(f);

				byte[] buffer = new byte[1024];
				int byteread = 0;
				try {
					while ((byteread = in.read(buffer)) != -1) {

						out.write(buffer, 0, byteread);
					}
				} finally {
					in.close();
					out.close();
					i.close();
					// A download cut short leaves no partial file to be taken as cached.
					if (byteread != -1) {
						f.delete();
					}
				}
				System.gc();
				// After a full download the file exists, so this recursive call takes the disk
				// branch and decodes it.
				bitmap = loadImageFromUrl(url);
			}

			else {
				FileInputStream fis = new FileInputStream(f);
				try {
					bitmap = BitmapFactory.decodeStream(fis);
					if (bitmap != null) {
						imagesCache.put(url, bitmap);

						System.gc();

					} else {
						// An undecodable file is deleted and downloaded again. After three such
						// retries the counter resets to 0 and null is returned. Because the
						// counter is static, retries spent on one URL reduce those left for
						// others.
						if (errorCount < 3) {
							errorCount++;
							f.delete();
							bitmap = loadImageFromUrl(url);
						} else
							errorCount = 0;

					}
				} catch (OutOfMemoryError e) {
					// Out of memory falls back to the bundled default image, which is not cached,
					// so the next call tries the file again.
					bitmap = null;
					System.gc();
					try {
						bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.default_image_big);
					} catch (OutOfMemoryError oom) {
						return null;
					}
				} finally {
					fis.close();
				}

			}
		}
		return bitmap;
	}

}
