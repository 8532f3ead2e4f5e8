package com.nd.dianjin.other;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的后台线程
 */
public class ServiceRegistry {
	private static final ServiceRegistry instance = new ServiceRegistry();
	private ExecutorService executor;

	public static ServiceRegistry getInstance() {
		return instance;
	}

	public synchronized void execute(Runnable task) {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(task);
	}

	public synchronized void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
