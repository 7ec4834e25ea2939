/*
 * Supplies a grid of share targets, each a label, an icon resource and a platform key, built once
 * in the constructor in a fixed order. getView binds an entry to a cached row and makes the row's
 * whole layout clickable. A tap forwards the entry's platform key to the MyListener registered
 * through adapterOnClick.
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

public class ShareGridAdapter extends BaseAdapter {

	public Context context;

	private List<ShareInfo> infos;

	public MyListener myListener;

	private String tempPlatform = "";

	/**
	 * This is true when the constructor runs, so both guarded entries are added and the grid holds
	 * seven targets.
	 */
	private boolean isShowSinaOther = true;

	public ShareGridAdapter(Context context) {
		this.context = context;
		infos = new ArrayList<ShareInfo>();
		infos.add(new ShareInfo("QQ空间", R.drawable.qqzone,"QZone"));
		if (isShowSinaOther) {
			infos.add(new ShareInfo("微信朋友圈", R.drawable.weixin,"WechatMoments"));
		}
		infos.add(new ShareInfo("开心网", R.drawable.kaixin,"KaiXin"));
		if (isShowSinaOther) {

			infos.add(new ShareInfo("网易微博", R.drawable.wangyi,"NetEaseMicroBlog"));

		}

		infos.add(new ShareInfo("腾讯微博", R.drawable.tenxun,"TencentWeibo"));
		infos.add(new ShareInfo("人人网", R.drawable.renren,"Renren"));
		infos.add(new ShareInfo("豆瓣", R.drawable.douban,"Douban"));

	}

	@Override
	public int getCount() {

		return infos.size();

	}

	@Override
	public ShareInfo getItem(int id) {

		// No bounds check; an id outside 0..6 throws from the list.
		return infos.get(id);
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {
		ViewCache viewCache;
		final ShareInfo info = infos.get(id);
		// New rows keep their child views in a ViewCache tag; recycled rows read it back instead
		// of searching again.
		if (view == null) {

			viewCache = new ViewCache();
			view = LayoutInflater.from(context).inflate(R.layout.share_item_gridview, null);
			viewCache.tv =(TextView) view.findViewById(R.id.textView1);
			viewCache.img = (ImageView) view.findViewById(R.id.imageView1);
			viewCache.rl =(RelativeLayout)view.findViewById(R.id.relativelayout);
			view.setTag(viewCache);
		} else {

			viewCache = (ViewCache) view.getTag();
		}
		viewCache.tv.setText(info.title);
		viewCache.img.setBackgroundResource(info.drawableId);
        // A new listener is attached on every bind, so a recycled row reports the platform of its
        // current entry. adapterOnClick must be called before any tap, since myListener is used
        // without a null check.
        viewCache.rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myListener.onclick(info.platform);
			}
		});
		return view;
	}
	
	public interface MyListener{
		void onclick(String platform);
	}
	
	public void adapterOnClick(MyListener listener){
		this.myListener = listener;
	}
	 public class ViewCache {

		ImageView img;
		
		TextView tv;
		
		RelativeLayout rl;
	}
	 public class ShareInfo {

		public String title = "";

		public int drawableId = 0;

		public String platform = "";

		public ShareInfo(String title, int drawableId, String platform) {

			this.title = title;
			this.drawableId = drawableId;
			this.platform = platform;

		}
	 }

}
