/*
 * Robolectric tests for the information grid, its tip dialog, the contact bar, the update marker
 * and the two-tab news list. Each test starts from TestApp.reset. It then either walks from the
 * home activity through TestApp helpers, or builds an activity directly with Robolectric after
 * editing shared static state such as SysApplication.infosMapList, TripActivity.newsjsonObject or
 * InfoGridActivity.isLastestVersion. That state is static and outlives a test, so the reset in
 * setUp has to run first every time. The helpers click and text are also imported by MoreTest.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.ActivityTag;
import com.cn.ixdaren.untility.SysApplication;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void tipsGridOpensTipDialogTravelNotesAndMore() throws Exception {
		InfoGridActivity grid = TestApp.click(TestApp.home(), R.id.imageBtnInfo,
				InfoGridActivity.class);
		AdapterView<?> cells = (AdapterView<?>) grid.findViewById(R.id.gridView);
		// Position 1 is a tip cell, so clicking it shows a dialog rather than starting an
		// activity. Position 9 starts an activity.
		assertEquals(10, cells.getAdapter().getCount());
		click(cells, 1);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals("交通", text(tip.findViewById(R.id.info_title_text)));
		// The tip's entries are expected as two child views of the dialog's linear container.
		assertEquals(2, ((LinearLayout) tip.findViewById(R.id.linear)).getChildCount());
		tip.findViewById(R.id.info_title_close).performClick();
		// The close button has to dismiss the dialog, not just hide its content.
		assertFalse(tip.isShowing());
		click(cells, 9);
		// The started intent is taken from TestApp and brought up as TravelActivity, which checks
		// that it targets that class.
		TestApp.open(TestApp.nextStarted(), TravelActivity.class);
		TestApp.click(grid, R.id.more_info, MoreGridActivity.class);
	}

	@Test
	public void withAnOddTipCountTheBlankCellTakesARecycledView() throws Exception {
		TripActivity trip = TestApp.home();
		// Dropping one tip makes the tip count odd, yet the grid must still report 10 cells, with
		// the spare one blank.
		SysApplication.infosMapList.get("tips").remove(0);
		InfoGridActivity grid = TestApp.click(trip, R.id.imageBtnInfo, InfoGridActivity.class);
		AdapterView<?> cells = (AdapterView<?>) grid.findViewById(R.id.gridView);
		Adapter adapter = cells.getAdapter();
		assertEquals(10, adapter.getCount());
		// getView(0) builds a filled cell, which is then passed as the convertView for position 9.
		// The blank cell therefore has to hide the icon of a recycled view, not only of a fresh
		// one.
		View blank = adapter.getView(9, adapter.getView(0, null, cells), cells);
		assertEquals(View.INVISIBLE, blank.findViewById(R.id.grid_icon).getVisibility());
	}

	@Test
	public void contactBarShowsNameAndPhoneDialsAndOpensTheSite() throws Exception {
		// Waiting for the news JSON to carry a name makes sure the contact bar has data when the
		// grid is created.
		TripActivity trip = newsLoaded(TestApp.home());
		InfoGridActivity grid = TestApp.click(trip, R.id.imageBtnInfo, InfoGridActivity.class);
		assertEquals("示例景区管理处", text(grid.findViewById(R.id.name)));
		assertEquals("028-12345678", text(grid.findViewById(R.id.phone)));
		grid.findViewById(R.id.phone).performClick();
		Intent dial = TestApp.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The tel: URI is built from the same phone text, so "028-12345678" becomes
		// "tel:028-12345678".
		assertEquals("tel:028-12345678", dial.getDataString());
		MoreWebActivity web = TestApp.click(grid, R.id.btn_web, MoreWebActivity.class);
		assertEquals("officialwebsite", web.getIntent().getStringExtra("webName"));
		assertEquals("http://tm.guide.example/site/index.html",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void withoutSiteItSaysNoneIsSetAndOfflineTheBarIsReplaced() throws Exception {
		newsLoaded(TestApp.home());
		// The object is replaced only after the home screen's own news object has arrived. Its
		// empty "add" stands for no site, and a fresh grid is then built so that it reads this
		// object.
		TripActivity.newsjsonObject = new JSONObject().put("name", "n").put("add", "")
				.put("tel", "1");
		InfoGridActivity grid = Robolectric.buildActivity(InfoGridActivity.class).setup().get();
		grid.findViewById(R.id.btn_web).performClick();
		assertEquals("未添加景区官网", ShadowToast.getTextOfLatestToast());

		TestApp.network(false);
		grid = Robolectric.buildActivity(InfoGridActivity.class).setup().get();
		// Offline, a newly built grid must leave the bottom bar with no children at all.
		assertEquals(0, ((LinearLayout) grid.findViewById(R.id.linear_bottom)).getChildCount());
	}

	@Test
	public void updateMarkerShowsOnlyWhenTheServerVersionIsNewer() throws Exception {
		TestApp.load();
		// The server reply read in MoreTest gives version 1.0.1. So an installed 1.0.0 must show
		// the marker, while an equal 1.0.1 and a later 1.0.2 must not. The last case demands an
		// ordering, not a plain inequality.
		assertEquals(View.VISIBLE, marker("1.0.0", false));
		assertEquals(View.INVISIBLE, marker("1.0.1", true));
		assertEquals(View.INVISIBLE, marker("1.0.2", true));
	}

	@Test
	public void infoTabsSwitchAndItemsOpenTheirDetailOrTheTravelNotes() throws Exception {
		TripActivity trip = TestApp.home();
		List<InfosListObj> news = SysApplication.infosMapList.get("news");
		// The news list is padded by repeating its first entry until it has 12 items, which
		// exceeds the 10 rows of the tab shown first.
		while (news.size() < 12) {
			news.add(news.get(0));
		}
		InfomationActivity info = TestApp.click(trip, R.id.trip_news_bg, InfomationActivity.class);
		ListView list = (ListView) info.findViewById(R.id.InfoList);
		assertEquals(10, list.getAdapter().getCount());
		info.findViewById(R.id.InfoTitleLeft).performClick();
		// Running the main looper lets work posted by the tab switch finish before the count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, list.getAdapter().getCount());
		click(list, 1);
		TravelDetailActivity detail = detail(true, 1, "新观光车线路开通");
		assertEquals("新观光车线路开通", text(detail.findViewById(R.id.travelDetailTitle)));
		click(list, 11);
		detail(true, 11, "景区冬季开放时间调整");

		info.findViewById(R.id.InfoTitleRight).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, list.getAdapter().getCount());
		click(list, 0);
		detail = detail(false, 0, "门票");
		// Items in the right-hand tab also carry a title image resource; item 0 expects the ticket
		// title drawable.
		assertEquals(R.drawable.title_ticket, detail.getIntent().getIntExtra("title_image", 0));
		click(list, 9);
		TestApp.open(TestApp.nextStarted(), TravelActivity.class);
	}

	private static TravelDetailActivity detail(boolean news, int item, String title)
			throws Exception {
		Intent intent = TestApp.nextStarted();
		assertEquals(ActivityTag.Info, intent.getStringExtra("module"));
		// The default is !news, so a missing extra fails the check whichever tab is tested. The -1
		// default for itemId does the same job.
		assertEquals(news, intent.getBooleanExtra("Left", !news));
		assertEquals(item, intent.getIntExtra("itemId", -1));
		assertEquals(title, intent.getStringExtra("title"));
		return TestApp.open(intent, TravelDetailActivity.class);
	}

	private static int marker(String appVersion, boolean latest) throws Exception {
		PackageInfo info = shadowOf(TestApp.context().getPackageManager())
				.getInternalMutablePackageInfo(TestApp.context().getPackageName());
		info.versionName = appVersion;
		// The flag is seeded with the opposite of the expected result. The wait below can then end
		// only once the grid's own version check has written it.
		InfoGridActivity.isLastestVersion = !latest;
		InfoGridActivity grid = Robolectric.buildActivity(InfoGridActivity.class).setup().get();
		View marker = grid.findViewById(R.id.more_img_update);
		// Besides the flag, the grid's handler must have no pending messages 1 or 2, so no queued
		// update can still change the marker.
		TestApp.waitFor(() -> InfoGridActivity.isLastestVersion == latest
				&& !grid.mHandler.hasMessages(1) && !grid.mHandler.hasMessages(2));
		// The short sleep and idle let anything posted just after the wait run before the
		// visibility is read.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		return marker.getVisibility();
	}

	static TripActivity newsLoaded(TripActivity trip) throws Exception {
		TestApp.waitFor(() -> TripActivity.newsjsonObject.has("name"));
		return trip;
	}

	static void click(AdapterView<?> list, int position) {
		// No row view is passed; the id equals the position, so listeners see the same number
		// either way.
		list.performItemClick(null, position, position);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
