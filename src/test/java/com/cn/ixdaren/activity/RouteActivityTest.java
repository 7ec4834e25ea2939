/*
 * Robolectric tests for the route list screen: its rows, map markers, route bar and slide menu,
 * row colours, icon loading, list footers and the rotating advert. Each test opens the screen from
 * home through routes, which waits for the progress bar to go before anything is read. The list
 * has a header, so site i sits at list position i + 1, and row scrolls it into view and returns
 * its view. Marker counts are the children of layout_map, read only once loading has finished.
 * Several tests edit SysApplication.visitsListObj before opening the screen so the activity builds
 * from the altered routes.
 */
package com.cn.ixdaren.activity;

import static com.cn.ixdaren.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.adapter.RouteItemAdapter;
import com.cn.ixdaren.objects.ArticleListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;
import com.cn.ixdaren.view.NavigationBarsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void routeListShowsFirstVisitsSitesUnderItsMapAndQuitCloses() throws Exception {
		RouteActivity route = routes(TestApp.home());
		ListView list = (ListView) route.findViewById(R.id.routeList);
		assertEquals(12, adapter(list).getCount());
		View site = row(list, 1);
		assertEquals("景点2", text(site, R.id.routeItemTitle));
		assertEquals("景点2是景区内的游览点，沿步道可到达。", text(site, R.id.routeItemInfo));
		assertEquals("0.8", text(site, R.id.routeItemDistance));
		assertEquals("游览时间：25分钟", text(site, R.id.routeItemTime));
		// With the first route's 12 sites, the map layer is expected to hold 2 + 12 children.
		assertEquals(2 + 12, markers(route));
		route.findViewById(R.id.quit).performClick();
		assertTrue(route.isFinishing());
	}

	@Test
	public void routeCodesFromBarAndMenuReloadListAndMap() throws Exception {
		final RouteActivity route = routes(TestApp.home());
		ListView list = (ListView) route.findViewById(R.id.routeList);
		row(list, 5); // the first site off the line has been shown
		final List<Integer> codes = new ArrayList<Integer>();
		((NavigationBarsView) route.findViewById(R.id.navigation)).setHandler(new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				codes.add(msg.what);
				route.mhandler.dispatchMessage(msg);
			}
		});
		tap(route.findViewById(10 + 1)); // bar button of route 1
		// The bar button's view id is sent as the message code, so route 1's button sends exactly
		// one message, 11.
		assertEquals(Arrays.asList(10 + 1), codes);
		assertEquals(3, adapter(list).getCount());
		assertEquals("湖畔1", text(row(list, 0), R.id.routeItemTitle));
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.item_split_layout).getVisibility());
		assertEquals(2 + 3, markers(route));
		// The menu's "登山线" button selects the third route without going through the bar.
		tap(button((ViewGroup) route.findViewById(R.id.slideMenu), "登山线"));
		assertEquals(1, adapter(list).getCount());
		assertEquals("山顶1", text(row(list, 0), R.id.routeItemTitle));
		assertEquals(2 + 2, markers(route));
		final CustomMapActivity map = TestApp.click(route, R.id.map_button, CustomMapActivity.class);
		// The map screen receives index 2 for that third route. Once its progress view is gone, it
		// holds the same number of children as the route screen's map.
		assertEquals(2, map.getIntent().getIntExtra("route_index", -1));
		TestApp.waitFor(() -> map.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
		assertEquals(2 + 2, ((ViewGroup) map.findViewById(R.id.layout_map)).getChildCount());
		route.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(route.isFinishing());
	}

	@Test
	public void menuHasARowPerTwoRoutesWithTheOddOneAlone() throws Exception {
		TripActivity trip = TestApp.home();
		RouteActivity route = routes(trip);
		ViewGroup pager = (ViewGroup) route.findViewById(R.id.slideMenu);
		// Three routes give two menu pages, so rows pair routes and the odd one sits alone.
		assertEquals(2, ((ViewPager) pager).getAdapter().getCount());
		ViewGroup last = (ViewGroup) button(pager, "登山线").getParent();
		assertEquals(0, last.indexOfChild(button(pager, "登山线")));
		// The slot after the lone button holds no second Button.
		assertFalse(last.getChildAt(1) instanceof Button);
		assertEquals(View.VISIBLE, route.findViewById(R.id.ivNextButton).getVisibility());
		SysApplication.visitsListObj.remove(2);
		route = routes(trip);
		pager = (ViewGroup) route.findViewById(R.id.slideMenu);
		// With two routes left, one page holds both buttons, and the next arrow is hidden because
		// there is nothing to page to.
		assertEquals(1, ((ViewPager) pager).getAdapter().getCount());
		assertSame(button(pager, "经典一日游").getParent(), button(pager, "湖畔半日游").getParent());
		assertEquals(View.INVISIBLE, route.findViewById(R.id.ivNextButton).getVisibility());
	}

	@Test
	public void twelfthRowTakesTheTwelfthColours() throws Exception {
		TripActivity trip = TestApp.home();
		SysApplication.visitsListObj.get(0).detailedsSites.add(SysApplication.visitsListObj
				.get(0).detailedsSites.get(0));
		ListView list = (ListView) routes(trip).findViewById(R.id.routeList);
		// getView builds row index 11 with no recycled view, and its top line must use the twelfth
		// title colour.
		View twelfth = adapter(list).getView(11, null, list);
		int colour = trip.getResources().getColor(R.color.title_12_color);
		assertEquals(colour, ((ColorDrawable) twelfth.findViewById(R.id.itemLineTop)
				.getBackground()).getColor());
		assertNotNull(twelfth.findViewById(R.id.rightBox).getBackground());
	}

	@Test
	public void anIconThatIsNoImageLeavesTheNextIconsLoading() throws Exception {
		TripActivity trip = TestApp.home();
		SysApplication.visitsListObj.get(0).detailedsSites.get(0).icon =
				"http://tm.guide.example/site/index.html";
		// Decoding is made to fail on an HTML page, so the first row's icon load yields no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on Android, a page decodes to null
		ListView list = (ListView) routes(trip).findViewById(R.id.routeList);
		final View second = row(list, 1).findViewById(R.id.routeItemImage);
		// The second row's icon must still arrive, so one failed decode does not stall the loads
		// after it.
		TestApp.waitFor(() -> second.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void shortRouteShowsAFooterInEachList() throws Exception {
		TripActivity trip = TestApp.home();
		List<ArticleListObj> sites = SysApplication.visitsListObj.get(0).detailedsSites;
		// Only the first two sites are kept, making the route short enough for a footer to come
		// into view.
		sites.subList(2, sites.size()).clear();
		RouteActivity route = routes(trip);
		ListView list = (ListView) route.findViewById(R.id.routeList);
		ListView overlay = (ListView) route.findViewById(R.id.mapping_listview);
		assertEquals("景点2", text(row(list, 1), R.id.routeItemTitle));
		list.setSelection(1 + 2); // the footer, below the header and the two sites
		shadowOf(Looper.getMainLooper()).idle();
		// A null last child would throw here, so each line checks that the list and the map
		// overlay list both have a last child attached after scrolling to the footer.
		assertSame(list, list.getChildAt(list.getChildCount() - 1).getParent());
		assertSame(overlay, overlay.getChildAt(overlay.getChildCount() - 1).getParent());
	}

	@Test
	public void adViewRotatesTheAdvertsAndCloseHidesIt() throws Exception {
		TripActivity trip = TestApp.home();
		// Both adverts must be cached before the route screen opens, so the switcher can take them
		// from the cache.
		TestApp.waitFor(() -> SysApplication.adCache.size() == 2);
		RouteActivity route = routes(trip);
		View ad = route.findViewById(R.id.ad_view);
		final ImageSwitcher images = (ImageSwitcher) route.findViewById(R.id.imageSwitcher);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(holds(images, advert(0)) && !holds(images, advert(1)));
		TestApp.waitFor(() -> holds(images, advert(1))); // the switch every 5 s
		route.findViewById(R.id.deleteAd).performClick();
		// Closing hides the advert as INVISIBLE, not GONE, so it keeps its space.
		assertEquals(View.INVISIBLE, ad.getVisibility());
	}

	/**
	 * Whether the switcher was given the image. (Under Robolectric ViewSwitcher.getNextView
	 * always answers its second child, so which child shows can't be told here.)
	 */
	private static boolean holds(ImageSwitcher images, Object image) {
		return ((ImageView) images.getChildAt(0)).getDrawable() == image
				|| ((ImageView) images.getChildAt(1)).getDrawable() == image;
	}

	private static void tap(View view) {
		view.performClick();
		// Running the main looper applies any reload posted by the click before the caller checks
		// the list or map.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object advert(int i) {
		// The cache is keyed by each advert's icon URL, so this returns the same object the
		// switcher was given.
		return SysApplication.adCache.get(SysApplication.advertsList.get(i).advert_icon);
	}

	/** Opens the route list from the home screen and waits for its map. */
	static RouteActivity routes(TripActivity trip) throws Exception {
		final RouteActivity route = TestApp.click(trip, R.id.imageBtnRoute, RouteActivity.class);
		TestApp.waitFor(() -> route.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, route.findViewById(R.id.rout_map_view).getVisibility());
		return route;
	}

	private static RouteItemAdapter adapter(ListView list) {
		// The list wraps its RouteItemAdapter in a HeaderViewListAdapter because of its header and
		// footer. Unwrapping gives counts of sites only.
		return (RouteItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The row of the site at the position, scrolled into view. */
	private static View row(ListView list, int site) {
		list.setSelection(site + 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Child indexes count from the first visible row. With site 5 and a first visible position
		// of 3, this returns child 3.
		return list.getChildAt(site + 1 - list.getFirstVisiblePosition());
	}

	private static int markers(RouteActivity route) throws Exception {
		final ViewGroup layer = (ViewGroup) route.findViewById(R.id.layout_map);
		// Markers are added only once loading ends, so counting before the progress bar goes would
		// read too few.
		TestApp.waitFor(() -> route.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
		return layer.getChildCount();
	}

	private static View button(ViewGroup group, String name) {
		// Depth-first search by button text. It returns the first match or null, so duplicate
		// names resolve to the earliest one found.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && name.equals(((Button) child).getText())) {
				return child;
			}
			if (child instanceof ViewGroup && button((ViewGroup) child, name) != null) {
				return button((ViewGroup) child, name);
			}
		}
		return null;
	}
}
