package com.cn.ixdaren.objects;

public class VideosMediaObj {
	/**
	 * 名称
	 */
	public  String name;
	/**
	 * 封面
	 */
	public String cover;
	/**
	 * 视频URL
	 */
	public String mediaUrl;
	/**
	 * 大小
	 */
	public int size;
	/**
	 * 时长
	 */
	public int duration;

}
