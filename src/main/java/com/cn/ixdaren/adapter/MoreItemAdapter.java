/*
 * Lists rows whose text comes from string resource IDs: callers add IDs with addTitleText, and
 * each row resolves its ID when the text is set.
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

import com.cn.ixdaren.scjzgz.R;

import java.util.Vector;

public class MoreItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ListView mListView;
	private Handler mhandler;

	public Vector<Integer> mModels = new Vector<Integer>();

	public MoreItemAdapter(Context context, ListView listview, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mListView = listview;
		mhandler = handler;
	}

	public void addTitleText(Integer srcTextInt) {
		mModels.add(srcTextInt);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// Unboxing here means a null entry in mModels would throw.
		int srcTextInt = mModels.get(position);

		// A new row is inflated on every call, ignoring any recycled convertView, and its index is
		// kept as the tag.
		convertView = mInflater.inflate(R.layout.more_list_items, null);

		convertView.setTag(Integer.valueOf(position));

		TextView titleText = (TextView) convertView.findViewById(R.id.ItemTitleText);

		// Passing an int makes setText look up a string resource, so each entry must be a valid
		// string resource ID.
		titleText.setText(srcTextInt);

		return convertView;
	}
}
