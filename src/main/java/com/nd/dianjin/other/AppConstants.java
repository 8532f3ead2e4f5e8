package com.nd.dianjin.other;

/**
 * SDK 常量
 */
public class AppConstants {
	public static String packageName = "";
	public static String favoriteFilePath = "";
	public static String appDirName = "dianjin";
	// 通知横幅有下载开始
	public static final String DOWNLOAD_ACTION = "com.nd.dianjin.banner.download";

	public enum AppInstallState {
		APP_NOT_INSTALLED, APP_CAN_UPDATE, APP_DOWNLOADING, APP_DOWNLOAD_PAUSE, APP_DOWNLOADED_NOT_INSTALL, APP_INSTALLED
	}
}
