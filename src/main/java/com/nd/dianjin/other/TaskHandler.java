package com.nd.dianjin.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把 BackgroundTask 的进度 (what 1) 与结果 (what 2) 交给主线程
 */
class TaskHandler extends Handler {
	private final BackgroundTask task;

	TaskHandler(BackgroundTask task) {
		super(Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		Object[] obj = (Object[]) msg.obj;
		if (msg.what == 1) {
			task.onProgress(obj);
		} else if (msg.what == 2) {
			WorkerThread worker = (WorkerThread) obj[1];
			task.queue.remove(worker);
			task.onUpdate(obj[0], worker.getName());
		}
	}
}
