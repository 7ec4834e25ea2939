/*
 * Feeds an endless gallery with bitmaps from a static URL-keyed cache, and loads images into that
 * cache from local paths or over the network. getView folds any position onto the URL array and
 * builds one scaling view per item; when the cache has no bitmap for a URL, a bundled default
 * image is shown instead. Images only appear once getBitmap or loadImageFromUrl has filled
 * imagesCache for that URL. loadImageFromUrl also keeps each download as a file named by the MD5
 * of its URL, and it retries failed decodes through a shared counter.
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

/**
 * Endless gallery adapter that shows cached images.
 */
public class GalleryAdapter extends BaseAdapter {
	/**
	 * The context in which the application runs: the application's, so this static field keeps no
	 * activity.
	 */
	private static Context context;

	int mGalleryItemBackground;

	/**
	 * The layout inflater of the context.
	 */
	private LayoutInflater mInflater;

	/**
	 * The image URLs of the photos.
	 */
	private String[] imageUrls;
	private String[] mTexts;

	/**
	 * Shared by every instance and by both static loaders, keyed by the URL or path passed in; an
	 * entry is removed only when its value is found to be null.
	 */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	public static HashMap<String, Bitmap> imagesBlurCache = new HashMap<String, Bitmap>();

	private Handler mHandler;

	/**
	 * Creates the adapter.
	 * 
	 * @param c
	 *            the context to set
	 */
	public GalleryAdapter(Context c, Handler handler, String[] ImageUrl, String[] text) {
		// Only the application context goes into the static field; the static loaders later use it
		// to reach the default resources.
		context = c.getApplicationContext();
		mInflater = LayoutInflater.from(c);
		mHandler = handler;
		imageUrls = ImageUrl;
		mTexts = text;

	}

	/**
	 * Sets only the shared context; obj is not read, and the URL array and inflater stay null.
	 */
	public GalleryAdapter(Context context, AtlasObj obj) {
		super();
		GalleryAdapter.context = context.getApplicationContext();
	}

	/**
	 * Reports the largest int so the gallery scrolls without end; getView maps each position back
	 * onto the URL array.
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Only fresh views are built; a recycled view is returned unchanged and keeps the image it
		// was made with.
		if (convertView == null) {
			// Wrap the position into the range of the image list
			if (position < 0) {
				// Negative positions count back from the end, e.g. -1 with 5 URLs becomes 4.
				position = imageUrls.length + position;
			} else if (position > imageUrls.length - 1) {
				// Larger positions wrap by modulo, e.g. 12 with 5 URLs becomes 2.
				position = position % imageUrls.length;
			}

			v = getMyImageView(position, 1);
		} else {
			// The convertView exists and is returned as is
			Log.w("getView", "convertView != null");
		}
		return v;
	}

	/**
	 * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png"; a string without a
	 * slash comes back whole.
	 */
	public String splitString(String string) {
		String[] split = string.split("/");
		return split[split.length - 1];
	}

	public ScaleImageView getMyImageView(int position, int sampleSize) {
		Bitmap bmp = null;
		try {
			// Looks in the cache only; a miss is not loaded here.
			bmp = imagesCache.get(imageUrls[position % imageUrls.length]);
		} catch (OutOfMemoryError e) {
			try {
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_big);
			} catch (OutOfMemoryError err2) {
				err2.printStackTrace();
			}
		}
		if (bmp == null) {
			try {
				// Falls back to the bundled big default image when the cache has no bitmap or the
				// lookup ran out of memory.
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image_big);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		// With no bitmap at all the view stays empty; a 1x1 size keeps its scale finite.
		ScaleImageView img = new ScaleImageView(mInflater.getContext(),
				bmp == null ? 1 : bmp.getWidth(), bmp == null ? 1 : bmp.getHeight());
		img.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		img.setPadding(1, 1, 1, 1);
		img.setImageBitmap(bmp);
		return img;
	}

	/**
	 * Tries the cache, then the argument as a file path, then an HTTP download, and caches
	 * whatever it decodes. A null cache entry is removed and the method called again, but that
	 * call's result is not used and the lookup continues below. Running out of memory while
	 * decoding returns null without caching; download errors are printed and also give null.
	 */
	public static Bitmap getBitmap(String url) {
		Bitmap actualImage = null;
		File file = new File(url);
		if (imagesCache.containsKey(url)) {
			actualImage = imagesCache.get(url);
			if (actualImage != null) {
				return actualImage;
			} else {
				imagesCache.remove(url);
				getBitmap(url);
			}
		}
		if (file.exists()) {
			try {
				actualImage = ImageUtils.getBitmap(file,1);
			} catch (OutOfMemoryError e) {
				return actualImage;
			}
			imagesCache.put(url, actualImage);
		} else {
			try {
				URL myFileURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
				// Only the connection attempt is bounded, at 6000 ms.
				conn.setConnectTimeout(6000);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				InputStream is = conn.getInputStream();
				// 将内容转换为bitmap
				try {
					actualImage = BitmapFactory.decodeStream(is);
				} catch (OutOfMemoryError e) {
					return actualImage;
				} finally {
					// The stream and connection close even when decoding runs out of memory.
					is.close();
					conn.disconnect();
				}
				imagesCache.put(url, actualImage);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return actualImage;
	}

	/**
	 * Retry counter shared by all loadImageFromUrl calls; starting at 0, a failing decode retries
	 * at 1, 2 and 3, then resets to 0 and returns null.
	 */
	private static int errorCount = 0;

	/**
	 * Returns the loaded bitmap.
	 * 
	 * @param url
	 *            the url to set
	 * @return the bitmap
	 * @throws IOException
	 *             if the input stream operations fail
	 */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		Bitmap actualImage = null;
		// A null or empty URL returns null at once; otherwise the order is cache, then a local
		// file at that path, then a downloaded copy.
		if (url != null && url.length() != 0) {
			System.out.println(url);
			if (imagesCache.containsKey(url)) {

				actualImage = imagesCache.get(url);
				if (actualImage != null) {
					return actualImage;
				} else {
					// A null entry is dropped so the file or download path below can reload it.
					imagesCache.remove(url);
				}

			}

			File file = new File(url);
			if (file.exists()) {

				try {
					actualImage = ImageUtils.getBitmap(file,1);
				} catch (OutOfMemoryError e) {
					return actualImage;
				}
				if (actualImage != null) {
					imagesCache.put(url, actualImage);
				} else {
					if (errorCount < 3) {
						errorCount++;
						actualImage = loadImageFromUrl(url);
					} else {
						errorCount = 0;
						actualImage = null;
					}

				}
			} else {

				// Downloads are kept under the MD5 of the URL, so a given URL maps to the same
				// file on every load.
				File f = new File(HTTPUrl.ImageCacheFloder + "/"
						+ MD5.getMD5(url));
				// For a missing file, the whole body is copied in 1024-byte chunks, then the
				// method calls itself and, finding the file, decodes it below.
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
					return loadImageFromUrl(url);
				}
				FileInputStream fis = new FileInputStream(f);
				try {
					actualImage = BitmapFactory.decodeStream(fis);
					if (actualImage != null) {
						imagesCache.put(url, actualImage);
						System.gc();
					} else {
						if (errorCount < 3) {
							errorCount++;
							// Deleting the undecodable file makes the retry download it again.
							f.delete();
							actualImage = loadImageFromUrl(url);
						} else {
							errorCount = 0;
							actualImage = null;
						}

					}

				} catch (OutOfMemoryError e) {
					// On out of memory the small item background is returned instead; this needs
					// the static context set by an earlier constructor call.
					Log.e("OutOfMemoryError", "OutOfMemoryError");
					System.gc();

					actualImage = null;
					try {
						actualImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_item_bg);
					} catch (OutOfMemoryError e2) {
					}

				} finally {
					// The file stream closes whether decoding succeeded, failed or ran out of
					// memory.
					fis.close();
				}

			}

		}
		return actualImage;
	}
}
