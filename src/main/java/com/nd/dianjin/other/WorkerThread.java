package com.nd.dianjin.other;

public class WorkerThread extends Thread {
	private final TaskCallable callable;
	private final Object[] params;

	WorkerThread(TaskCallable callable, Object[] params) {
		this.callable = callable;
		this.params = params;
	}

	@Override
	public void run() {
		callable.onResult(callable.call(params), this);
	}
}
