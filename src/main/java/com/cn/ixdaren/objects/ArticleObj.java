package com.cn.ixdaren.objects;

/**
 * 游览：寻路取证 活动 转乘 信息
 */
public class ArticleObj {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 描述
	 */
	public String description;
	/**
	 * 图标
	 */
	public String icon;
	/**
	 * 小图
	 */
	public String thumb_icon;
}
