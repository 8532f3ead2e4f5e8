package com.nd.dianjin.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的安装状态与安装
 */
public class AppInstaller {
	public static AppInfo pendingInstall;
	// 包名 -> 已安装的版本
	private static Map<String, String> installedPackages;

	public static void loadInstalledPackages(Context context) {
		Map<String, String> packages = new HashMap<String, String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.put(info.packageName, info.versionName);
		}
		installedPackages = packages;
	}

	public static boolean isInstalled(Context context, String packageName) {
		if (installedPackages == null) {
			loadInstalledPackages(context);
		}
		return installedPackages.containsKey(packageName);
	}

	public static boolean isDownloaded(Context context, String url) {
		AppDownloadBean bean = DownloadBeanStore.getInstance().getDownloadBeanByUrl(url);
		File file = new File(DownloadManager.getFilePath(context, url));
		return bean != null && file.exists() && file.length() >= bean.getAppBean().getSize();
	}

	/**
	 * 安装 GlobalState.currentAppId 的已下载应用
	 */
	public static void install(Context context) {
		for (AppDownloadBean bean : DownloadBeanStore.getInstance().getApplicationList()) {
			pick(bean);
		}
		for (AppDownloadBean bean : DownloadBeanStore.getInstance().getGameList()) {
			pick(bean);
		}
		if (pendingInstall == null) {
			return;
		}
		File file = new File(DownloadManager.getFilePath(context, pendingInstall.getDownloadUrl()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void pick(AppDownloadBean bean) {
		if (bean.getAppBean().getId() == GlobalState.currentAppId) {
			pendingInstall = bean.getAppBean();
		}
	}

	public static void checkInstallState(Context context, AppInfo appInfo) {
		AppDownloadBean bean = DownloadBeanStore.getInstance().getDownloadBeanByUrl(appInfo.getDownloadUrl());
		if (isInstalled(context, appInfo.getPackageName())) {
			String version = installedPackages.get(appInfo.getPackageName());
			appInfo.setAppInstallState(appInfo.getVersion() == null || appInfo.getVersion().equals(version)
					? AppConstants.AppInstallState.APP_INSTALLED : AppConstants.AppInstallState.APP_CAN_UPDATE);
		} else if (bean != null) {
			appInfo.setAppInstallState(bean.getAppBean().getAppInstallState());
			appInfo.setProgress(bean.getProgress());
		} else {
			appInfo.setAppInstallState(AppConstants.AppInstallState.APP_NOT_INSTALLED);
		}
	}

	public static void updateInstalledApps(Context context) {
		loadInstalledPackages(context);
		for (int type = 0; type <= 2; type++) {
			List<AppInfo> apps = AppInfoCache.getList(type);
			for (int i = 0; i < apps.size(); i++) {
				checkInstallState(context, apps.get(i));
			}
		}
	}
}
