/*
 * Feeds a list of info categories from the shared tips list, and the constructor adds the travels
 * entry in the same way as the grid adapter. Each row shows the category title and an icon whose
 * drawable is found by a name built from the category type.
 */
package com.cn.ixdaren.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.ixdaren.objects.InfosListObj;
import com.cn.ixdaren.objects.TipsType;
import com.cn.ixdaren.scjzgz.R;
import com.cn.ixdaren.untility.SysApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：资讯列表页面适配器
 */
public class InfoItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ListView mListView;
	private Handler mhandler;
		
	/**
	 * Replaced in the constructor by the list held under the "tips" key; its size is the row
	 * count.
	 */
	private List<InfosListObj> tipsList = new ArrayList<InfosListObj>();

	/**
	 * The tips list must be present and non-empty, since its last element is read before deciding
	 * whether the travels entry is still needed.
	 */
	public InfoItemAdapter(Context context, ListView listview, Handler handler) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mListView = listview;
		mhandler = handler;
		
		tipsList = SysApplication.infosMapList.get("tips");
		
		// append the travels entry (type 9) if it is not the last one yet
		if (tipsList.get(tipsList.size() - 1).tip_type_cd != TipsType.travels) {
			InfosListObj objTravel = new InfosListObj();
			objTravel.tip_type_cd = TipsType.travels;
			objTravel.title = context.getResources().getString(R.string.info_travels);
			tipsList.add(objTravel);
		}
	}

	public int getCount() {
		return tipsList.size();
	}

	public Object getItem(int position) {
		// Positions at or past the end return null; getView has no such check and expects a valid
		// position.
		return position >= getCount() ? null : tipsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		InfosListObj model = tipsList.get(position);		
		// A new row is inflated on every call, ignoring any recycled convertView, and the row's
		// index is kept as its tag.
		convertView = mInflater.inflate(R.layout.info_list_items, null);
		convertView.setTag(Integer.valueOf(position));

		ImageView info_icon = (ImageView) convertView.findViewById(R.id.InfoItemIcon);
		TextView titleText = (TextView) convertView.findViewById(R.id.InfoItemTitle);
		
		// Each case resolves "info_icon_" plus a category name in the app package, and the travels
		// type maps to "info_icon_travel". A type with no case leaves the icon's background unset,
		// and getIdentifier gives 0 when no drawable has that name.
		switch(model.tip_type_cd){
		case TipsType.tickets: 
			int drawableID = mContext.getResources().getIdentifier("info_icon_tickets", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.traffic:
			drawableID = mContext.getResources().getIdentifier("info_icon_traffic", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.todo: 
			drawableID = mContext.getResources().getIdentifier("info_icon_todo", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.consume: 
			drawableID = mContext.getResources().getIdentifier("info_icon_consume", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.arm: 
			drawableID = mContext.getResources().getIdentifier("info_icon_arm", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.feast: 
			drawableID = mContext.getResources().getIdentifier("info_icon_feast", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.way: 
			drawableID = mContext.getResources().getIdentifier("info_icon_way", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.alert: 
			drawableID = mContext.getResources().getIdentifier("info_icon_alert", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.tips: 
			drawableID = mContext.getResources().getIdentifier("info_icon_tips", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		case TipsType.travels: 
			drawableID = mContext.getResources().getIdentifier("info_icon_travel", "drawable", mContext.getApplicationContext().getPackageName());  
			info_icon.setBackgroundResource(drawableID); 
			break;
		}
		
		// The title comes from the model, including the string resource text set on the added
		// travels entry.
		titleText.setText(model.title);
		return convertView;
	}
}
