package com.cn.ixdaren.objects;

import android.graphics.Point;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 带路牌
 */
public class RoutePointObj {
	/**
	 * ID
	 */
	public int index;
	/**
	 * 带路牌上的名称
	 */
	public String name;
	/**
	 * 标题图片地址
	 */
	public String titleImgUrl;
	/**
	 * 坐标
	 */
	public double longitude;
	/**
	 * 坐标
	 */
	public double latitude;
	/**
	 * 所对应的坐标点在整个景区中的偏移量
	 */
	public Point ptPos;
	/**
	 * 所对应的类型(静态常量，在外线，内线)
	 */
	public int typeID;
	/**
	 * 该带路牌下的音频列表
	 */
	public List<PointAudioObj> audioList = new ArrayList<PointAudioObj>();
	/**
	 * 图标按钮
	 */
	public ImageButton marker;

	/**
	 * 内线
	 */
	public static final int TYPE_IN_LINE = 0;
	/**
	 * 外线
	 */
	public static final int TYPE_OUT_LINE = 1;

}
