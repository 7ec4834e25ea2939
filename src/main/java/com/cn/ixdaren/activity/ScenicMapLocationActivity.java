/*
 * Lists places as plain text lines, taken from the lists held in SysApplication, and appends the
 * device's last known position when there is one. The intent picks the source: location_type 1
 * takes one entry of larkList at index, and any other value takes every point of routesList at
 * route_index; both extras default to 0. Each place becomes one line built by mark, and the whole
 * text goes into the scenicMapView TextView.
 */
package com.cn.ixdaren.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.ixdaren.objects.LarkObj;
import com.cn.ixdaren.objects.RoutePointObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

/**
 * 地理位置地图：显示路线各点（"route_index"）或某个优惠商家（"location_type" = 1，"index"）的位置，
 * 以及设备最近一次定位。
 */
public class ScenicMapLocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenic_map_location);
		StringBuilder marks = new StringBuilder();
		if (getIntent().getIntExtra("location_type", 0) == 1) {
			LarkObj lark = SysApplication.larkList.get(getIntent().getIntExtra("index", 0));
			mark(marks, lark.title, lark.latitude, lark.longitude);
		} else {
			for (RoutePointObj point : SysApplication.routesList.get(getIntent().getIntExtra(
					"route_index", 0)).pointList) {
				mark(marks, point.name, point.latitude, point.longitude);
			}
		}
		// Added after the places, so when present the device position is always the last line.
		Location location = lastKnownLocation();
		if (location != null) {
			mark(marks, getString(R.string.map_my_location), location.getLatitude(),
					location.getLongitude());
		}
		((TextView) findViewById(R.id.scenicMapView)).setText(marks.toString());
		findViewById(R.id.baidu_map_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_translate, R.anim.pull_right_translate);
			}
		});
	}

	private static void mark(StringBuilder marks, String name, double latitude, double longitude) {
		// Example: name "Gate" at 30.5, 104.1 gives the line "Gate  30.5, 104.1" followed by a
		// newline.
		marks.append(name).append("  ").append(latitude).append(", ").append(longitude).append('\n');
	}

	// 设备最近一次定位，无定位或无权限时为null
	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// GPS is preferred; the network provider is asked only when GPS has no stored fix.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return location != null ? location : manager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}
}
