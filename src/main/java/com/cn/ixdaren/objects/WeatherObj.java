/*
 * Weather data kept entirely as strings: current and daily temperature, wind, humidity,
 * description and two picture fields.
 */
package com.cn.ixdaren.objects;

/**
 * 天气
 */
public class WeatherObj {
	/**
	 * 返回当前温度
	 */
	public String tmp_current;
	/**
	 * 当日温度
	 */
	public String tmp_today;
	/**
	 * 风向
	 */
	public String tmp_wind;
	/**
	 * 湿度
	 */
	public String tmp_humidity;
	/**
	 * 描述
	 */
	public String tmp_desc;
	public String tmp_pic_from;
	public String tmp_pic_to;
}
