/*
 * Video group holding an initially empty list of video media entries.
 */
package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */
public class VideosListObj {
	public List<VideosMediaObj> detailedsVideosList = new ArrayList<VideosMediaObj>();
}
