/*
 * Robolectric tests of the custom map screen: marker layout under drag and pinch, the bubble a
 * marker opens, the charge dialog on points past the second, audio playback timing, the hide and
 * show of the route layer, the location link, and the error on a failed map load. Helpers feed the
 * screen synthetic multi-pointer MotionEvents and step view animations by hand, because no draw
 * pass runs. pass advances the looper's clock in 500 ms steps. Each test resets the app's statics
 * first, because the map reads SysApplication.routesList and the bitmaps kept there.
 */
package com.cn.ixdaren.activity;

import static com.cn.ixdaren.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.objects.PointAudioObj;
import com.cn.ixdaren.objects.RoutePointObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.AudioPlayLayout;
import com.cn.ixdaren.view.PopupLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CustomMapActivityTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void mapShowsRouteMarkersThatFollowDragAndPinch() throws Exception {
		CustomMapActivity map = map(TestApp.home());
		assertEquals(View.VISIBLE, map.findViewById(R.id.map_view).getVisibility());
		// Two other children plus one marker for each of the twelve points of the first route.
		assertEquals(2 + 12, ((ViewGroup) map.findViewById(R.id.layout_map)).getChildCount());
		View marker = point(0).marker;
		View line = map.findViewById(R.id.image_route_line);
		RelativeLayout.LayoutParams before = params(marker);
		assertEquals(320, params(line).width); // the 800 px map fit to the screen

		View image = map.findViewById(R.id.image_map);
		// A 40 px drag straight down should move each marker's top margin by exactly 40 and leave
		// its left margin alone.
		touch(image, MotionEvent.ACTION_DOWN, 100, 200);
		touch(image, MotionEvent.ACTION_MOVE, 100, 240);
		touch(image, MotionEvent.ACTION_UP, 100, 240);
		assertEquals(before.topMargin + 40, params(marker).topMargin);
		assertEquals(before.leftMargin, params(marker).leftMargin);

		touch(image, MotionEvent.ACTION_DOWN, 100, 200);
		// The pointer index goes in the action's bits from 8 up, so this is the second finger
		// going down. The fingers start 100 px apart.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 200, 200, 200);
		// The fingers are now 200 px apart, twice the distance, so the route line should double
		// from 320 to 640.
		touch(image, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
		touch(image, MotionEvent.ACTION_POINTER_UP | 1 << 8, 50, 200, 250, 200);
		touch(image, MotionEvent.ACTION_UP, 50, 200);
		assertEquals(640, params(line).width);
		assertNotEquals(before.leftMargin, params(marker).leftMargin);
	}

	@Test
	public void markerOpensItsBubbleWithAnItemPerAudioAndAMapTapClosesIt() throws Exception {
		CustomMapActivity map = map(TestApp.home());
		PopupLayout bubble = open(map, 0);
		assertEquals("景点1", text(bubble, R.id.text_title));
		assertEquals(2, audios(bubble));
		tapMap(map);
		// Tapping the map detaches the bubble, and the layer goes back to its fourteen children.
		assertNull(bubble.getParent());
		assertEquals(2 + 12, ((ViewGroup) map.findViewById(R.id.layout_map)).getChildCount());
	}

	@Test
	public void onlyTheFirstTwoPointsOpenWhileTheContentIsNotFree() throws Exception {
		CustomMapActivity map = map(TestApp.home());
		assertEquals("景点2", text(open(map, 1), R.id.text_title));
		tapMap(map);
		// Points at index 2 to 11 each show the charge dialog instead of a bubble, and the layer
		// gains no child.
		for (int i = 2; i < 12; i++) {
			point(i).marker.performClick();
			AlertDialog charge = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(charge.isShowing());
			assertEquals("收费内容", shadowOf(charge).getTitle());
			// The dialog is dismissed so that the next click's latest dialog is a fresh one.
			charge.dismiss();
			assertEquals(2 + 12, ((ViewGroup) map.findViewById(R.id.layout_map)).getChildCount());
		}
	}

	@Test
	public void audioPlaysShowsTimeLeftPausesResumesAndStops() throws Exception {
		TripActivity trip = TestApp.home();
		for (PointAudioObj audio : point(0).audioList) {
			// Registering a 65000 ms duration makes ShadowMediaPlayer accept each of the point's
			// sources. 65 s is shown as 01:05.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.audioUrl),
					new ShadowMediaPlayer.MediaInfo(65000, 0));
		}
		PopupLayout bubble = open(map(trip), 0);
		// Robolectric moves the clock a frame on every layout request, and the time shown asks
		// for one every 10 ms: make frames take no time, so that only pass() moves the clock.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		final AudioPlayLayout item = audio(bubble, 0);
		View button = item.findViewById(R.id.button_play);
		button.performClick();
		// Preparation completes through the looper, so the test waits for the flag.
		TestApp.waitFor(() -> item.isPrepered);
		assertEquals("01:05", text(bubble, R.id.text_time));
		assertEquals("讲解1", text(bubble, R.id.text_title));
		// Ten seconds of playback take the time left from 01:05 to 00:55.
		pass(10000);
		assertEquals("00:55", text(bubble, R.id.text_time));
		// This click pauses playback, so ten more seconds leave 00:55.
		button.performClick();
		pass(10000);
		assertTrue(item.isPauseing && !item.isPlaying);
		assertEquals("00:55", text(bubble, R.id.text_time));
		// Resuming and playing 5 s gives 00:50. The next 50 s use up the rest, so the item stops,
		// the title goes back to the point's name, and the time hides.
		button.performClick();
		pass(5000);
		assertEquals("00:50", text(bubble, R.id.text_time));
		pass(50000);
		assertFalse(item.isPlaying || item.isPrepered);
		assertEquals("景点1", text(bubble, R.id.text_title));
		assertEquals(View.GONE, bubble.findViewById(R.id.text_time).getVisibility());

		button.performClick();
		TestApp.waitFor(() -> item.isPrepered);
		// Closing the bubble with a map tap also stops an item that has been prepared.
		tapMap((Activity) bubble.getContext());
		assertFalse(item.isPlaying || item.isPrepered);
	}

	@Test
	public void audioThatCannotBePreparedShowsTheErrorAndStops() throws Exception {
		// No media info for the audio, so the player rejects its data source.
		PopupLayout bubble = open(map(TestApp.home()), 0);
		final AudioPlayLayout item = audio(bubble, 0);
		item.findViewById(R.id.button_play).performClick();
		// Playback is refused, which clears isPlaying and shows the error toast.
		TestApp.waitFor(() -> !item.isPlaying);
		assertEquals(bubble.getResources().getString(R.string.audio_play_error),
				ShadowToast.getTextOfLatestToast());
		assertEquals("景点1", text(bubble, R.id.text_title));
	}

	@Test
	public void hideShowsTheColourMapAloneAndShowBringsRouteAndMarkersBack() throws Exception {
		CustomMapActivity map = map(TestApp.home());
		View layer = map.findViewById(R.id.layout_map);
		// Hiding keeps only the colour bitmap loaded and drops the grey one. Showing does the
		// reverse, and each button's background swaps.
		click(map, R.id.map_route_hide);
		assertEquals(View.GONE, layer.getVisibility());
		assertTrue(SysApplication.bmpColor != null && SysApplication.bmpGrey == null);
		assertEquals(R.drawable.route_show_up, resource(map, R.id.map_route_show));
		assertEquals(R.drawable.route_hide_down, resource(map, R.id.map_route_hide));
		click(map, R.id.map_route_show);
		assertEquals(View.VISIBLE, layer.getVisibility());
		assertTrue(SysApplication.bmpGrey != null && SysApplication.bmpColor == null);
		assertEquals(R.drawable.route_show_down, resource(map, R.id.map_route_show));
		assertEquals(2 + 12, ((ViewGroup) layer).getChildCount());
	}

	@Test
	public void locationButtonOpensTheRoutesPlaces() throws Exception {
		ScenicMapLocationActivity location = TestApp.click(map(TestApp.home()), R.id.map_location,
				ScenicMapLocationActivity.class);
		String places = text(location.findViewById(android.R.id.content), R.id.scenicMapView);
		// The places text lists each point's name with its latitude, from the first point through
		// the twelfth.
		assertTrue(places.contains("景点1  33.2") && places.contains("景点12  33.211"));
	}

	@Test
	public void mapThatFailsToLoadShowsTheErrorAndCloses() throws Exception {
		TripActivity trip = TestApp.home();
		// Removing the grey map file makes the map load fail.
		assertTrue(new File(SysApplication.contentObj.guide_grey_icon).delete());
		// Kept so that the wait below can tell the new error dialog from any earlier one.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		final CustomMapActivity map = TestApp.click(trip, R.id.map_click, CustomMapActivity.class);
		TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("地图加载失败", shadowOf(error).getTitle());
		assertEquals(View.GONE, map.findViewById(R.id.layout_progress).getVisibility());
		// The negative button closes the screen.
		error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestApp.waitFor(() -> map.isFinishing());
	}

	/** Opens the map from the home screen and waits until it is in. */
	private static CustomMapActivity map(TripActivity trip) throws Exception {
		final CustomMapActivity map = TestApp.click(trip, R.id.map_click, CustomMapActivity.class);
		// The progress layer hides once the map has loaded.
		TestApp.waitFor(() -> map.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
		return map;
	}

	private static RoutePointObj point(int i) {
		// Every helper works on the first route.
		return SysApplication.routesList.get(0).pointList.get(i);
	}

	private static PopupLayout open(CustomMapActivity map, int point) {
		point(point).marker.performClick();
		// Animations started by the click are run to their end before the layer is searched for
		// the bubble.
		animate(map, 1000);
		ViewGroup layer = (ViewGroup) map.findViewById(R.id.layout_map);
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChildAt(i) instanceof PopupLayout) {
				return (PopupLayout) layer.getChildAt(i);
			}
		}
		throw new AssertionError("no bubble");
	}

	private static void tapMap(Activity map) {
		View image = map.findViewById(R.id.image_map);
		// A down and an up at the same point, with no move between them, is a tap on the map.
		touch(image, MotionEvent.ACTION_DOWN, 300, 20);
		touch(image, MotionEvent.ACTION_UP, 300, 20);
		animate(map, 1000);
	}

	private static int audios(PopupLayout bubble) {
		int count = 0;
		for (int i = 0; i < bubble.getChildCount(); i++) {
			count += bubble.getChildAt(i) instanceof AudioPlayLayout ? 1 : 0;
		}
		return count;
	}

	private static AudioPlayLayout audio(PopupLayout bubble, int index) {
		for (int i = 0; i < bubble.getChildCount(); i++) {
			// The index counts down through the audio items, and the post-decrement makes 0 return
			// the first one. With index 1, the first item takes it to 0 and the second item
			// matches.
			if (bubble.getChildAt(i) instanceof AudioPlayLayout && index-- == 0) {
				return (AudioPlayLayout) bubble.getChildAt(i);
			}
		}
		throw new AssertionError("no audio " + index);
	}

	private static void click(CustomMapActivity map, int id) throws Exception {
		final View progress = map.findViewById(R.id.layout_progress);
		map.findViewById(id).performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		TestApp.waitFor(() -> progress.getVisibility() == View.GONE);
	}

	private static int resource(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void pass(long ms) {
		// The duration is rounded up to whole 500 ms steps: pass(10000) runs 20 steps.
		for (long t = 0; t < ms; t += 500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	/** A touch at the pointers' x, y pairs. */
	private static void touch(View view, int action, float... xy) {
		// Values come in x, y pairs; a trailing odd value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal their indexes, which matches the pointer index encoded in the
			// POINTER_DOWN and POINTER_UP actions.
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// The arguments after the coordinates are meta state, button state, x and y precision of
		// 1, and zero for device, edge flags, source and flags.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, count, ids, at, 0, 0, 1, 1, 0, 0,
				0, 0));
		// Runs the work the touch posted, so the assertions see its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static RelativeLayout.LayoutParams params(View view) {
		return (RelativeLayout.LayoutParams) view.getLayoutParams();
	}

	/** Robolectric runs no draw pass, which is what steps view animations: step them as it would. */
	private static void animate(Activity activity, long ms) {
		// The bound is inclusive, so 1000 ms runs 51 steps of 20 ms.
		for (long t = 0; t <= ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			step(activity.getWindow().getDecorView());
		}
	}

	private static void step(View view) {
		Animation animation = view.getAnimation();
		// Asking for the transformation at the current animation time moves the animation forward
		// and lets it end and fire its listeners. Animations that have already ended are left
		// alone.
		if (animation != null && !animation.hasEnded()) {
			animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(),
					new Transformation());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				step(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
