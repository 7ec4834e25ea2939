/*
 * A Robolectric test of the site detail screen, started directly with route 0 and item 1 once the
 * home screen has loaded the routes. It checks the title and the two article rows. It then waits
 * for the first row's icon bitmap, taps it to open an image dialog, closes that dialog by clicking
 * the image's parent, and quits.
 */
package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.scjzgz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RouteDetailActivityTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void siteDetailListsArticlesAndShowsATappedImage() throws Exception {
		// Loading home first fills the shared route data that the detail screen reads.
		TestApp.home();
		// RouteNum 0 with item 1 selects the second site of the first route, which is titled
		// "景点2".
		Intent intent = new Intent(TestApp.context(), RouteDetailActivity.class)
				.putExtra("RouteNum", 0).putExtra("item", 1);
		RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, intent)
				.setup().get();
		assertEquals("地点：景点2", TestApp.text(detail.getWindow().getDecorView(),
				R.id.routeDetailTitle));
		ListView list = (ListView) detail.findViewById(R.id.routeDetailList);
		assertEquals(2, list.getChildCount());
		assertEquals("景点2的风光", TestApp.text(list.getChildAt(1), R.id.ItemRouteDetailTitle));
		final ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.ItemRouteDetailNum);
		// The icon is tapped only after its bitmap arrives, so the dialog has an image to show.
		TestApp.waitFor(() -> icon.getBackground() instanceof BitmapDrawable);
		icon.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ImageView image = (ImageView) dialog.findViewById(R.id.alert_image);
		assertNotNull(image.getDrawable());
		((View) image.getParent()).performClick();
		assertFalse(dialog.isShowing());
		detail.findViewById(R.id.quit).performClick();
		assertTrue(detail.isFinishing());
	}
}
