/*
 * Concrete route with a name, an icon and an initially empty list of site articles.
 */
package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体路由
 */
public class VisitsListObj {

	/**
	 * 名称
	 */
	public String name;
	/**
	 * 图标
	 */
	public String visit_icon;
	public List<ArticleListObj> detailedsSites = new ArrayList<ArticleListObj>();

}
