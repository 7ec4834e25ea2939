package com.cn.ixdaren.objects;

/**
 * 广告单元
 */
public class AdvertsObj {
	/**
	 * 广告图标
	 */
	public String advert_icon;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 所在的带路牌坐标ID
	 */
	public int lark_id;
	/**
	 * 类型
	 */
	public int type_cd;
	/**
	 * 指向url
	 */
	public String url;
}
