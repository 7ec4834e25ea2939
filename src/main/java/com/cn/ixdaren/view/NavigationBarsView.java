/*
 * Horizontal tab bar of countBars equal-width buttons, labelled from the first entries of
 * SysApplication.visitsListObj, with the first button selected. Clicking an unselected button
 * marks it selected by its tag, swaps the backgrounds through getSelector, scrolls the bar and
 * sends one Message whose what is the button id. The context must be an Activity, the layout must
 * contain navigationBar and btnLayout, and setHandler must run before any click.
 */
package com.cn.ixdaren.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn.ixdaren.objects.VisitsListObj;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.util.List;

public class NavigationBarsView extends RelativeLayout {
	private Context mContext;
	private Handler mHandler;
	private HorizontalScrollView navigationBar;
	private LinearLayout btnLayout;
	private int btnWidth, screenWidth;
	private List<VisitsListObj> visitsList;
	private final String btnSelected = "YES";
	private final String btnSelect = "NO";
	/**
	 * Read in the constructor for the button width and on inflate for the button count, so any
	 * change must come before inflation.
	 */
	public static int countBars = 3;

	public NavigationBarsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		screenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		// Example: a 720 px screen and 3 bars give 240 px buttons.
		btnWidth = screenWidth / countBars;
		visitsList = SysApplication.visitsListObj;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		navigationBar = (HorizontalScrollView) findViewById(R.id.navigationBar);
		btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(btnWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < countBars; i++) {
			Button btn = new Button(mContext.getApplicationContext());
			if (i == 0) {
				btn.setTag(btnSelected);
				btn.setBackgroundResource(R.drawable.route_selector);
			} else {
				btn.setTag(btnSelect);
				btn.setBackgroundResource(R.drawable.route_default);
			}
			// visitsList needs at least countBars entries, or get throws.
			btn.setText(visitsList.get(i).name);
			btn.setTextColor(mContext.getResources().getColor(
					R.color.info_title_nomal));
			btn.setTextSize(14);
			// Ids start at 10 so the click loop maps id 10+i back to index i, which is also that
			// button's position in btnLayout.
			btn.setId(i + 10);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!v.getTag().equals(btnSelected)) {
						for (int i = 0; i < countBars; i++) {
							if (v.getId() == 10 + i) {
								v.setTag(btnSelected);
								getSelector(i);
								if (i == 0) {
									navigationBar.smoothScrollTo(0, 0);
								} else {
									// Example: with 240 px buttons on a 720 px screen, the third
									// button (i = 2) requests 5*240 - 360 = 840; the scroll view
									// clamps this to its range.
									navigationBar.smoothScrollTo((i * 2 + 1)
											* btnWidth - screenWidth / 2, 0);
								}
							} else {
								btnLayout.getChildAt(i).setTag(btnSelect);
							}
						}
						// One message per click, carrying the clicked button's id.
						Message msg = Message.obtain();
						msg.what = v.getId();
						mHandler.sendMessage(msg);
					}
				}
			});
			btnLayout.addView(btn, params);
		}
	}

	private void getSelector(int position) {
		for (int i = 0; i < countBars; i++) {
			if (i == position) {
				btnLayout.getChildAt(i).setBackgroundResource(
						R.drawable.route_selector);
			} else {
				btnLayout.getChildAt(i).setBackgroundResource(
						R.drawable.route_default);
			}
		}
	}
}
