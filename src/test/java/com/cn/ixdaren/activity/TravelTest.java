/*
 * Robolectric tests of the travel notes screen and its detail screen. They cover the list and the
 * intent a chosen note sends, the placeholder kept when a recycled row's image arrives late, and
 * the title bar moving up as the notes scroll. Shared helpers from TestApp and InfoTest open
 * activities, click rows and read text.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.CYTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void travelNotesListTheNotesAndANoteOpensItsArticles() throws Exception {
		TravelActivity travel = TestApp.click(TestApp.home(), R.id.imageBtnTravel,
				TravelActivity.class);
		ListView notes = (ListView) travel.findViewById(R.id.TravelList);
		// The loaded data holds two notes. Clicking the second sends its position (1) as itemId
		// and the Travel module tag.
		assertEquals(2, notes.getAdapter().getCount());
		InfoTest.click(notes, 1);
		Intent intent = TestApp.nextStarted();
		assertEquals(ActivityTag.Travel, intent.getStringExtra("module"));
		assertEquals(1, intent.getIntExtra("itemId", -1));
		TravelDetailActivity detail = TestApp.open(intent, TravelDetailActivity.class);
		ListView articles = (ListView) detail.findViewById(R.id.travelDetailList);
		String title = InfoTest.text(detail.findViewById(R.id.travelDetailTitle));
		// The detail screen's title must be the title carried in the intent.
		assertEquals(intent.getStringExtra("title"), title);
		// Builds the second article row through the adapter directly, without waiting for layout,
		// and checks that its custom text view received content.
		View row = articles.getAdapter().getView(1, null, articles);
		assertTrue(((CYTextView) row.findViewById(R.id.TravelDetailContent)).getText().length() > 0);
	}

	@Test
	public void aRowRecycledForANoteWithoutPictureKeepsThePlaceholder() throws Exception {
		TripActivity trip = TestApp.home();
		// Clears the second note's icon before the list is built, so that note has no picture to
		// load.
		SysApplication.notesList.get(1).icon = "";
		TravelActivity travel = TestApp.click(trip, R.id.imageBtnTravel, TravelActivity.class);
		ListView notes = (ListView) travel.findViewById(R.id.TravelList);
		Adapter adapter = notes.getAdapter();
		View row = adapter.getView(0, null, notes);
		// the row is recycled for the second note before the first note's picture has come
		adapter.getView(1, row, notes);
		// loads run in turn, so once this later one is shown the first note's has come too
		View later = adapter.getView(0, null, notes);
		// The first note's picture is 320 px wide and the placeholder is 160 px. Once the fresh
		// view shows 320, the recycled row must still hold the 160-px placeholder.
		TestApp.waitFor(() -> width(later) == 320);
		assertEquals(160, width(row));
	}

	private static int width(View row) {
		return ((BitmapDrawable) row.findViewById(R.id.TravelImageBg).getBackground()).getBitmap()
				.getWidth();
	}

	@Test
	public void travelTitleBarSlidesUpWhenTheNotesScrollDown() throws Exception {
		TravelActivity travel = TestApp.click(TestApp.home(), R.id.imageBtnTravel,
				TravelActivity.class);
		View scroll = travel.findViewById(R.id.scrollContent);
		// Shrinks the scroll view to 60 px so its content can scroll, then waits for layout to
		// apply the height.
		scroll.getLayoutParams().height = 60;
		scroll.requestLayout();
		TestApp.waitFor(() -> scroll.getHeight() == 60);
		scroll.scrollTo(0, 50);
		long now = SystemClock.uptimeMillis();
		// Scrolled 50 px down, a touch release makes the screen check the scroll. The title's top
		// margin then turns negative as it slides up.
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		View title = travel.findViewById(R.id.LayoutTopTravel);
		TestApp.waitFor(() -> ((RelativeLayout.LayoutParams) title.getLayoutParams()).topMargin < 0);
	}
}
