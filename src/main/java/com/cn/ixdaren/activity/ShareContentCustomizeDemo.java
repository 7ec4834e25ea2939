/*
 * Shortens the share text for the two microblog platforms matched by name when it is longer than
 * WEIBO_MAX characters, keeping the link at the end. Other platforms and short texts are left as
 * they are.
 */
package com.cn.ixdaren.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 类简要说明：按分享平台调整分享内容；微博类平台正文限140字，超出时截短正文并保留链接
 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	private static final int WEIBO_MAX = 140;

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String name = platform.getName();
		String text = paramsToShare.getText();
		if (("TencentWeibo".equals(name) || "NetEaseMicroBlog".equals(name)) && text != null
				&& text.length() > WEIBO_MAX) {
			String url = paramsToShare.getUrl() == null ? "" : paramsToShare.getUrl();
			// Example: a 200-character text with a 20-character url keeps the first 117
			// characters, then "..." and the url, exactly 140 in all.
			paramsToShare.setText(text.substring(0, WEIBO_MAX - url.length() - 3) + "..." + url);
		}
	}
}
