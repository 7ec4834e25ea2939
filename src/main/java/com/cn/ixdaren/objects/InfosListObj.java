/*
 * Information entry: tip type code, title, time, source and an initially empty list of article
 * details.
 */
package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细资讯
 */
public class InfosListObj {

	/**
	 * 提示类型
	 */
	public int tip_type_cd;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 时间
	 */
	public String time;
	/**
	 * 来源
	 */
	public String source;
	public List<ArticleObj> detailedsInfosList = new ArrayList<ArticleObj>();
}
