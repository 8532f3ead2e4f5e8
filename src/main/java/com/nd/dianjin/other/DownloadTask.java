package com.nd.dianjin.other;

import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.other.AppConstants.AppInstallState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 一个下载任务: 从文件已有的字节续传, 状态记在 DownloadManager 的 preferences 中并广播进度
 */
public class DownloadTask implements Runnable {
	public static final int PAUSE = 3;
	public static final int DELETE = 4;

	private final Context context;
	private final String url;
	private final String fileName;
	private final Map<String, DownloadTask> tasks;
	private volatile int stopCommand;

	public DownloadTask(Context context, String url, String fileName, Map<String, DownloadTask> tasks) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.tasks = tasks;
		DownloadManager.markWaiting(context, url, fileName);
	}

	public void stop(int command) {
		stopCommand = command;
	}

	@Override
	public void run() {
		int progress = 0;
		try {
			if (stopCommand == 0) {
				DownloadManager.pending = true;
				DownloadManager.currentUrl = url;
				DownloadManager.markDownloading(context, url, fileName);
				progress = download();
			}
		} catch (Exception e) {
			Logger.error("DownloadTask", "download error " + url + " " + e);
		} finally {
			DownloadManager.pending = false;
			DownloadManager.currentUrl = "";
			tasks.remove(url);
		}
		if (progress == 100) {
			DownloadManager.clearTask(context, url);
			publish(AppInstallState.APP_DOWNLOADED_NOT_INSTALL, 100);
		} else if (stopCommand == DELETE) {
			delete(context, url);
		} else {
			DownloadManager.markPaused(context, url, String.valueOf(progress));
			publish(AppInstallState.APP_DOWNLOAD_PAUSE, progress);
		}
	}

	private int download() throws Exception {
		File file = new File(DownloadManager.getFilePath(context, url));
		file.getParentFile().mkdirs();
		long done = file.length();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestProperty("Range", "bytes=" + done + "-");
		if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
			done = 0;
		}
		long total = done + conn.getContentLength();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file, done > 0);
		int progress = (int) (done * 100 / total);
		publish(AppInstallState.APP_DOWNLOADING, progress);
		byte[] buffer = new byte[8192];
		int n;
		while (stopCommand == 0 && (n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
			done += n;
			if (done * 100 / total != progress) {
				progress = (int) (done * 100 / total);
				publish(AppInstallState.APP_DOWNLOADING, progress);
			}
		}
		out.close();
		in.close();
		return done == total ? 100 : Math.min(progress, 99);
	}

	private void publish(AppInstallState state, int progress) {
		publish(context, url, state, progress);
	}

	/**
	 * 记下应用的新状态, 并广播给列表, 横幅与下载管理
	 */
	public static void publish(Context context, String url, AppInstallState state, int progress) {
		AppDownloadBean bean = DownloadBeanStore.getInstance().getDownloadBeanByUrl(url);
		if (bean != null) {
			bean.getAppBean().setAppInstallState(state);
			bean.getAppBean().setProgress(progress);
			if (state != AppInstallState.APP_DOWNLOADING) {
				DownloadBeanStore.getInstance().save();
			}
		}
		Intent intent = new Intent(DownloadReceiver.DOWNLOAD_ACTION);
		intent.putExtra("url", url);
		intent.putExtra("state", state.ordinal());
		intent.putExtra("progress", progress);
		context.sendBroadcast(intent);
	}

	/**
	 * 删除下载任务的记录与文件
	 */
	public static void delete(Context context, String url) {
		DownloadManager.clearTask(context, url);
		new File(DownloadManager.getFilePath(context, url)).delete();
		DownloadBeanStore.getInstance().removeDownloadBean(url);
		DownloadBeanStore.getInstance().save();
	}
}
