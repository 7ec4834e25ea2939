package com.cn.ixdaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.TestApp;
import com.cn.ixdaren.objects.RoutePointObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomMapActivityTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void mapLoads() throws Exception {
		CustomMapActivity map = TestApp.click(TestApp.home(), R.id.map_click, CustomMapActivity.class);
		TestApp.waitFor(() -> map.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
		System.out.println("vis " + map.findViewById(R.id.map_view).getVisibility());
		ViewGroup layer = (ViewGroup) map.findViewById(R.id.layout_map);
		System.out.println("children " + layer.getChildCount());
		RoutePointObj p0 = SysApplication.routesList.get(0).pointList.get(0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p0.marker.getLayoutParams();
		System.out.println("marker " + lp.leftMargin + "," + lp.topMargin + " w " + p0.marker.getWidth()+" map "+map.findViewById(R.id.image_map).getWidth()+"x"+map.findViewById(R.id.image_map).getHeight());
		p0.marker.performClick();
		for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }
		ViewGroup pop = (ViewGroup) layer.getChildAt(layer.getChildCount() - 2);
		animate(map, 1000);
		System.out.println("pop " + pop.getClass() + " " + pop.getChildCount() + " " + ((TextView) pop.findViewById(R.id.text_title)).getText());
		View img = map.findViewById(R.id.image_map);
		img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		img.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
		animate(map, 1000);
		System.out.println("after close " + layer.getChildCount());
		System.out.println("pop " + pop.getClass() + " " + pop.getChildCount() + " " + ((TextView) pop.findViewById(R.id.text_title)).getText());
	}

	/** Robolectric runs no draw pass, which is what steps view animations: step them as it would. */
	private static void animate(android.app.Activity activity, long ms) {
		for (long t = 0; t <= ms; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			step(activity.getWindow().getDecorView());
		}
	}

	private static void step(View view) {
		android.view.animation.Animation a = view.getAnimation();
		if (a != null && !a.hasEnded()) {
			a.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(),
					new android.view.animation.Transformation());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				step(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
