/*
 * A Robolectric test of the atlas opened from a site in the route list. It checks the first page,
 * swipes the gallery to the second, taps the gallery to hide and show the text panel and title,
 * drags the panel to darken the background, then quits. Touch events are built by hand with
 * SystemClock times, and the looper is run between taps so each reaches the gallery as a separate
 * single tap.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteAtlasActivityTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void siteOpensItsArticlesToSwipeTapAndDrag() throws Exception {
		RouteActivity route = RouteActivityTest.routes(TestApp.home());
		((ListView) route.findViewById(R.id.routeList)).performItemClick(null, 1, 1);
		final RouteAtlasActivity atlas = TestApp.open(TestApp.nextStarted(), RouteAtlasActivity.class);
		// The page counter reads "1/2" only once the site's two articles have loaded.
		TestApp.waitFor(() -> "1/2".equals(text(atlas, R.id.textview_page)));
		assertEquals(View.GONE, atlas.findViewById(R.id.atlas_pb).getVisibility());
		assertEquals("景点1的来历", text(atlas, R.id.textview_subTitle));
		assertTrue(text(atlas, R.id.textview_desc).contains("的来历介绍文字"));

		View gallery = atlas.findViewById(R.id.gallery);
		long t = SystemClock.uptimeMillis();
		// The drag starts at x 220 and moves left in steps of 20 to x 120, which turns the gallery
		// to the next article.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 220, 200, 0));
		for (int x = 200; x >= 120; x -= 20) { // moves the gallery twice as far
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 200, 0));
		TestApp.waitFor(() -> "2/2".equals(text(atlas, R.id.textview_page)));
		assertEquals("景点1的风光", text(atlas, R.id.textview_subTitle));

		View panel = atlas.findViewById(R.id.Route_Atlas_RelativeLayout);
		tap(gallery);
		// A single tap hides both the text panel and the title bar; a second tap brings them back.
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.GONE, atlas.findViewById(R.id.layout_title).getVisibility());
		tap(gallery);
		assertEquals(View.VISIBLE, panel.getVisibility());

		View background = atlas.findViewById(R.id.backgroundLayout);
		int top = panel.getTop();
		touch(panel, MotionEvent.ACTION_DOWN, top + 10);
		// Pulling the panel 200 pixels above where it was touched must give the background some
		// alpha.
		touch(panel, MotionEvent.ACTION_MOVE, top - 190);
		assertTrue(darkness(background) > 0);
		touch(panel, MotionEvent.ACTION_MOVE, top + 10);
		touch(panel, MotionEvent.ACTION_UP, top + 10);
		// Dragging back to the start and lifting must clear the alpha to 0.
		assertEquals(0, darkness(background));

		atlas.findViewById(R.id.quit).performClick();
		assertTrue(atlas.isFinishing());
	}

	private static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // apart from a double tap
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View view, int action, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	private static int darkness(View view) {
		// The darkness is the alpha of the background's ColorDrawable; a background of another
		// type would throw here.
		return ((ColorDrawable) view.getBackground()).getAlpha();
	}

	private static String text(RouteAtlasActivity atlas, int id) {
		// Text is looked up from the decor view, so views outside the content layout are found
		// too.
		return TestApp.text(atlas.getWindow().getDecorView(), id);
	}
}
