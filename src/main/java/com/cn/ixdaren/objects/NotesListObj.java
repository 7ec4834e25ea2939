package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 游览：寻路取证 活动 转乘 笔记
 */
public class NotesListObj {
	/**
	 * 名称
	 */
	public String title;
	/**
	 * 子标题
	 */
	public String subTitle;
	/**
	 * 时间
	 */
	public String time;
	/**
	 * 来源
	 */
	public String source;
	/**
	 * 作者
	 */
	public String author;
	/**
	 * 图标
	 */
	public String icon;
	public List<ArticleObj> detailedsArticles = new ArrayList<ArticleObj>();
}
