package com.nd.dianjin.other;

public class WorkerThreadFactory {
	private static final WorkerThreadFactory instance = new WorkerThreadFactory();

	public static WorkerThreadFactory getInstance() {
		return instance;
	}

	public WorkerThread create(TaskCallable callable, Object... params) {
		return new WorkerThread(callable, params);
	}
}
