/*
 * Robolectric tests of the coupon pager, driven through the home screen or built directly. They
 * check the page counter, each page's fields and hidden rows, the full-description dialog, the
 * address link to the location screen, and the starting page chosen by lark_id. They also cover
 * the use dialog, whose confirmation is stored in a SharedPreferences file named after the lark
 * id, and long-press removal. Each test begins with TestApp.reset, because the screens read the
 * static lists in SysApplication.
 */
package com.cn.ixdaren.activity;

import static com.cn.ixdaren.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
	// ids the screen gives each page's address view and use button, from these bases on
	private static final int ADDRESS = 9000, USE = 9500;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void couponsShowAPagePerLarkWithDetailsDescriptionAndAddress() throws Exception {
		final PlayViewPagerActivity coupons = TestApp.click(TestApp.home(), R.id.imageBtnExpense,
				PlayViewPagerActivity.class);
		// The counter reads current page over page count; there are three larks here.
		assertEquals("1 / 3", coupons.textView.getText().toString());
		final View first = coupons.list.get(0);
		assertEquals("门票九折优惠", text(first, R.id.PlayText));
		assertEquals("2026-01-01至2027-12-31", text(first, R.id.PlayAvailab));
		assertEquals("028-12345678", text(first, R.id.PlayConnect));
		// The first page uses the base ids plus 0, so its views are ADDRESS and USE.
		assertEquals("地址：景区南门售票处", text(first, ADDRESS));
		assertEquals("使用", text(first, USE));
		// The image arrives asynchronously, so the looper is run until a background has been set.
		TestApp.waitFor(() -> first.findViewById(R.id.PlayImage).getBackground() != null);
		// no phone, no address, no use button
		View second = coupons.list.get(1);
		assertEquals(View.GONE, second.findViewById(R.id.layoutConnect).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.layoutAddress).getVisibility());
		// USE + 1 belongs to the second page.
		assertEquals(View.GONE, second.findViewById(USE + 1).getVisibility());

		swipe(coupons, 1, "2 / 3");

		// six lines of description show five and open whole in a dialog
		assertEquals(View.VISIBLE, first.findViewById(R.id.explain_extent).getVisibility());
		first.findViewById(R.id.PlayExplain).performClick();
		// The dialog shows the whole desc of the first lark, not the five lines shown on the page.
		assertEquals(SysApplication.larkList.get(0).desc, ((TextView) shadowOf(
				ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());

		ScenicMapLocationActivity map = TestApp.click(coupons, ADDRESS,
				ScenicMapLocationActivity.class);
		// The location screen's text begins with the coupon title and its coordinates.
		assertTrue(text(map.getWindow().getDecorView(), R.id.scenicMapView).startsWith(
				"门票九折优惠  33.2015, 103.9012"));
	}

	@Test
	public void larkIdSelectsTheStartingPage() throws Exception {
		// Lark id 103 belongs to the third page, so the pager starts at index 2.
		PlayViewPagerActivity coupons = open(103);
		assertEquals(2, pager(coupons).getCurrentItem());
		assertEquals("3 / 3", coupons.textView.getText().toString());
	}

	@Test
	public void useAsksThenMarksTheLarkUsedForGood() throws Exception {
		// Passing 0 builds the intent with no lark_id extra.
		PlayViewPagerActivity coupons = open(0);
		View use = coupons.list.get(2).findViewById(USE + 2);
		use.performClick();
		// Cancelling leaves the button text unchanged and writes nothing to the lark's
		// preferences.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("使用", ((TextView) use).getText().toString());
		assertFalse(coupons.getSharedPreferences("103", 0).getBoolean("isRemind", false));

		use.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("已使用", ((TextView) use).getText().toString());
		assertTrue(coupons.getSharedPreferences("103", 0).getBoolean("isRemind", false));

		// a later visit shows it used and asks no more; the others stay usable
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		// A new activity instance reads the stored flag back from the preferences.
		coupons = open(0);
		use = coupons.list.get(2).findViewById(USE + 2);
		assertEquals("已使用", ((TextView) use).getText().toString());
		use.performClick();
		assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("使用", text(coupons.list.get(0), USE));
	}

	@Test
	public void longPressRemovesThePageAndRecounts() throws Exception {
		PlayViewPagerActivity coupons = open(0);
		// The view with id 101 on the first page takes the long press that removes that page.
		coupons.list.get(0).findViewById(101).performLongClick();
		// A condition that is always true runs the main looper once, letting the removal's posted
		// work finish.
		TestApp.waitFor(() -> true);
		assertEquals(2, pager(coupons).getAdapter().getCount());
		assertEquals("1 / 2", coupons.textView.getText().toString());
		assertShown(coupons, "观光车免费一次");

		// the pages after the removed one keep their address and use button
		coupons.findViewById(ADDRESS + 2).performClick();
		assertEquals(2, TestApp.nextStarted().getIntExtra("index", -1));
		coupons.findViewById(USE + 2).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		swipe(coupons, 1, "2 / 2");
		// Id 103 is on the former third page, which is now at position 1.
		coupons.findViewById(103).performLongClick();
		TestApp.waitFor(() -> true);
		assertEquals("1 / 1", coupons.textView.getText().toString());
		assertShown(coupons, "观光车免费一次");
	}

	private static PlayViewPagerActivity open(int larkId) throws Exception {
		// Only loads when larkList is empty, that is, when this test has not gone through the
		// launcher yet.
		if (SysApplication.larkList.isEmpty()) {
			TestApp.load();
		}
		Intent intent = new Intent(TestApp.context(), PlayViewPagerActivity.class);
		return Robolectric.buildActivity(PlayViewPagerActivity.class,
				larkId == 0 ? intent : intent.putExtra("lark_id", larkId)).setup().get();
	}

	private static ViewPager pager(PlayViewPagerActivity coupons) {
		return (ViewPager) coupons.findViewById(R.id.viewpager);
	}

	private static void swipe(final PlayViewPagerActivity coupons, int page, final String counter)
			throws Exception {
		pager(coupons).setCurrentItem(page);
		// The counter text is updated through the looper, so the looper is run until it shows the
		// expected value.
		TestApp.waitFor(() -> counter.equals(coupons.textView.getText().toString()));
	}

	private static void answer(int button) throws Exception {
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("使用优惠券", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		// Clicking the button closes the dialog through the looper, so the test waits until it is
		// no longer showing.
		TestApp.waitFor(() -> !dialog.isShowing());
	}

	private static void assertShown(PlayViewPagerActivity coupons, String title) {
		View page = coupons.list.get(pager(coupons).getCurrentItem());
		// Being attached to the pager shows that the page is really displayed, not just still held
		// in the list.
		assertEquals(pager(coupons), page.getParent());
		assertEquals(title, text(page, R.id.PlayText));
	}

}
