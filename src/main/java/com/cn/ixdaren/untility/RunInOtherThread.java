/*
 * A HandlerThread whose Handler is created on the first getHandler call and then reused, so all
 * posted tasks run one after another on this thread.
 */
package com.cn.ixdaren.untility;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 类简要说明：带消息循环的后台线程，投递的任务依次执行
 */
public class RunInOtherThread extends HandlerThread {
	private Handler handler;

	public RunInOtherThread() {
		super("RunInOtherThread");
	}

	/** 消息循环就绪前等待，线程已退出时返回null */
	public synchronized Handler getHandler() {
		if (handler == null && getLooper() != null) {
			// The thread must be started before this call, otherwise getLooper returns null;
			// synchronized keeps concurrent first calls from creating two handlers.
			handler = new Handler(getLooper());
		}
		return handler;
	}
}
