package com.nd.dianjin.appdownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.dianjin.other.AppConstants;
import com.nd.dianjin.other.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务: 执行 DownloadManager 的命令 (6 添加, 5 继续, 3 暂停, 4 删除, 7 全部停止), 一次下载一个任务
 */
public class DownloadService extends Service {
	public static String action = AppConstants.appDirName;
	private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("file_url");
		switch (intent.getIntExtra("type", 0)) {
		case 6:
		case 5:
			if (!tasks.containsKey(url)) {
				DownloadTask task = new DownloadTask(this, url, intent.getStringExtra("file_name"), tasks);
				tasks.put(url, task);
				executor.execute(task);
			}
			break;
		case 3:
			stop(url, DownloadTask.PAUSE);
			break;
		case 4:
			if (!stop(url, DownloadTask.DELETE)) {
				DownloadTask.delete(this, url);
			}
			break;
		case 7:
			for (String taskUrl : tasks.keySet()) {
				stop(taskUrl, DownloadTask.PAUSE);
			}
			break;
		}
		return START_NOT_STICKY;
	}

	private boolean stop(String url, int command) {
		DownloadTask task = tasks.get(url);
		if (task != null) {
			task.stop(command);
		}
		return task != null;
	}

	@Override
	public void onDestroy() {
		for (DownloadTask task : tasks.values()) {
			task.stop(DownloadTask.PAUSE);
		}
		executor.shutdown();
		super.onDestroy();
	}
}
