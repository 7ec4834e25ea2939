package com.cn.ixdaren.rorate3d;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ImageUtils;
import com.cn.ixdaren.untility.MD5;
import com.cn.ixdaren.untility.SyncImageLoader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {

	int mGalleryItemBackground;

	/**
	 * The image resource IDs.
	 */
	private Integer[] mImageIds = {};
	/**
	 * 图片adress的集合
	 */
	private String[] imageUrls;
	/**
	 * 图片所需说明
	 */
	private String[] mTexts;
	/**
	 * The image views created from the image resource IDs.
	 */
	private ImageView[] mImages = new ImageView[mImageIds.length];
	/**
	 * The context in which the application runs: the application's, so this static field keeps no
	 * activity.
	 */
	private static Context mContext;

	/**
	 * The layout inflater of the context.
	 */
	private LayoutInflater mInflater;

	/**
	 * imagesCache:图片缓存，以url为key,bitmap对象为value
	 * */
	public static HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();

	private SyncImageLoader syncImageLoader;

	private Handler mHandler;

	/**
	 * Creates the adapter.
	 * 
	 * @param c
	 *            the context to set
	 */
	public ImageAdapter(Context c, Handler handler, String[] ImageUrl, String[] text) {
		mInflater = LayoutInflater.from(c);
		syncImageLoader = new SyncImageLoader(c);
		mContext = c.getApplicationContext();
		mHandler = handler;
		imageUrls = ImageUrl;
		mTexts = text;
	}

	/**
	 * 释放资源
	 */
	public void threadQuit() {
		syncImageLoader.threadQuit();
	}

	/**
	 * Creates an ImageView for each image resource ID.
	 * 
	 * @return true if image creation is successful
	 */
	public boolean createReflectedImages() {
		int index = 0;
		ImageView imageView;
		for (int imageId : mImageIds) {
			Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), imageId);
			imageView = new ImageView(mContext);

			// Set the image in the ImageView.
			BitmapDrawable drawable = new BitmapDrawable(originalImage);
			drawable.setAntiAlias(true);
			imageView.setBackgroundDrawable(drawable);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			mImages[index++] = imageView;
		}

		return true;
	}

	/**
	 * Always returns null.
	 */
	private Resources getResources() {
		return null;
	}

	/**
	 * Returns the count of images.
	 * 
	 * @return the count of images
	 */
	public int getCount() {
		return imageUrls.length;
	}

	/**
	 * Returns the position itself.
	 * 
	 * @return the specified position
	 */
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Returns the position as the item ID.
	 * 
	 * @return the specified position
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a view with the cached image and the text at the specified
	 * position.
	 * 
	 * @return the view at the specified position
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.adapter, null);

		v.setTag(position);

		ImageView iv = (ImageView) v.findViewById(R.id.galleryImage);
		TextView itemTitle = (TextView) v.findViewById(R.id.galleryTextAddress);
		iv.setImageBitmap(imagesCache.get(imageUrls[position]));
		itemTitle.setText(mTexts[position]);
		Bitmap bitmap = imagesCache.get(imageUrls[position]);

		return v;
	}

	public ScaleImageView getMyImageView(int position, int sampleSize) {
		Bitmap bmp = null;
		try {
			bmp = imagesCache.get(imageUrls[position]);
		} catch (OutOfMemoryError e) {
			try {
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rc_item_bg);
			} catch (OutOfMemoryError err2) {
				err2.printStackTrace();
			}
		}
		if (bmp == null) {
			try {

				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rc_item_bg);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public float getScale(boolean focused, int offset) {
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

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
		if (url != null && url.length() != 0) {
			if (imagesCache.containsKey(url)) {
				actualImage = imagesCache.get(url);
				if (actualImage != null) {
					return actualImage;
				}
			}
			File file = new File(url);
			if (file.exists()) {
				try {
					actualImage = ImageUtils.getBitmap(file,1);
				} catch (OutOfMemoryError e) {
					return actualImage;
				}
				imagesCache.put(url, actualImage);
			} else {
				File f = new File(Environment.getExternalStorageDirectory() + "/" + MD5.getMD5(url));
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
					imagesCache.put(url, actualImage);
					fis.close();
					System.gc();
				} catch (OutOfMemoryError e) {
					Log.e("OutOfMemoryError", "OutOfMemoryError");
					fis.close();
					System.gc();

					actualImage = null;
					try {
						actualImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rc_item_bg);
					} catch (OutOfMemoryError e2) {
					}
				}
			}

		}
		return actualImage;
	}
}
