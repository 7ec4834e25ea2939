/*
 * A ListView that measures itself tall enough to hold all its rows, so that an enclosing scroll
 * view does the scrolling instead.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类简要说明：放在ContentScrollView中的ListView，按全部行的高度测量，不再自己滚动
 */
public class ScrollListView extends ListView {
	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The AT_MOST size lets ListView add up every row's height. The shift keeps the size
		// inside the bits a MeasureSpec has for sizes, because its top two bits carry the mode.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
