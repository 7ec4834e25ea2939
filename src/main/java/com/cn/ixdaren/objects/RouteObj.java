package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由
 */
public class RouteObj {
	/**
	 * 路由URL
	 */
	public String routeUrl;
	/**
	 * 该路由下的带路牌集合
	 */
	public List<RoutePointObj> pointList = new ArrayList<RoutePointObj>();
	/**
	 * 索引
	 */
	public int index;
}
