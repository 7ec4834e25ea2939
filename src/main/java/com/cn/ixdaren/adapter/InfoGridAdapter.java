/*
 * Feeds a grid of info categories from the shared tips list, and the constructor appends an extra
 * travels entry when the list does not already end with one. The count is rounded up to an even
 * number, and the blank cell this adds at the end gets only a background colour. Cells alternate
 * blue and white in a pattern that repeats every four positions, and getDrawableID picks the icon
 * variant that matches each cell's colour.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.TipsType;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：资讯宫格布局适配器
 */
public class InfoGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Replaced in the constructor by the list held under the "tips" key; entries are read by
	 * position, and the count is derived from its size.
	 */
	private List<InfosListObj> tipsList = new ArrayList<InfosListObj>();

	/**
	 * The tips list must be present and non-empty, since its last element is read; a list that
	 * already ends in the travels entry gets nothing added.
	 */
	public InfoGridAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		tipsList = SysApplication.infosMapList.get("tips");
		
		// append the travels entry (type 9) if it is not the last one yet
		if (tipsList.get(tipsList.size() - 1).tip_type_cd != TipsType.travels) {
			InfosListObj objTravel = new InfosListObj();
			objTravel.tip_type_cd = TipsType.travels;
			objTravel.title = context.getResources().getString(R.string.info_travels);
			tipsList.add(objTravel);
		}
	}

	@Override
	public int getCount() {
		// An odd size gets one padding cell, so 7 tips give 8 cells and 8 tips stay 8.
		return tipsList.size() % 2 == 1 ? tipsList.size() + 1 : tipsList.size();
	}

	@Override
	public Object getItem(int position) {
		// The padding position and anything past it return null.
		return (position >= tipsList.size()) ? null : tipsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		// A fresh view has its children looked up once and kept in the tag, and a recycled view
		// reuses them.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_info, null);
			viewTag = new ItemViewTag((RelativeLayout) convertView.findViewById(R.id.grid_id), 
					(ImageView) convertView.findViewById(R.id.grid_icon),
					(TextView) convertView.findViewById(R.id.grid_name));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		// The padding cell sits at position tipsList.size() and has no model of its own, whether
		// its view is fresh or recycled. Tip 0 only supplies an icon, which is then hidden, and the
		// method returns early so tipsList.get is never reached with that position.
		if (tipsList.size() % 2 == 1 && position == tipsList.size()) {
			InfosListObj model = tipsList.get(0);
			// The padding colour follows the same four-position pattern. With 7 tips the pad sits
			// at position 7, and 7 % 4 == 3, so it is blue; with 5 tips it sits at 5, and 5 % 4 ==
			// 1, so it is white.
			if (tipsList.size() % 4 == 3) {
				viewTag.gridLayout.setBackgroundColor(mContext.getResources().getColor(R.color.info_itemblue_color));
			} else {
				viewTag.gridLayout.setBackgroundColor(mContext.getResources().getColor(R.color.info_itemwhite_color));
			}
			viewTag.mIcon.setBackgroundResource(getDrawableID(model,1));
			viewTag.mIcon.setVisibility(View.INVISIBLE);
			return convertView;
		}
		// A recycled padding view comes with its icon hidden.
		viewTag.mIcon.setVisibility(View.VISIBLE);

		//use image name to set icon
		InfosListObj model = tipsList.get(position);
		// Positions 0, 3, 4, 7, 8, 11 and so on are blue and take icon variant 1; positions 1, 2,
		// 5, 6 and so on are white and take variant 2.
		if (position % 4 == 0 || (position + 1) % 4 == 0) {
			viewTag.gridLayout.setBackgroundColor(mContext.getResources().getColor(R.color.info_itemblue_color));
			viewTag.mIcon.setBackgroundResource(getDrawableID(model,1));
			if (position == getCount() - 1 && tipsList.size() % 2 == 1) {
				viewTag.mIcon.setBackgroundResource(getDrawableID(model,1));
			}
		} else {
			viewTag.mIcon.setBackgroundResource(getDrawableID(model,2));
			viewTag.gridLayout.setBackgroundColor(mContext.getResources().getColor(R.color.info_itemwhite_color));
		}

		return convertView;
	}

	/**
	 * Holds the cell's background layout, icon and name views, so each inflated view looks them up
	 * only once.
	 */
	class ItemViewTag {
		protected RelativeLayout gridLayout;
		protected ImageView mIcon;
		protected TextView mName;

		public ItemViewTag(RelativeLayout gridLayout, ImageView icon, TextView name) {
			this.gridLayout = gridLayout;
			this.mName = name;
			this.mIcon = icon;
		}
	}

	/**
	 * 根据Image name 来获取Resource ID
	 * @param color =1,表示背景为蓝色的ID
	 * color =2,表示背景为白色的ID
	 */
	private int getDrawableID(InfosListObj model,int color){
		// Builds a drawable name from the category plus the variant number, for example
		// "info_selector_tickets1", and resolves it in the app package; a type with no case, or a
		// name with no drawable, yields 0.
		int drawableID = 0;
		switch(model.tip_type_cd){
		case TipsType.tickets: 
			drawableID = mContext.getResources().getIdentifier("info_selector_tickets"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.traffic:
			drawableID = mContext.getResources().getIdentifier("info_selector_traffic"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.todo: 
			drawableID = mContext.getResources().getIdentifier("info_selector_todo"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.consume: 
			drawableID = mContext.getResources().getIdentifier("info_selector_consume"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.arm: 
			drawableID = mContext.getResources().getIdentifier("info_selector_arm"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.feast: 
			drawableID = mContext.getResources().getIdentifier("info_selector_feast"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.way: 
			drawableID = mContext.getResources().getIdentifier("info_selector_way"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.alert: 
			drawableID = mContext.getResources().getIdentifier("info_selector_alert"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.tips: 
			drawableID = mContext.getResources().getIdentifier("info_selector_tips"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		case TipsType.travels: 
			drawableID = mContext.getResources().getIdentifier("info_selector_travel"+color, "drawable",mContext.getApplicationContext().getPackageName());
			break;
		}
		return drawableID;
	}


}
