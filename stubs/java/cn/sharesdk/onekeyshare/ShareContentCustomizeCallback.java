/*
 * Stand-in for the share SDK's per-platform customising callback
 * (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback), which can't be had here.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
