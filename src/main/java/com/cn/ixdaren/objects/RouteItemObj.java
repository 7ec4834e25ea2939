/*
 * Route list item; the constructor empties every string and zeroes the counters, leaving distance
 * at 0 and listImage null by default.
 */
package com.cn.ixdaren.objects;

public class RouteItemObj {
	public  RouteItemObj(){
		this.scan_time="";
		this.title="";
		this.text="";
		this.author="";
		this.icon_url="";
		this.image_url="";
		this.index=0;
		this.draw_image=0;	
		this.rank=0;
		this.isFree=false;
	}
	public String scan_time;
	public String title;
	public String text;
	public String author;
	public String icon_url;
	public String image_url;
	public float distance;
	public int index;
	public int draw_image;
	public int[] listImage;
	public int rank;
	public boolean isFree;
}
