/*
 * Plain field holder used as the base of AtlasObj and ContentObj: title, slug routing,
 * per-platform position strings and guide icons, with isFree starting false.
 */
package com.cn.ixdaren.objects;

public class DataBaseObj {
	/**
	 * ANDROID类型，用于区分
	 */
	public String menuType;
	/**
	 * 名称
	 */
	public String title;
	/**
	 * 路由slug
	 */
	public String slug;
	/**
	 * 路由slug_icon
	 */
	public String slug_icon;
	public String android_bottom_position;
	public String android_top_position;
	public String ios_bottom_position;
	public String ios_top_position;
	public String guide_icon;
	public String guide_grey_icon;
	public String guide_color_icon;
	public String comment_name;
	public boolean isFree=false;
}
