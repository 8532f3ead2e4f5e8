/*
 * Runs subclass work off the main thread and sends progress and results back through a Handler.
 * submit calls onPrepare on the caller's thread and wraps doInBackground in a BackgroundCallable.
 * It then builds a worker named by the task key, records that worker in the queue and hands it to
 * the registry to execute. publish posts message 1 with its arguments, and a finished callable
 * posts message 2 with its result and worker; both messages go to TaskHandler.
 */
package com.nd.dianjin.other;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 后台任务处理异步类
 */
public abstract class BackgroundTask {

	// 池大小
	private final int poolSize = 1;
	// 重试次数
	private final int retryCount = 2;

	// 待执行队列
	ConcurrentLinkedQueue<WorkerThread> queue = new ConcurrentLinkedQueue<WorkerThread>();
	// UI Handler
	private Handler handler = new TaskHandler(this);

	public BackgroundTask() {
	}

	/**
	 * 提交一个任务
	 * 
	 * @param key
	 *            任务key,来决定是否重新提交相同key的任务(为null时自动生成)
	 * @param onUpdate
	 *            true表示若有相同任务仍继续提交,false表示若有相同任务,则不会提交新任务
	 * @param obj
	 *            任务参数
	 * @return 任务key
	 */
	public final String submit(String key, boolean onUpdate, Object... obj) {
		// 调用操作前的执行的内容
		this.onPrepare();
		BackgroundCallable call = new BackgroundCallable();
		try {
			// With no key, the callable's hash code becomes the key, so each such submission
			// usually gets its own key.
			if (null == key)
				key = String.valueOf(call.hashCode());

			// 是否canupdate(不同参数相同key的任务是否进行更新)
			if (!onUpdate) {
				// When onUpdate is false and a queued worker already has this name, the existing
				// key is returned and nothing new is submitted.
				WorkerThread worker = this.findTask(key);
				// 任务已经存在,则不添加新任务
				if (null != worker)
					// do nothing!
					return key;
			}

			WorkerThread worker = WorkerThreadFactory.getInstance().create(
					call, obj);
			worker.setName(key);
			this.queue.add(worker);
			ServiceRegistry.getInstance().execute(worker);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return key;
	}

	/**
	 * 发布任务/状态更新
	 */
	public final void publish(Object... obj) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = obj;
		msg.sendToTarget();
	}

	private WorkerThread findTask(String key) {
		WorkerThread worker = null;
		// Locks on the queue while scanning worker names. The first name equal to key wins, and
		// null is returned if none matches.
		synchronized (this.queue) {
			for (Iterator<WorkerThread> iterator = this.queue.iterator(); iterator
					.hasNext();) {
				WorkerThread unit = iterator.next();
				if (null != unit.getName())
					if (unit.getName().equals(key)) {
						worker = unit;
						break;
					}
			}
		}
		return worker;
	}

	/**
	 * 调用操作前的执行的内容(在主线程执行)
	 */
	public void onPrepare() {
	}

	/**
	 * 实际工作(在worker thread线程执行)
	 * 
	 * @param obj
	 *            工作参数
	 * @return
	 */
	public abstract Object doInBackground(Object... obj);

	/**
	 * 交互处理（在主线程执行）
	 * 
	 * @param obj
	 *            公布参数
	 */
	public void onProgress(Object[] obj) {
	}

	/**
	 * 工作完成后的处理（在主线程执行）
	 * 
	 * @param param
	 *            工作结果
	 * @param key
	 *            任务key
	 */
	public void onUpdate(Object param, String key) {
	}

	/**
	 * 后台工作实际接口定义（在worker线程执行）
	 * 
	 */
	@SuppressWarnings("rawtypes")
	class BackgroundCallable extends TaskCallable {
		private BackgroundCallable() {
		}

		@Override
		public Object call(Object... obj) {
			return doInBackground(obj);
		}

		@Override
		public void onResult(Object result, WorkerThread worker) {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.obj = new Object[] { result, worker };
			msg.sendToTarget();
		}
	}
}
