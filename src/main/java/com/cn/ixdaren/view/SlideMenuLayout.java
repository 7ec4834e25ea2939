/*
 * Builds horizontal rows of equal-width route buttons, one row per call, and numbers the cells
 * across all calls on the same instance. A click posts a message to the shared handler carrying
 * the cell's number. Rows built later therefore continue the numbering of earlier ones.
 */
package com.cn.ixdaren.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cn.ixdaren.scjzgz.R;

/**
 * 类简要说明：路线滑动菜单，每次调用生成一页（一行）路线按钮。按钮按生成顺序编号，点击时向handler发送
 * what = 路线序号 + 10 的消息，与NavigationBarsView相同。
 */
public class SlideMenuLayout {
	private Activity activity;
	private Handler handler;
	/**
	 * Only ever grows, so the numbers stay unique for the life of the instance.
	 */
	private int count = 0;// 已生成的格子数，即下一个按钮的路线序号

	public SlideMenuLayout(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/** 一行路线按钮，每格宽screenWidth / names.length，名称为null的格子留空 */
	public View getSlideMenuLinerLayout(String[] names, int screenWidth) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < names.length; i++) {
			// The number is taken before the null check, so empty cells use up a number too. For
			// example, {"A", null, "B"} on a first call posts 10 and 12, and the next call starts
			// at 13.
			final int index = count++;
			// Integer division: a width of 320 over 3 cells gives 106 px each, which leaves 2 px
			// unused.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth
					/ names.length, LinearLayout.LayoutParams.MATCH_PARENT);
			if (names[i] == null) {
				row.addView(new View(activity), params);
				continue;
			}
			Button btn = new Button(activity);
			btn.setText(names[i]);
			btn.setTextColor(activity.getResources().getColor(R.color.info_title_nomal));
			btn.setBackgroundResource(R.drawable.route_default);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = Message.obtain();
					msg.what = index + 10;
					handler.sendMessage(msg);
				}
			});
			row.addView(btn, params);
		}
		return row;
	}
}
