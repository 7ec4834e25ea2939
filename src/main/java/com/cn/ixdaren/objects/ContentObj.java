/*
 * Content body: shared base fields plus video and note lists, both initially empty.
 */
package com.cn.ixdaren.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容主体
 */
public class ContentObj extends DataBaseObj {

	public List<VideosListObj> videosList = new ArrayList<VideosListObj>();
	public List<NotesListObj> notesList = new ArrayList<NotesListObj>();

}
