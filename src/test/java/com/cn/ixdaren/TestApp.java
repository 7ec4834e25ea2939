package com.cn.ixdaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn.ixdaren.activity.IndexLoadingActivity;
import com.cn.ixdaren.activity.ScenicGuiderActivity;
import com.cn.ixdaren.activity.TripActivity;
import com.cn.ixdaren.objects.ContentObj;
import com.cn.ixdaren.objects.WeatherObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.ContentServer;

/** Starts the app as the launcher does and drives it between screens. */
public final class TestApp {
	private TestApp() {
	}

	/** Clears what the app keeps in statics across tests, mounts storage and turns Wi-Fi on. */
	public static void reset() throws Exception {
		ContentServer.start();
		streamContent();
		IndexLoadingActivity.isOfflineData = true;
		IndexLoadingActivity.isOnLine = false;
		new SysApplication(context()).clearData();
		SysApplication.contentObj = new ContentObj();
		SysApplication.weatherObj = new WeatherObj();
		SysApplication.bmpGrey = SysApplication.bmpColor = SysApplication.bmpRoute = null;
		TripActivity.newsjsonObject = new JSONObject();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		network(true);
	}

	/**
	 * On Android URLConnection.getContent() hands back the body's stream; the JVM turns image
	 * types into AWT image sources. The app casts the result to InputStream, so give it Android's.
	 */
	private static synchronized void streamContent() {
		if (!streaming) {
			URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
				public ContentHandler createContentHandler(String mimetype) {
					return new ContentHandler() {
						public Object getContent(URLConnection connection) throws IOException {
							return connection.getInputStream();
						}
					};
				}
			});
			streaming = true;
		}
	}

	private static boolean streaming;

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The next activity any screen started, waiting for it; null after the time-out. */
	public static Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Launches IndexLoadingActivity and returns the intent of the screen it opens. */
	public static Intent load() throws Exception {
		Robolectric.buildActivity(IndexLoadingActivity.class).setup();
		return nextStarted();
	}

	public static <T extends Activity> T open(Intent intent, Class<T> expected) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Clicks the view and opens the screen that the click starts. */
	public static <T extends Activity> T click(Activity from, int id, Class<T> expected)
			throws Exception {
		assertNotNull(from.findViewById(id));
		from.findViewById(id).performClick();
		return open(nextStarted(), expected);
	}

	/** The text of the TextView with this id below parent. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** From the launcher through the first-entry guide to the home screen. */
	public static TripActivity home() throws Exception {
		Intent next = load();
		if (next.getComponent().getClassName().equals(ScenicGuiderActivity.class.getName())) {
			return click(lastGuidePage(open(next, ScenicGuiderActivity.class)),
					R.id.enter_content, TripActivity.class);
		}
		return open(next, TripActivity.class);
	}

	/** Swipes the guide to its last page, the one with the enter button. */
	public static ScenicGuiderActivity lastGuidePage(ScenicGuiderActivity guider) {
		ViewPager pager = (ViewPager) guider.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		return guider;
	}
}
