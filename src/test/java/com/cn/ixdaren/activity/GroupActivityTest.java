/*
 * Robolectric tests of GroupActivity, which loads the content and then opens TripActivity. On
 * Wi-Fi the data comes from the server, and the static fields in SysApplication are checked
 * afterwards. Off Wi-Fi the JSON files saved at SysApplication's paths are read instead. A failing
 * info URL leads to the load-failed dialog. The URL is a static field, so it is restored in
 * finally to keep later tests unaffected.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.HTTPUrl;
import com.cn.ixdaren.untility.SysApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
	/**
	 * Stored server responses, read relative to the working directory.
	 */
	private static final String SERVER = "stubs/www/tm.guide.example/api/v2/";

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void secondStartOnWifiLoadsFromTheServerThenOpensHome() throws Exception {
		start();
		assertEquals("http://tm.guide.example/media/img/map_grey.png",
				SysApplication.contentObj.guide_grey_icon);
		assertEquals("http://tm.guide.example/media/img/lark1.png",
				SysApplication.larkList.get(0).lark_icon);
		assertEquals("18℃", SysApplication.weatherObj.tmp_current);
		// The ad cache fills asynchronously, so the test waits until it holds two entries.
		TestApp.waitFor(() -> SysApplication.adCache.size() == 2);
	}

	@Test
	public void secondStartOffWifiReadsTheSavedJsonFilesThenOpensHome() throws Exception {
		// With no network the activity must read the files copied here, which hold the same
		// responses the server sends.
		TestApp.network(false);
		copy(SERVER + "eachs/scjzgz.json", SysApplication.Json1Path);
		copy(SERVER + "guides/scjzgz.json", SysApplication.Json2Path);
		start();
		assertEquals(3, SysApplication.routesList.size());
		assertEquals("http://tm.guide.example/media/img/map_grey.png",
				SysApplication.contentObj.guide_grey_icon);
		assertEquals(3, SysApplication.larkList.size());
	}

	@Test
	public void infoFailingUpToTheRetryLimitShowsTheNetworkTips() throws Exception {
		String info = HTTPUrl.HTTP_INFO_URL;
		// A path the server does not serve, so every info request fails until the retry limit is
		// reached.
		HTTPUrl.HTTP_INFO_URL = HTTPUrl.URL_DOMAIN_NAME + "/api/v2/none/";
		try {
			GroupActivity group = TestApp.open(new Intent(TestApp.context(), GroupActivity.class),
					GroupActivity.class);
			TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(group.getString(R.string.load_data_failed), shadowOf(tip).getTitle());
			// The failure still leaves three routes in the route list.
			assertEquals(3, SysApplication.routesList.size());
		} finally {
			HTTPUrl.HTTP_INFO_URL = info;
		}
	}

	private static void start() throws Exception {
		TestApp.open(new Intent(TestApp.context(), GroupActivity.class), GroupActivity.class);
		TestApp.open(TestApp.nextStarted(), TripActivity.class);
	}

	private static void copy(String from, String to) throws Exception {
		// Creates the target's parent folders first, because Files.copy does not create them.
		new File(to).getParentFile().mkdirs();
		Files.copy(Paths.get(from), Paths.get(to),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}
}
