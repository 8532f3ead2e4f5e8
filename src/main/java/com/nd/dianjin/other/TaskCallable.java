package com.nd.dianjin.other;

/**
 * 在 worker 线程执行的任务
 */
public abstract class TaskCallable {
	public abstract Object call(Object... obj);

	public abstract void onResult(Object result, WorkerThread worker);
}
