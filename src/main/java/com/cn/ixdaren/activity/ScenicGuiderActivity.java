/*
 * Shows a swipeable intro built from the layouts in TABS, with one inflated page per layout and a
 * row of dot images that marks the current page. onCreate builds each page and its dot in the same
 * loop, so pages.get(i) and dots[i] always belong to the same tab. The pager's page-change
 * callback passes the selected index to showDot. Any page whose layout contains an enter_content
 * view gets a click handler that calls enterTrip, which saves the preference flag and replaces
 * this screen with TripActivity.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.ixdaren.scjzgz.R;

import java.util.ArrayList;
import java.util.List;

/** 首次进入的引导页，离开时记录"isFirstEnter"并进入TripActivity */
public class ScenicGuiderActivity extends Activity {
	/**
	 * Order here is the page order, and the length also sizes dots, so adding a layout adds both a
	 * page and a dot.
	 */
	private static final int[] TABS = { R.layout.guider_tab1, R.layout.guider_tab2,
			R.layout.guider_tab3, R.layout.guider_tab4 };
	private List<View> pages = new ArrayList<View>();
	private ImageView[] dots = new ImageView[TABS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guider);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		for (int i = 0; i < TABS.length; i++) {
			View page = View.inflate(this, TABS[i], null);
			View enter = page.findViewById(R.id.enter_content);
			// Only pages whose layout holds this view get a way out; on the others findViewById
			// returns null and the page has no button.
			if (enter != null) {
				enter.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						enterTrip();
					}
				});
			}
			pages.add(page);
			dots[i] = new ImageView(this);
			viewGroup.addView(dots[i]);
		}
		// Highlights the first dot before any swipe, because onPageSelected is not called for the
		// initially shown page.
		showDot(0);
		viewpager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Pages stay in the list for the activity's lifetime; the adapter only attaches and
			// detaches them, and returns the view itself as the key that isViewFromObject compares
			// by identity.
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	// 当前页的圆点高亮
	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? R.drawable.guider_dian_down
					: R.drawable.guider_dian_up);
		}
	}

	// 记录已看过引导并进入首页
	private void enterTrip() {
		// commit writes the flag synchronously, before the screen switch begins.
		getSharedPreferences("GuiderActivity", Activity.MODE_PRIVATE).edit()
				.putBoolean("isFirstEnter", true).commit();
		startActivity(new Intent(getApplicationContext(), TripActivity.class));
		finish();
		// Called after startActivity and finish so this slide animation replaces the default
		// transition.
		overridePendingTransition(R.anim.push_right_translate, R.anim.pull_left_translate);
	}
}
