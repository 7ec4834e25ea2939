/*
 * Backs a grid where cell i shows name i as text and drawable i as icon. getView inflates
 * grid_item_more only when no recycled cell is offered. It keeps the cell's two child views in an
 * ItemViewTag stored as the view's tag, so reused cells are refilled without lookups. The name
 * list sets the cell count, so the drawable list must hold at least as many entries.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.ixdaren.scjzgz.R;

import java.util.ArrayList;

/**
 * 功能：更多宫格布局适配器，第i格显示名称列表与图标列表的第i项
 */
public class MoreGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<String> mNameList;
	private ArrayList<Drawable> mDrawableList;

	public MoreGridAdapter(Context context, ArrayList<String> nameList,
			ArrayList<Drawable> drawableList) {
		mInflater = LayoutInflater.from(context);
		mNameList = nameList;
		mDrawableList = drawableList;
	}

	@Override
	public int getCount() {
		return mNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			// With a null parent, the layout attributes on the item root in the XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.grid_item_more, null);
			viewTag = new ItemViewTag((ImageView) convertView.findViewById(R.id.grid_icon),
					(TextView) convertView.findViewById(R.id.grid_name));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		// Both views are set on every call, because a recycled cell still shows the content of its
		// previous position.
		viewTag.mIcon.setBackgroundDrawable(mDrawableList.get(position));
		viewTag.mName.setText(mNameList.get(position));
		return convertView;
	}

	/**
	 * Holds the two child views found once when the cell is inflated.
	 */
	class ItemViewTag {
		protected ImageView mIcon;
		protected TextView mName;

		public ItemViewTag(ImageView icon, TextView name) {
			this.mIcon = icon;
			this.mName = name;
		}
	}
}
