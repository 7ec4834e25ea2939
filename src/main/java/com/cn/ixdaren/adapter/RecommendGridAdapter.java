/*
 * Feeds a grid of share targets built once in the constructor: eleven named entries, each paired
 * with the same icon. Each cell shows the entry's title and icon, and recycled views are reused
 * through a view holder.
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

import com.cn.ixdaren.scjzgz.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendGridAdapter extends BaseAdapter {
	private List<ShareInfo> infos;
	public Context context;

	/**
	 * Kept in each cell's tag so its text, image and layout views are looked up only once.
	 */
	public class ViewCache {
		TextView tv;
		ImageView img;
		RelativeLayout rl;
	}

	/**
	 * The order of the entries added here is the order of the cells in the grid.
	 */
	public RecommendGridAdapter(Context context) {
		this.context = context;
		infos = new ArrayList<ShareInfo>();
		infos.add(new ShareInfo("新浪微博", R.drawable.scenic_icon));
		infos.add(new ShareInfo("腾讯微博", R.drawable.scenic_icon));
		infos.add(new ShareInfo("QQ空间", R.drawable.scenic_icon));
		infos.add(new ShareInfo("微信", R.drawable.scenic_icon));
		infos.add(new ShareInfo("QQ", R.drawable.scenic_icon));
		infos.add(new ShareInfo("人人网", R.drawable.scenic_icon));
		infos.add(new ShareInfo("开心网", R.drawable.scenic_icon));
		infos.add(new ShareInfo("易信", R.drawable.scenic_icon));
		infos.add(new ShareInfo("搜狐微博", R.drawable.scenic_icon));
		infos.add(new ShareInfo("网易微博", R.drawable.scenic_icon));
		infos.add(new ShareInfo("豆瓣", R.drawable.scenic_icon));
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	/**
	 * Unlike the other adapters, this does not map an out-of-range position to null; List.get
	 * throws instead.
	 */
	@Override
	public ShareInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache viewCache = null;
		final ShareInfo info = infos.get(position);

		// A fresh view is inflated and its children cached in the tag, while a recycled one gets
		// its cache back from the tag; both are then rebound below.
		if (convertView == null) {
			viewCache = new ViewCache();
			convertView = LayoutInflater.from(context).inflate(R.layout.recomment_item_gridview, null);
			viewCache.tv = (TextView) convertView.findViewById(R.id.textView1);
			viewCache.img = (ImageView) convertView.findViewById(R.id.imageView1);
			viewCache.rl = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}

		viewCache.tv.setText(info.title);
		viewCache.img.setBackgroundResource(info.drawableId);
		viewCache.rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	/**
	 * Pairs a display title with a drawable resource ID; both fields are public and set by the
	 * constructor.
	 */
	public class ShareInfo {
		public String title = "";
		public int drawableId = 0;

		public ShareInfo(String title, int drawableId) {
			this.title = title;
			this.drawableId = drawableId;
		}
	}


}
