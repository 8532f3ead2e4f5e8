package com.nd.dianjin.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 按应用的安装状态执行下载, 暂停, 继续, 安装或打开
 */
public class StateButtonListener implements View.OnClickListener {
	private final Context context;
	private final AppInfo app;

	public StateButtonListener(Context context, AppInfo app) {
		this.context = context;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (app.getAppInstallState()) {
		case APP_NOT_INSTALLED:
		case APP_CAN_UPDATE:
			download(context, app);
			break;
		case APP_DOWNLOADING:
			AdConfig.pauseDownload(context, app.getDownloadUrl());
			break;
		case APP_DOWNLOAD_PAUSE:
			GlobalState.currentAppId = app.getId();
			AdConfig.resumeDownload(context, app.getDownloadUrl());
			break;
		case APP_DOWNLOADED_NOT_INSTALL:
			GlobalState.currentAppId = app.getId();
			AppInstaller.install(context);
			break;
		case APP_INSTALLED:
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			if (intent != null) {
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			break;
		}
	}

	public static void download(Context context, AppInfo app) {
		GlobalState.currentAppId = app.getId();
		DownloadBeanStore.getInstance().addDownloadBean(new AppDownloadBean(app));
		AdConfig.startDownload(context, app.getDownloadUrl(), app.getName());
	}
}
