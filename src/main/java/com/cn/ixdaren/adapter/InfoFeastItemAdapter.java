/*
 * Lists plain title strings: callers fill the public mModels vector through addTitleText and empty
 * it with clean, and each row shows one string in the title field of a freshly inflated item
 * layout.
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

public class InfoFeastItemAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private ListView mListView;
	private Handler mhandler;

	public Vector<String> mModels = new Vector<String>();

	public InfoFeastItemAdapter(Context context, ListView listview, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mListView = listview;
		mhandler = handler;
	}
	
	public void addTitleText(String srcText){
		mModels.add(srcText);
	}

	public void clean() {
		mModels.clear();
	}

	public int getCount() {
		return mModels.size();
	}

	/**
	 * Positions at or past the end return null instead of throwing.
	 */
	public Object getItem(int position) {
		return position >= getCount() ? null : mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, so convertView is never reused, and the row's index is
	 * stored as its tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		String srcText = mModels.get(position);

		convertView = mInflater.inflate(R.layout.info_feast_list_items, null);

		convertView.setTag(Integer.valueOf(position));

		TextView titleText = (TextView) convertView.findViewById(R.id.InfoFeastItemTitle);
		TextView textView = (TextView) convertView.findViewById(R.id.InfoFeastItemText);
		titleText.setText(srcText);

		return convertView;
	}
}
