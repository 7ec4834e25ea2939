/*
 * Thin wrapper over SyncBitmapLoader. The load-limit, lock and quit calls pass straight through,
 * and loadImage adapts the loader's bitmap callback to this class's Drawable listener. A non-null
 * bitmap is wrapped in a BitmapDrawable built with the context's resources, so it takes the
 * display density. A null bitmap and a loader error both end in onError().
 */
package com.cn.ixdaren.untility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 类简要说明：异步加载图片为Drawable（本地文件、缓存文件、网络依次查找），由SyncBitmapLoader完成加载，
 * 回调在创建本类的线程上执行。
 */
public class SyncImageLoader {
	private Context mContext;
	private SyncBitmapLoader loader;

	public SyncImageLoader(Context context) {
		mContext = context;
		loader = new SyncBitmapLoader(context);
	}

	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		loader.setLoadLimit(startLoadLimit, stopLoadLimit);
	}

	public void lock() {
		loader.lock();
	}

	public void unlock() {
		loader.unlock();
	}

	public void threadQuit() {
		loader.threadQuit();
	}

	public void loadImage(String imageUrl, final OnImageLoadListener listener) {
		loader.loadBitmap(imageUrl, new SyncBitmapLoader.OnImageLoadListener() {
			public void onBitmapLoad(Bitmap bitmap) {
				if (bitmap != null) {
					listener.onImageLoad(new BitmapDrawable(mContext.getResources(), bitmap));
				} else {
					listener.onError();
				}
			}

			public void onError() {
				listener.onError();
			}

			// Size reports are dropped; listeners here receive only the drawable or an error.
			public void onGetBitmapWH(int width, int height) {
			}
		});
	}

	/**
	 * loadImage calls only the no-argument onError and the single-argument onImageLoad;
	 * implementers must still supply the Integer variants.
	 */
	public interface OnImageLoadListener {
		void onImageLoad(Integer t, Drawable drawable);

		void onImageLoad(Drawable drawable);

		void onError(Integer t);

		void onError();
	}
}
