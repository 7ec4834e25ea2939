/*
 * Lists news items that callers add one at a time with addInfoNews; each row shows the title in
 * one text view and the source and time together in another.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.scjzgz.R;

import java.util.Vector;

public class InfoMessageItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ListView mListView;
	private Handler mhandler;

	public Vector<InfosListObj> mModels = new Vector<InfosListObj>();

	public InfoMessageItemAdapter(Context context, ListView listview, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mListView = listview;
		mhandler = handler;
	}
	
	/**
	 * Wraps the three strings in a new InfosListObj and appends it, so rows appear in the order
	 * they were added.
	 */
	public void addInfoNews(String title, String time, String Source){
		InfosListObj model = new InfosListObj();
		model.title = title;
		model.time = time;
		model.source = Source;
		mModels.add(model);
	}

	public void clean() {
		mModels.clear();
	}

	public int getCount() {
		return mModels.size();
	}

	public Object getItem(int position) {
		return position >= getCount() ? null : mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, so convertView is never reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		InfosListObj model = mModels.get(position);		
		convertView = mInflater.inflate(R.layout.info_message_items, null);
		convertView.setTag(Integer.valueOf(position));
		
		TextView textView = (TextView) convertView.findViewById(R.id.InfoItemMessageText);
		TextView timeView = (TextView) convertView.findViewById(R.id.InfoItemMessageTime);
		textView.setText(model.title);
		// Source and time are joined by four spaces, for example "Daily    10:30", and a null
		// field prints as "null".
		timeView.setText(model.source + "    " + model.time);

		return convertView;
	}
}
