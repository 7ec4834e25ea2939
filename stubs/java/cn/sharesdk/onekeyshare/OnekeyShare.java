/*
 * Stand-in for the share SDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare), which can't
 * be had here: no share service can be reached, so show() shares nothing. It gathers what the
 * setters give, lets the customising callback adjust it for the chosen platform, and keeps the
 * result in lastPlatform/lastParams where a test can read it.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
	/** The platform and the values of the last share shown. */
	public static Platform lastPlatform;
	public static Platform.ShareParams lastParams;

	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private ShareContentCustomizeCallback callback;

	public void setNotification(int icon, String title) {
		params.set("notificationIcon", icon);
		params.set("notificationTitle", title);
	}

	public void setTitle(String title) {
		params.set("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.set("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
		params.set("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.set("url", url);
	}

	public void setComment(String comment) {
		params.set("comment", comment);
	}

	public void setSite(String site) {
		params.set("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.set("siteUrl", siteUrl);
	}

	public void setSilent(boolean silent) {
		params.set("silent", silent);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform target = new Platform(platform);
		if (callback != null) {
			callback.onShare(target, params);
		}
		lastPlatform = target;
		lastParams = params;
		Log.i("OnekeyShare", "share to " + platform + ": " + params.getText());
	}
}
