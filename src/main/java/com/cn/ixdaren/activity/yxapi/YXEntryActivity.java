/*
 * Receives callbacks through the ShareSDK Yixin handler activity and ignores every incoming
 * message.
 */
package com.cn.ixdaren.activity.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage message) {
	}
}
