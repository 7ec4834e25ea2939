/*
 * Robolectric tests of the start path through IndexLoadingActivity, driven by TestApp.load(). They
 * cover the first start, where the offline package is copied and the guide leads to the home
 * screen, and the later start, which skips the guide. They also check where content, the lark list
 * and weather come from in each mix of network and package. The network is set with
 * TestApp.network, and the package is turned off with the static
 * IndexLoadingActivity.isOfflineData. Both must be set before loading begins.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.HTTPUrl;
import com.cn.ixdaren.untility.SysApplication;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void firstStartCopiesPackageThenGuideLeadsToHomeWithNameAndWeather() throws Exception {
		// TestApp.load() returns the intent the loading screen starts next, which is used here to
		// open the guide.
		Intent next = TestApp.load();
		assertTrue(new File(HTTPUrl.OfflinePackage, "scjzgz.json").isFile());
		ScenicGuiderActivity guider = TestApp.lastGuidePage(TestApp.open(next,
				ScenicGuiderActivity.class));
		TripActivity trip = TestApp.click(guider, R.id.enter_content, TripActivity.class);
		// Entering from the last guide page must store isFirstEnter = true. The default of false
		// makes a missing key fail the test.
		assertTrue(trip.getSharedPreferences("GuiderActivity", 0).getBoolean("isFirstEnter", false));
		assertEquals("示例景区", TestApp.text(trip.getWindow().getDecorView(), R.id.tripTitleText));
		assertTrue(TestApp.text(trip.getWindow().getDecorView(), R.id.tripTitleWeather).contains("18℃"));
		assertEquals("景区冬季开放时间调整", TestApp.text(trip.getWindow().getDecorView(), R.id.tv_trip_news_title));
	}

	@Test
	public void laterStartGoesStraightToHome() throws Exception {
		// Storing the flag before loading stands for a start after the guide has been seen. The
		// next intent must then go straight to TripActivity.
		TestApp.context().getSharedPreferences("GuiderActivity", 0).edit()
				.putBoolean("isFirstEnter", true).commit();
		assertEquals(TripActivity.class.getName(), TestApp.load().getComponent().getClassName());
	}

	@Test
	public void offlineWithPackageLoadsEverythingFromThePackage() throws Exception {
		TestApp.network(false);
		TestApp.load();
		// With no network, the content icons and the lark icons point into the copied package, and
		// the weather stays null.
		assertTrue(SysApplication.contentObj.guide_grey_icon.startsWith(HTTPUrl.OfflinePackage));
		assertTrue(SysApplication.larkList.get(0).lark_icon.startsWith(HTTPUrl.OfflinePackage));
		assertEquals(null, SysApplication.weatherObj.tmp_current);
	}

	@Test
	public void onlineWithPackageTakesContentLocallyAndInfoAndWeatherFromServer() throws Exception {
		TestApp.load();
		assertTrue(SysApplication.contentObj.guide_grey_icon.startsWith(HTTPUrl.OfflinePackage));
		// With the network on, the content still comes from the package, but the lark list and the
		// weather come from the server.
		assertTrue(SysApplication.larkList.get(0).lark_icon.startsWith("http://tm.guide.example/"));
		assertEquals("18℃", SysApplication.weatherObj.tmp_current);
	}

	@Test
	public void onlineWithoutPackageTakesEverythingFromServer() throws Exception {
		// With the flag false, every value comes from the server: the content icon is a server URL
		// and there are 3 routes.
		IndexLoadingActivity.isOfflineData = false;
		TestApp.load();
		assertEquals("http://tm.guide.example/media/img/map_grey.png",
				SysApplication.contentObj.guide_grey_icon);
		assertEquals(3, SysApplication.routesList.size());
		assertEquals("18℃", SysApplication.weatherObj.tmp_current);
	}

	@Test
	public void offlineWithoutPackageShowsTheNetworkTip() throws Exception {
		TestApp.network(false);
		IndexLoadingActivity.isOfflineData = false;
		IndexLoadingActivity index = Robolectric.buildActivity(IndexLoadingActivity.class)
				.setup().get();
		// With neither network nor package, a tip dialog appears. Its positive button must finish
		// the loading activity.
		TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tip.isShowing());
		tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> index.isFinishing());
	}
}
