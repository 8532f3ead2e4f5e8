package com.nd.dianjin.other;

import android.content.Context;

/**
 * SDK 配置与下载入口
 */
public class AdConfig {
	// 为 true 时横幅显示后不自动轮播
	public static boolean autoRefreshPaused = false;
	// 为 true 时解锁屏幕后横幅不重新轮播
	public static boolean pauseRequested = false;

	public static void init() {
		DownloadManager.initPaths();
	}

	public static void release(Context context) {
		DownloadManager.release(context);
	}

	public static void startDownload(Context context, String url, String name) {
		DownloadManager.addTask(context, url, name);
	}

	public static void resumeDownload(Context context, String url) {
		DownloadManager.resumeTask(context, url);
	}

	public static void pauseDownload(Context context, String url) {
		DownloadManager.cancelTask(context, url);
	}
}
