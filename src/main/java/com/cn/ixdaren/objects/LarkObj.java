package com.cn.ixdaren.objects;

/**
 * 带路牌
 */
public class LarkObj {
	/**
	 * 带路牌图标
	 */
	public String lark_icon;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 标题描述和副标题
	 */
	public String desc;
	/**
	 * 地址
	 */
	public String address;
	/**
	 * 电话
	 */
	public String phone;
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 纬度
	 */
	public double latitude;
	/**
	 * 有效期
	 */
	public String validity;
	/**
	 * 是否按钮
	 */
	public boolean is_button;
	/**
	 * 带路牌ID
	 */
	public int lark_id;
	public boolean isShowDetailInfo = false;
}
