/*
 * Integer codes for tip categories, numbered 0 through 9 from tickets to trip management; as plain
 * constants, nothing enforces that a stored code falls in this range.
 */
package com.cn.ixdaren.objects;

public class TipsType {
	/**
	 * 门票
	 */
	public static final int tickets = 0;
	/**
	 * 交通
	 */
	public static final int traffic = 1;
	/**
	 * 要做的事
	 */
	public static final int todo = 2;
	/**
	 * 要花的钱
	 */
	public static final int consume = 3;
	/**
	 * 注意的地方
	 */
	public static final int arm = 4;
	/**
	 * 美食
	 */
	public static final int feast = 5;
	/**
	 * 沿途
	 */
	public static final int way = 6;
	/**
	 * 提醒
	 */
	public static final int alert = 7;
	/**
	 * 贴士
	 */
	public static final int tips = 8;
	/**
	 * 行程管理
	 */
	public static final int travels = 9;

}
