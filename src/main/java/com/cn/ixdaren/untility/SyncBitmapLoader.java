/*
 * Loads bitmaps on a worker thread and hands them back on the thread that built the loader.
 * loadBitmap posts a task to the worker's handler. Each task reads the image size, then decodes
 * the image from a local path, a cache file named by the URL's MD5, or the network, caching
 * downloads. Results go through handler, which new Handler() binds to the constructing thread's
 * Looper, so the loader must be built on a thread with a Looper. lock() pauses tasks on the shared
 * lock monitor, unlock() wakes them, and mAllowLoad decides at two points whether work and
 * delivery go ahead.
 */
package com.cn.ixdaren.untility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SyncBitmapLoader {
    private Context mContext;
    private Object lock = new Object();
    private boolean mAllowLoad = true;
    private boolean firstLoad = true;
    private int mStartLoadLimit = 0;
    private int mStopLoadLimit = 0;

    /**
     * Created at field initialisation, so it belongs to the Looper of the thread running the
     * constructor.
     */
    final Handler handler = new Handler();

    /**
     * Written by getBmpWH on the worker and read by loadImage1 on the same thread.
     */
    private int bmpWidth = 0;
    private int bmpHeight = 0;
    RunInOtherThread runInOutherThread;

    public SyncBitmapLoader(Context context) {
        mContext = context;
        runInOutherThread = new RunInOtherThread();
        runInOutherThread.start();
    }

    /**
     * Reversed bounds are ignored without error: (5, 2) leaves the old limits, while equal bounds
     * are accepted.
     */
    public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
        if (startLoadLimit > stopLoadLimit) {
            return;
        }
        mStartLoadLimit = startLoadLimit;
        mStopLoadLimit = stopLoadLimit;
    }

    /**
     * Allows loading again but does not notify, so tasks already blocked in wait stay blocked
     * until unlock is called.
     */
    public void restore() {
        mAllowLoad = true;
        firstLoad = true;
    }

    public void lock() {
        mAllowLoad = false;
        firstLoad = false;
    }

    /**
     * The flag is set before taking the monitor, so a task that rechecks under the lock sees true
     * and skips the wait.
     */
    public void unlock() {
        mAllowLoad = true;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void loadBitmap(String imageUrl, OnImageLoadListener listener) {

        final OnImageLoadListener mListener = listener;
        final String mImageUrl = imageUrl;
        // A null handler means the request is dropped silently; the second call below is a single
        // retry in case the worker's handler becomes available in between.
        Handler handerTest = runInOutherThread.getHandler();

        if (handerTest == null) {
            handerTest = runInOutherThread.getHandler();
        }
        if (handerTest != null) {
            // All tasks share one handler queue, so a task blocked in wait also holds back every
            // later request.
            handerTest.post(new Runnable() {

                @Override
                public void run() {

                    // block the worker thread while loading is locked
                    if (!mAllowLoad) {
                        synchronized (lock) {
                            try {
                                DebugUtil.debug("wait start.....");
                                // Checked again under the lock, so an unlock that came after the
                                // first check is not missed. This wait is not in a loop, so a
                                // single notifyAll from unlock releases every waiting task.
                                if (!mAllowLoad) {
                                    lock.wait();
                                }
                                DebugUtil.debug("wait end.....");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A task that woke while loading was locked again, or was interrupted, skips
                    // its load; the request is discarded, not requeued.
                    if (mAllowLoad) {

                        loadImage1(mImageUrl, mListener);

                    }

                }

            });
        }


    }

    /**
     * Size and pixels are read in separate passes, so a network image is fetched twice unless the
     * size pass already finds a local or cached file.
     */
    private void loadImage1(String mImageUrl, OnImageLoadListener mListener) {
        try {
            getBmpWHFromUrl(mImageUrl);
        } catch (IOException e1) {
            // Unlike the other callbacks, this one runs on the worker thread, not through handler.
            mListener.onGetBitmapWH(0, 0);
        }


        Bitmap bitmap;
        // Taken here on the worker, before a later load replaces the fields.
        final int width = bmpWidth;
        final int height = bmpHeight;
        try {
            bitmap = loadImageFromUrl(mImageUrl);
            final Bitmap bmp = bitmap;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A lock() between decode and delivery drops the result without calling the
                    // listener.
                    if (mAllowLoad) {
                        mListener.onBitmapLoad(bmp);
                        mListener.onGetBitmapWH(width, height);
                    }
                }
            });
        } catch (IOException e) {
            // onError is delivered even while loading is locked.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            e.printStackTrace();
        }


    }

    /**
     * Uses the same lookup order as loadImageFromUrl: an existing local file, then the cache file,
     * then the network.
     */
    private void getBmpWHFromUrl(String url) throws IOException {
        InputStream is = null;
        File file = new File(url);
        if (file.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(file);
            getBmpWH(fis);
            fis.close();
        } else {
            File f = new File(HTTPUrl.ImageCacheFloder + "/" + MD5.getMD5(url));
            if (f.exists()) {
                FileInputStream fis;
                fis = new FileInputStream(f);
                getBmpWH(fis);
                fis.close();
            } else {
                URL m = new URL(url);

                is = (InputStream) m.getContent();
                getBmpWH(is);
                is.close();
            }

        }
    }

    private Bitmap loadImageFromUrl(String url) throws IOException {
        InputStream is = null;

        Bitmap bitmap = null;
        if (url == null || url.length() == 0) {
            return null;
        }
        File file = new File(url);
        // A local file that exists but cannot be decoded returns null without trying the network.
        if (file.exists()) {
            bitmap = decodeFileStream(file, 1);
        } else {
            File f = new File(HTTPUrl.ImageCacheFloder + "/" + MD5.getMD5(url));
            if (f.exists()) {
                bitmap = decodeFileStream(f, 1);
                // A cache file that decodes to null falls through to a fresh download that
                // overwrites it.
                if (bitmap != null) {
                    return bitmap;
                }
            }

            URL m = new URL(url);

            // download into the cache file, then decode from the cache
            FileOutputStream out = null;
            // Copies the response into the cache file in 1024-byte chunks, so the decode below
            // reads from disk.
            try {
                is = (InputStream) m.getContent();
                DataInputStream in = new DataInputStream(is);
                out = new FileOutputStream(
                        f);
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteread);
                }
                out.close();
                in.close();
                is.close();
                // A cache file that decodes to null leaves bitmap null here; that is returned
                // without falling back.
                bitmap = decodeFileStream(f, 1);
            } catch (Exception e) {
                // Any failure while caching drops the partial cache file and falls back to
                // decoding straight from a fresh network stream.
                if (out != null) {
                    out.close();
                }
                f.delete();
                // Exceptions other than OutOfMemoryError escape decodeStream, reach loadImage1,
                // and become onError.
                bitmap = decodeStream(m, 1);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }

        return bitmap;
    }

    private void getBmpWH(InputStream is) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // No bitmap is allocated; BitmapFactory only fills outWidth and outHeight, and sets them
        // to -1 if the stream cannot be decoded.
        BitmapFactory.decodeStream(is, null, opts);
        bmpWidth = opts.outWidth;
        bmpHeight = opts.outHeight;
    }

    /**
     * OutOfMemoryError recycles and retries with inSampleSize one higher; any other failure gives
     * null. For example, 1 becomes 2, which keeps a quarter of the pixels. BitmapFactory rounds to a
     * power of two, so 3 decodes like 2.
     */
    private Bitmap decodeFileStream(File file, int i) throws IOException {
        Bitmap bmp = null;
        FileInputStream fis = null;
        boolean allocationOOM = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = i; // 缩放比例


            options.inJustDecodeBounds = false;
            fis = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(fis, null, options);
        } catch (OutOfMemoryError err) {
            allocationOOM = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Exception", e.getMessage());
        } finally {
            try {
                // retry with a larger sample size
                if (allocationOOM) {
                    if (bmp != null) {
                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                    // The retry opens its own stream, and this call's stream is closed in the
                    // inner finally after the retry returns.
                    bmp = decodeFileStream(file, i + 1);
                }
            } finally {
                if (fis != null) {
                    fis.close();
                    System.gc();
                }
            }
        }
        return bmp;
    }

    /**
     * Works like decodeFileStream but fetches the URL again on each retry, since a network stream
     * cannot be rewound. Exceptions other than OutOfMemoryError propagate instead of giving null.
     */
    private Bitmap decodeStream(URL url, int i) throws IOException {
        Bitmap bmp = null;
        InputStream is = null;
        boolean allocationOOM = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = i; // 缩放比例
            options.inJustDecodeBounds = false;
            is = (InputStream) url.getContent();
            bmp = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError err) {
            allocationOOM = true;
        } finally {
            try {
                // retry with a larger sample size
                if (allocationOOM) {
                    if (bmp != null) {
                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                        }
                    }
                    bmp = decodeStream(url, i + 1);
                }
            } finally {
                if (is != null) {
                    is.close();
                    System.gc();
                }
            }
        }
        return bmp;
    }

    /**
     * Only the worker is stopped; handler stays bound to the constructing thread.
     */
    public void threadQuit() {
        if (runInOutherThread != null) {
            runInOutherThread.quit();
        }
    }

    /**
     * onGetBitmapWH can arrive twice for one request: with 0, 0 on the worker thread when the size
     * read fails, and on the handler thread after a successful decode. onBitmapLoad receives null
     * when the URL is empty or decoding fails.
     */
    public interface OnImageLoadListener {
        void onBitmapLoad(Bitmap bitmap);

        void onError();

        void onGetBitmapWH(int width, int height);
    }

}
