/*
 * Travel list item whose constructor sets all seven string fields to empty, so none starts as
 * null.
 */
package com.cn.ixdaren.objects;

public class TravelItemObj {
	public TravelItemObj(){
		this.scanTime="";
		this.title="";
		this.text="";
		this.author="";
		this.address="";
		this.icon_url="";
		this.image_url="";
	}
	public String scanTime;
	public String title;
	public String text;
	public String author;
	public String address;
	public String icon_url;
	public String image_url;
}
