/*
 * Audio item of a scenic point; the constructor sets name to empty, leaving the other strings
 * null.
 */
package com.cn.ixdaren.objects;

/**
 * 景点详解：声音
 */
public class PointAudioObj {
	public PointAudioObj(){
		this.name="";
	}
	/**
	 * 标题
	 */
	public String name;
	/**
	 * 音频
	 */
	public String audioUrl;
	/**
	 * 大小文件，字符串形式，便于解析
	 */
	public String size;
	/**
	 * 时长，字符串形式，便于解析
	 */
	public String duration;
	/**
	 * 索引
	 */
	public int index;
}
