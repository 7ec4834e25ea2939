/*
 * A ScrollView that adds nothing of its own and only passes the inflation constructor through.
 */
package com.cn.ixdaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面内容滚动区，TitleScrollManager跟随其滚动位置移动标题栏
 */
public class ContentScrollView extends ScrollView {
	public ContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
