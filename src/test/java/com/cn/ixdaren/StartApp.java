/*
 * Launches the app through to its home screen and prints the visible text of every screen it
 * reaches. It then clicks each entry in ENTRIES in turn. When a click starts an activity, that
 * activity is built and printed; otherwise the entry is reported as not joined.
 */
package com.cn.ixdaren;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.ixdaren.activity.TripActivity;
import com.cn.ixdaren.scjzgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app as it runs here (README): IndexLoadingActivity with the stand-in server up, the
 * screens it opens, then each home-screen entry, printing what every screen shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private static final int[] ENTRIES = { R.id.imageBtnRoute, R.id.map_click, R.id.imageBtnInfo,
			R.id.imageBtnTravel, R.id.imageBtnVideo, R.id.imageBtnPhoto, R.id.imageBtnExpense,
			R.id.imageBtnMore, R.id.trip_news_bg };

	@Test
	public void start() throws Exception {
		TestApp.reset();
		TripActivity trip = TestApp.home();
		show(trip);
		for (int id : ENTRIES) {
			View entry = trip.findViewById(id);
			entry.performClick();
			// Taking the intent also removes it from the shadow's queue, so the next entry's check
			// is not fooled by this one. Null means the click started nothing.
			Intent next = Shadows.shadowOf(trip).getNextStartedActivity();
			if (next == null) {
				System.out.println("[" + ((TextView) entry).getText() + "] not joined yet");
				continue;
			}
			// The target class is resolved from the intent by name, and TestApp.open checks that
			// it matches the intent's component.
			show(TestApp.open(next, Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class)));
		}
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * A view that is not VISIBLE is skipped together with its whole subtree. Empty texts are not
	 * printed.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
