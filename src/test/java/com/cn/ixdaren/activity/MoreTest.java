/*
 * Robolectric tests for the "more" grid and list, the web page activity, sharing through
 * OnekeyShare, the update download and the callback entry activity. Replies the app fetches are
 * expected to match files under stubs/www, which some tests also read directly. setUp clears
 * OnekeyShare.lastParams, InfoGridActivity.versionjsonObject and isLastestVersion on top of
 * TestApp.reset, because these statics outlive a test and the share and update assertions read
 * them. Tests either navigate from home through TestApp, or call TestApp.load and build activities
 * directly after setting statics by hand.
 */
package com.cn.ixdaren.activity;

import static com.cn.ixdaren.activity.InfoTest.click;
import static com.cn.ixdaren.activity.InfoTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.activity.yxapi.YXEntryActivity;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * Path of the version reply file. It is read as UTF-8 JSON by tests that set versionjsonObject
	 * themselves.
	 */
	private static final String VERSION = "stubs/www/api.example/api/v1/androids/scjzgz";

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// Nulling lastParams means a later wait for a non-null value can only end after a new
		// share.
		OnekeyShare.lastParams = null;
		InfoGridActivity.versionjsonObject = null;
		InfoGridActivity.isLastestVersion = true;
	}

	@Test
	public void moreGridOpensItsPagesAndSharesThroughTheStandIn() throws Exception {
		MoreGridActivity more = TestApp.click(TestApp.home(), R.id.imageBtnMore,
				MoreGridActivity.class);
		AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.grid);
		assertEquals(5, grid.getAdapter().getCount());
		// Pairs of webName and webUrl for grid positions 0 to 2. Entry 2*i is the name and 2*i+1
		// the URL, so i = 1 gives "state" and its URL.
		String[] pages = { "feedback", "http://tm.scenicguide.example/feedback", "state",
				"http://tm.scenicguide.example/state", "recommend",
				"http://app.scenicguide.example/app" };
		for (int i = 0; i < 3; i++) {
			click(grid, i);
			Intent page = TestApp.nextStarted();
			assertEquals(pages[2 * i], page.getStringExtra("webName"));
			assertEquals(pages[2 * i + 1], page.getStringExtra("webUrl"));
		}
		// Position 3 opens the share-platform dialog instead of starting a page; it is expected to
		// list 7 platforms.
		click(grid, 3);
		Dialog platforms = ShadowDialog.getLatestDialog();
		GridView shareGrid = (GridView) platforms.findViewById(R.id.gridView1);
		assertEquals(7, shareGrid.getAdapter().getCount());
		// getView(5) builds the sixth platform's row, and its inner layout is clicked as a finger
		// would.
		shareGrid.getAdapter().getView(5, null, shareGrid).findViewById(R.id.relativelayout)
				.performClick();
		// The dialog closes once the share has been handed to OnekeyShare, so the recorded
		// platform and parameters are read only after that.
		TestApp.waitFor(() -> !platforms.isShowing());
		assertEquals("Renren", OnekeyShare.lastPlatform.getName());
		assertTrue(OnekeyShare.lastParams.getText().endsWith("http://app.scenicguide.example/app"));
		// Here the shared image path is the guide's colour icon from SysApplication.contentObj.
		// The online-start test below expects a downloaded picture instead.
		assertEquals(SysApplication.contentObj.guide_color_icon,
				OnekeyShare.lastParams.get("imagePath"));
		assertFalse(platforms.isShowing());
	}

	@Test
	public void webPageLoadsItsUrlUnderItsTitleAndBackGoesBackInThePageFirst() throws Exception {
		MoreGridActivity more = TestApp.click(TestApp.home(), R.id.imageBtnMore,
				MoreGridActivity.class);
		click((AdapterView<?>) more.findViewById(R.id.grid), 2);
		MoreWebActivity web = TestApp.open(TestApp.nextStarted(), MoreWebActivity.class);
		// The title bar's background must be the recommend title drawable, chosen from the page's
		// webName.
		assertEquals(R.drawable.more_recommend_title, shadowOf(web.findViewById(
				R.id.content_title).getBackground()).getCreatedFromResId());
		WebView view = (WebView) web.findViewById(R.id.webView);
		ShadowWebView page = shadowOf(view);
		assertEquals("http://app.scenicguide.example/app", page.getLastLoadedUrl());
		String link = "http://app.scenicguide.example/app/more.html";
		// Calling the page's WebViewClient with a link must load that link in the same view, not
		// hand it elsewhere.
		page.getWebViewClient().shouldOverrideUrlLoading(view, link);
		assertEquals(link, page.getLastLoadedUrl());
		// Two history entries let the first back press call goBack once and keep the activity
		// open. After that, a second press finishes it.
		page.pushEntryToHistory("http://app.scenicguide.example/app");
		page.pushEntryToHistory(link);
		assertTrue(back(web));
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(web.isFinishing());
		back(web);
		assertTrue(web.isFinishing());
	}

	@Test
	public void offlineTheNetworkItemsSayTheNetworkFailedAndTheProtocolIsTheBundledPage()
			throws Exception {
		TestApp.network(false);
		InfoGridActivity info = TestApp.click(TestApp.home(), R.id.imageBtnInfo,
				InfoGridActivity.class);
		MoreGridActivity more = TestApp.click(info, R.id.more_info, MoreGridActivity.class);
		AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.grid);
		// Positions 0, 2, 3 and 4 need the network. Resetting the toasts before each click stops
		// an earlier toast from satisfying the check.
		for (int i : new int[] { 0, 2, 3, 4 }) {
			ShadowToast.reset();
			click(grid, i);
			assertEquals(more.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
		}
		// None of those clicks may have started an activity.
		assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Position 1 opens the protocol page, which works offline from a bundled asset.
		click(grid, 1);
		MoreWebActivity web = TestApp.open(TestApp.nextStarted(), MoreWebActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		// The loaded URL is trimmed before comparison, so whitespace around it does not matter.
		assertEquals("file:///android_asset/Introduction.htm", url.trim());
		// Opening the asset fails if the bundled page is missing; closing it releases the stream.
		web.getAssets().open("Introduction.htm").close();
	}

	@Test
	public void updateOpensTheVersionPageAndItsButtonDownloadsTheApkToInstall() throws Exception {
		InfoGridActivity info = TestApp.click(TestApp.home(), R.id.imageBtnInfo,
				InfoGridActivity.class);
		View marker = info.findViewById(R.id.more_img_update);
		// The marker becomes visible once the version check finds a newer server version, which
		// position 4 of the more grid then shows.
		TestApp.waitFor(() -> marker.getVisibility() == View.VISIBLE);
		MoreGridActivity more = TestApp.click(info, R.id.more_info, MoreGridActivity.class);
		click((AdapterView<?>) more.findViewById(R.id.grid), 4);
		MoreWebActivity web = TestApp.open(TestApp.nextStarted(), MoreWebActivity.class);
		assertEquals("版本：1.0.1\n大小：5.2M\n日期：2026-12-01",
				text(web.findViewById(R.id.versioninfo)));
		assertEquals("修复已知问题，优化地图显示。", text(web.findViewById(R.id.dec)));
		View button = web.findViewById(R.id.btn);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The download starts only after the confirmation dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		Intent install = TestApp.nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK must land in the app's own external files directory, not the root of external
		// storage checked below.
		File apk = new File(web.getExternalFilesDir(null), "scjzgz.apk");
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "scjzgz.apk").exists());
		// Byte equality with the served file shows the download was written completely.
		assertArrayEquals(Files.readAllBytes(Paths.get(
				"stubs/www/tm.guide.example/media/apk/scjzgz.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void updateSaysNoNewVersionBeforeTheAnswerAndTheLatestHasNoDownload()
			throws Exception {
		TestApp.load();
		// isConnect passes the network check, but versionjsonObject is still null from setUp, so
		// the update item can only say no new version exists.
		InfoGridActivity.isConnect = true;
		MoreGridActivity more = Robolectric.buildActivity(MoreGridActivity.class).setup().get();
		click((AdapterView<?>) more.findViewById(R.id.grid), 4);
		assertEquals("暂无新版本发布", ShadowToast.getTextOfLatestToast());
		InfoGridActivity.versionjsonObject = new JSONObject(new String(Files.readAllBytes(
				Paths.get(VERSION)), "UTF-8"));
		MoreWebActivity web = TestApp.open(new Intent(TestApp.context(), MoreWebActivity.class)
				.putExtra("webName", "update").putExtra("webUrl", ""), MoreWebActivity.class);
		assertTrue(text(web.findViewById(R.id.versioninfo)).startsWith("版本：1.0.1"));
		// isLastestVersion is still true from setUp, so the page shows the version text yet must
		// offer no download button.
		assertNotEquals(View.VISIBLE, web.findViewById(R.id.btn).getVisibility());
	}

	@Test
	public void updateDownloadThatFailsSaysSoAndOpensNoInstaller() throws Exception {
		TestApp.load();
		InfoGridActivity.versionjsonObject = new JSONObject(new String(Files.readAllBytes(
				Paths.get(VERSION)), "UTF-8")).put("download_url",
				"http://tm.guide.example/media/apk/none.apk");
		// Marking the app outdated makes the download button available.
		InfoGridActivity.isLastestVersion = false;
		MoreWebActivity web = TestApp.open(new Intent(TestApp.context(), MoreWebActivity.class)
				.putExtra("webName", "update").putExtra("webUrl", ""), MoreWebActivity.class);
		web.findViewById(R.id.btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		// The wait ends when the download thread clears isDownloading, after which the failure
		// toast and the absence of an installer are checked.
		TestApp.waitFor(() -> !MoreWebActivity.isDownloading);
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void startedOnlineTheGridHasNoUpdateAndSharesTheDownloadedMap() throws Exception {
		// An online start must be set before load, which leaves the grid with 4 items and no
		// update entry.
		IndexLoadingActivity.isOfflineData = false;
		TestApp.load();
		MoreGridActivity more = Robolectric.buildActivity(MoreGridActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.grid);
		assertEquals(4, grid.getAdapter().getCount());
		click(grid, 3);
		GridView shareGrid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
		shareGrid.getAdapter().getView(0, null, shareGrid).findViewById(R.id.relativelayout)
				.performClick();
		// This wait can end only after this share, because setUp nulled lastParams.
		TestApp.waitFor(() -> OnekeyShare.lastParams != null);
		File pic = new File(Environment.getExternalStorageDirectory(), "share_pic.jpg");
		assertEquals(pic.getAbsolutePath(), OnekeyShare.lastParams.get("imagePath"));
		// A non-empty file shows the map picture was actually written before sharing.
		assertTrue(pic.length() > 0);
	}

	@Test
	public void moreListOpensTheProtocolAndSuggestionPages() throws Exception {
		TestApp.load();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AdapterView<?> list = (AdapterView<?>) more.findViewById(R.id.MoreList);
		assertEquals(2, list.getAdapter().getCount());
		click(list, 0);
		assertEquals("state", TestApp.nextStarted().getStringExtra("webName"));
		click(list, 1);
		assertEquals("feedback", TestApp.nextStarted().getStringExtra("webName"));
		TestApp.network(false);
		click(list, 1);
		assertEquals(more.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void yixinCallbackStartsTheDeclaredEntryActivity() throws Exception {
		Intent callback = new Intent().setClassName(TestApp.context(),
				YXEntryActivity.class.getName()).putExtras(new Bundle());
		// Resolving the intent checks that the manifest declares the callback activity.
		assertNotNull(TestApp.context().getPackageManager().resolveActivity(callback, 0));
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, callback).setup().get()
				.isFinishing());
	}

	private static boolean back(MoreWebActivity web) {
		// Returns whether the activity handled the back key, which the web test asserts on the
		// first press.
		return web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
	}
}
