/*
 * Drives downloads by sending command Intents to DownloadService and keeps per-URL task state in
 * the "download_share" preferences. Each URL owns up to three keys, the URL plus "_key_url",
 * "_key_file_name" or "_progress". The mark methods write these keys, clearTask removes them and
 * loadTasks rebuilds entries from them. The static pending and currentUrl fields track an active
 * download, so release can send command 7, mark that app paused and save the bean store. initPaths
 * recomputes the directory and action names from AppConstants.appDirName, which the static
 * initializer reads only once, at class load.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.appdownload.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadManager {
	public static boolean pending = false;
	public static String currentUrl = "";
	protected final static String sdcardRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	protected static String downloadDir = sdcardRoot + AppConstants.appDirName
			+ File.separator + "download";

	public static void initPaths() {
		downloadDir = sdcardRoot + AppConstants.appDirName + File.separator
				+ "download";
		DownloadService.action = AppConstants.appDirName;
		DownloadReceiver.DOWNLOAD_ACTION = AppConstants.appDirName
				+ ".downloader";
	}

	// 对下载项进行一些释放工作
	public static void release(Context cx) {
		if (pending) {
			sendCommand(cx, 7, null);
		}

		// 清楚状态信息
		if (pending && !TextUtils.isEmpty(currentUrl)) {
			DownloadBeanStore.getInstance().getDownloadBeanByUrl(currentUrl)
					.getAppBean()
					.setAppInstallState(AppConstants.AppInstallState.APP_DOWNLOAD_PAUSE);
			pending = false;
			currentUrl = "";
		}
		DownloadBeanStore.getInstance().save();
	}

	public static void addTask(Context cx, String url, String fileName) {
		Logger.debug("=====", "addDownloadTask");
		executeCommand(cx, 6, url, fileName);
	}

	public static void resumeTask(Context cx, String url) {
		sendCommand(cx, 5, url);
	}

	public static void cancelTask(Context cx, String url) {
		sendCommand(cx, 3, url);
	}

	public static void deleteTask(Context cx, String url) {
		sendCommand(cx, 4, url);
	}

	public static String getDownloadDir(Context cx) {
		String state = Environment.getExternalStorageState();
		// Uses the shared download directory only when external storage is mounted; otherwise it
		// uses the app's internal files directory.
		return state.equals(Environment.MEDIA_MOUNTED) ? downloadDir : cx
				.getFilesDir().getAbsolutePath();
	}

	public static String buildFileName(String url) {
		// Names the file after the URL's hash code: a URL whose hashCode is 12345 becomes
		// "12345.apk". A negative hash gives a leading minus sign.
		return TextUtils.isEmpty(url) ? null : (url.hashCode() + ".apk");
	}

	public static String getFilePath(Context cx, String url) {
		return TextUtils.isEmpty(url) ? null : (getDownloadDir(cx)
				+ File.separator + buildFileName(url));
	}

	public static String getProgress(Context cx, String url) {
		return PrefsHelper.open(cx, "download_share").getString(
				url + "_progress", "");
	}

	public static String getUrl(Context cx, String url) {
		return PrefsHelper.open(cx, "download_share").getString(
				url + "_key_url", "");
	}

	protected static void markDownloading(Context cx, String url,
			String fileName) {
		saveTaskState(cx, url, fileName, "downloading");
	}

	protected static void markWaiting(Context cx, String url, String fileName) {
		saveTaskState(cx, url, fileName, "waiting");
	}

	/**
	 * Storing "pause" in the _key_url slot marks the task paused, keeps its file name and saves
	 * the progress string.
	 */
	protected static void markPaused(Context cx, String url, String progress) {
		PrefsHelper ph = PrefsHelper.open(cx, "download_share");
		ph.putString(url + "_progress", progress);
		ph.putString(url + "_key_url", "pause");
		ph.commit();
	}

	protected static void clearTask(Context cx, String url) {
		PrefsHelper ph = PrefsHelper.open(cx, "download_share");
		ph.remove(url + "_key_url");
		ph.remove(url + "_key_file_name");
		ph.remove(url + "_progress");
		ph.commit();
	}

	protected static List<DownloadEntry> loadTasks(Context cx) {
		List<DownloadEntry> tasks = new ArrayList<DownloadEntry>();
		PrefsHelper ph = PrefsHelper.open(cx, "download_share");
		Map<String, ?> entries = ph.getAll();
		for (Map.Entry<String, ?> entry : entries.entrySet()) {
			String key = entry.getKey();
			// Only _key_url entries define a task. The URL is recovered by removing the suffix,
			// and the file name is null when none was stored.
			if (key.endsWith("_key_url")) {
				String url = key.replace("_key_url", "");
				String fileName = (String) entries
						.get(url + "_key_file_name");
				tasks.add(new DownloadEntry(url, fileName));
			}
		}
		return tasks;
	}

	public static class DownloadEntry {

		protected String url;
		protected String fileName;

		protected DownloadEntry(String url, String fileName) {
			super();
			this.url = url;
			this.fileName = fileName;
		}
	}

	private static void saveTaskState(Context cx, String url, String fileName,
			String value) {

		PrefsHelper ph = PrefsHelper.open(cx, "download_share");
		ph.putString(url + "_key_url", value);
		ph.putString(url + "_key_file_name", fileName);

		// Starting a download drops any saved progress, while marking a task waiting keeps it.
		if ("downloading".equalsIgnoreCase(value))
			ph.remove(url + "_progress");

		ph.commit();
	}

	private static void sendCommand(Context cx, int type, String url) {
		executeCommand(cx, type, url, null);
	}

	private static void executeCommand(Context cx, int cmd, String url,
			String fileName) {
		Logger.info("DownloadManager", "executeDownloadCommand called.");
		Intent intent = new Intent(DownloadService.action);
		// Restricts the Intent to this app's own package, so the command is delivered only within
		// it.
		intent.setPackage(cx.getPackageName());
		// Extras are added only when they are non-null, but the command type is always set.
		if (null != url)
			intent.putExtra("file_url", url);
		if (null != fileName)
			intent.putExtra("file_name", fileName);
		intent.putExtra("type", cmd);
		cx.startService(intent);
	}

}
