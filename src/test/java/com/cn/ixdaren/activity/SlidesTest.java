/*
 * Robolectric tests of the slide screens, which show SysApplication.slidesList: the atlas pager,
 * with its "n/total" counter, caption and tap-to-hide bars, and the cover-flow gallery. A further
 * test checks that ImageAdapter.loadImageFromUrl rejects a download cut short, using a one-off
 * socket server on loopback. The helpers synthesise the touches: page builds a slow drag of whole
 * slides, tap builds a down and up at one spot, and both dispatch through touch. Each check then
 * waits with TestApp.waitFor, because the slides load off the main thread.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.rorate3d.GalleryFlow;
import com.cn.ixdaren.rorate3d.ImageAdapter;
import com.cn.ixdaren.rorate3d.ScaleImageView;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidesTest {
	@Before
	public void setUp() throws Exception {
		// Some tests below change SysApplication.slidesList in place, so each test starts from
		// TestApp.reset().
		TestApp.reset();
	}

	@Test
	public void atlasShowsSlidesPagesThemAndTapTogglesTheBars() throws Exception {
		// Reaches the atlas from the home screen's photo button. loaded blocks until the counter
		// reads "1/3" and the spinner is gone.
		ScenicAtlasActivity atlas = loaded(TestApp.click(TestApp.home(), R.id.imageBtnPhoto,
				ScenicAtlasActivity.class));
		assertEquals("景区风光第1张", text(atlas, R.id.textview_desc));
		Gallery gallery = (Gallery) atlas.findViewById(R.id.gallery);
		// the slide itself (640 px wide), not the placeholder
		ScaleImageView shown = (ScaleImageView) gallery.getSelectedView();
		assertEquals(640, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		// A negative count drags toward the next slide, so from slide 1 one slide on gives "2/3"
		// and the caption of slide 2.
		page(atlas, -1, "2/3");
		assertEquals("景区风光第2张", text(atlas, R.id.textview_desc));

		View titleBar = atlas.findViewById(R.id.layout_title);
		View bottomBar = atlas.findViewById(R.id.Atlas_RelativeLayout);
		// A tap with no movement hides both the title bar and the bottom bar, and a second tap
		// brings both back.
		tap(gallery);
		assertEquals(View.INVISIBLE, titleBar.getVisibility());
		assertEquals(View.INVISIBLE, bottomBar.getVisibility());
		tap(gallery);
		assertEquals(View.VISIBLE, titleBar.getVisibility());
		assertEquals(View.VISIBLE, bottomBar.getVisibility());
	}

	@Test
	public void atlasCounterWrapsAroundBothWays() throws Exception {
		TestApp.load();
		// Opened directly after TestApp.load(), without going through the home screen, so only the
		// loaded slides matter.
		ScenicAtlasActivity atlas = loaded(Robolectric.buildActivity(ScenicAtlasActivity.class)
				.setup().get());
		// Dragging one slide back from the first slide wraps to the last ("3/3"), and one slide on
		// from there wraps to "1/3".
		page(atlas, 1, "3/3");
		assertEquals("景区风光第3张", text(atlas, R.id.textview_desc));
		page(atlas, -1, "1/3");
		assertEquals("景区风光第1张", text(atlas, R.id.textview_desc));
	}

	@Test
	public void galleryFlowShowsTheSlidesAsACoverFlow() throws Exception {
		TestApp.load();
		final GalleryFlowActivity flow = Robolectric.buildActivity(GalleryFlowActivity.class)
				.setup().get();
		// The gallery's progress bar turning GONE is taken as the sign that the adapter has its
		// slides.
		TestApp.waitFor(() -> flow.findViewById(R.id.GalleryPb).getVisibility() == View.GONE);
		GalleryFlow gallery = (GalleryFlow) flow.findViewById(R.id.Gallery01);
		assertEquals(3, gallery.getAdapter().getCount());
		// the first slide in the centre, the next beside it
		View centre = gallery.getSelectedView();
		assertEquals("景区风光第1张", text(centre, R.id.galleryTextAddress));
		assertEquals(640, ((BitmapDrawable) ((ImageView) centre.findViewById(R.id.galleryImage))
				.getDrawable()).getBitmap().getWidth());
		// The neighbour is found by its child index, one past the selected view, rather than by
		// its adapter position.
		assertEquals("景区风光第2张", text(gallery.getChildAt(gallery.indexOfChild(centre) + 1),
				R.id.galleryTextAddress));
	}

	@Test
	public void atlasOfOneSlideLoadsIt() throws Exception {
		TestApp.load();
		// Clearing subList(1, size) trims the list in place to its first element, so 3 slides
		// become 1 before the atlas is built.
		SysApplication.slidesList.subList(1, SysApplication.slidesList.size()).clear();
		final ScenicAtlasActivity atlas = Robolectric.buildActivity(ScenicAtlasActivity.class)
				.setup().get();
		TestApp.waitFor(() -> atlas.findViewById(R.id.atlas_pb).getVisibility() == View.GONE);
		TestApp.waitFor(() -> "1/1".equals(text(atlas, R.id.atlas_textview_page)));
		assertEquals("景区风光第1张", text(atlas, R.id.textview_desc));
	}

	@Test
	public void galleryFlowShowsTheSlidesWhenOneImageFails() throws Exception {
		TestApp.load();
		// Points the third slide at a file the content server does not have. The adapter must
		// still count all 3 slides.
		SysApplication.slidesList.get(2).imageUrl = "http://tm.guide.example/media/none.jpg";
		final GalleryFlowActivity flow = Robolectric.buildActivity(GalleryFlowActivity.class)
				.setup().get();
		TestApp.waitFor(() -> flow.findViewById(R.id.GalleryPb).getVisibility() == View.GONE);
		assertEquals(3, ((GalleryFlow) flow.findViewById(R.id.Gallery01)).getAdapter().getCount());
	}

	@Test
	public void aSlideDownloadCutShortIsFetchedWholeNextTime() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/scjzgz/img/slide1.png"));
		// Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
		// The thread below serves exactly two connections.
		try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
			// the first answer breaks off after 10 bytes of the picture, the second is whole
			new Thread(() -> {
				for (int n = 0; n < 2; n++) {
					try (Socket s = server.accept()) {
						BufferedReader request = new BufferedReader(
								new InputStreamReader(s.getInputStream()));
						// Reads and discards the request up to the blank line that ends its
						// headers.
						while (!request.readLine().isEmpty()) {
						}
						// The first answer is chunked and announces a chunk as long as the whole
						// PNG, but only 10 bytes follow before the socket closes. The second
						// answer uses Content-Length and sends the full body.
						String framing = n == 0 ? "Transfer-Encoding: chunked\r\n\r\n"
								+ Integer.toHexString(png.length) : "Content-Length: " + png.length
								+ "\r\n";
						OutputStream out = s.getOutputStream();
						out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\n" + framing + "\r\n")
								.getBytes());
						out.write(png, 0, n == 0 ? 10 : png.length);
					} catch (IOException e) {
					}
				}
			}).start();
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/slide1.png";
			try {
				// The truncated body must surface as an IOException rather than as a partial
				// bitmap.
				ImageAdapter.loadImageFromUrl(url);
				fail("the cut download passed as whole");
			} catch (IOException expected) {
			}
			// Asking again for the same URL must fetch the whole 640-px image, so nothing from the
			// broken first attempt stands in for it.
			assertEquals(640, ImageAdapter.loadImageFromUrl(url).getWidth());
		}
	}

	/**
	 * Waits for both the first-page counter and the hidden spinner, since either one can come
	 * first.
	 */
	private static ScenicAtlasActivity loaded(final ScenicAtlasActivity atlas) throws Exception {
		TestApp.waitFor(() -> "1/3".equals(text(atlas, R.id.atlas_textview_page)));
		TestApp.waitFor(() -> atlas.findViewById(R.id.atlas_pb).getVisibility() == View.GONE);
		return atlas;
	}

	/** Drags the gallery by whole slides (negative: to the next) and waits for the counter. */
	private static void page(final ScenicAtlasActivity atlas, int slides, final String counter)
			throws Exception {
		// Example: a 480-px gallery at density 1.5 gives 10dp = 15 px, so slides = -1 yields dx =
		// -495.
		View gallery = atlas.findViewById(R.id.gallery);
		// a slide is as wide as the gallery, plus the 10dp spacing; a drag that ends on a slot
		// needs no settling scroll
		int dx = slides * (gallery.getWidth() + Math.round(10 * gallery.getResources()
				.getDisplayMetrics().density));
		// Every event shares the same down time t. The ten moves step the finger by tenths of dx,
		// 20 ms apart.
		long t = SystemClock.uptimeMillis();
		touch(gallery, t, t, MotionEvent.ACTION_DOWN, 0);
		for (int i = 1; i <= 10; i++) {
			touch(gallery, t, t + 20 * i, MotionEvent.ACTION_MOVE, dx * i / 10);
		}
		touch(gallery, t, t + 1000, MotionEvent.ACTION_MOVE, dx); // rests, so no fling
		touch(gallery, t, t + 1010, MotionEvent.ACTION_UP, dx);
		TestApp.waitFor(() -> counter.equals(text(atlas, R.id.atlas_textview_page)));
	}

	/**
	 * A down and an up at the same point 50 ms apart, with no move in between, so the gallery sees
	 * a tap and not a drag.
	 */
	private static void tap(View gallery) {
		long t = SystemClock.uptimeMillis();
		touch(gallery, t, t, MotionEvent.ACTION_DOWN, 0);
		touch(gallery, t, t + 50, MotionEvent.ACTION_UP, 0);
	}

	private static void touch(View v, long down, long at, int action, int dx) {
		// x is the view's centre shifted by dx, y is fixed at 100, and the meta state is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, v.getWidth() / 2 + dx, 100, 0));
	}

	/**
	 * Searches from the window's decor view, so ids anywhere in the activity's layout can be
	 * found.
	 */
	private static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
