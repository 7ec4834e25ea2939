package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 游览：寻路取证 活动 转乘 信息
 */
public class ArticleListObj {
	/**
	 * 名称
	 */
	public String title;
	/**
	 * 子标题
	 */
	public String subTitle;
	/**
	 * 描述
	 */
	public String description;
	/**
	 * 所需时间
	 */
	public String spendTime;
	/**
	 * 距离
	 */
	public String distance;
	/**
	 * 时间
	 */
	public String time;
	/**
	 * 提供者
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
	public int type_cd;
	public List<ArticleObj> detailedsArticleList=new ArrayList<ArticleObj>();
}
