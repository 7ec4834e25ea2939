/*
 * Stand-in for the Yixin share callback message (cn.sharesdk.yixin.utils.YXMessage), which can't
 * be had here: it carries the extras of the callback intent.
 */
package cn.sharesdk.yixin.utils;

import android.os.Bundle;

public class YXMessage {
	public final Bundle extras;

	public YXMessage(Bundle extras) {
		this.extras = extras;
	}
}
