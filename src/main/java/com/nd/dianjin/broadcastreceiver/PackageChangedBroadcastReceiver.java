package com.nd.dianjin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.other.AppConstants.AppInstallState;
import com.nd.dianjin.other.AppDownloadBean;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.AppInstaller;
import com.nd.dianjin.other.DownloadBeanStore;
import com.nd.dianjin.other.DownloadTask;
import com.nd.dianjin.other.EarnMoneyRequest;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.ReportInstallCompleteRequest;
import com.nd.dianjin.other.RequestHelper;
import com.nd.dianjin.webservice.WebServiceListener;

/**
 * 安装了积分墙下载的应用时上报安装 (2003) 并领取奖励 (2004)
 */
public class PackageChangedBroadcastReceiver extends BroadcastReceiver {
	private static AppActivatedListener appActivatedListener;

	public static void setAppActivatedListener(AppActivatedListener listener) {
		appActivatedListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		AppInstaller.loadInstalledPackages(context);
		AppDownloadBean bean = DownloadBeanStore.getInstance().getDownloadBeanByPackage(packageName);
		if (bean == null || bean.getAppBean().getAppInstallState() != AppInstallState.APP_DOWNLOADED_NOT_INSTALL) {
			return;
		}
		AppInfo app = bean.getAppBean();
		DownloadTask.publish(context, app.getDownloadUrl(), AppInstallState.APP_INSTALLED, 100);

		ReportInstallCompleteRequest report = new ReportInstallCompleteRequest(context);
		report.appId = app.getId();
		new RequestHelper().sendRequest(context, report, new ResultListener("report install"));

		EarnMoneyRequest earn = new EarnMoneyRequest(context);
		earn.appId = app.getId();
		earn.setActiveTime(System.currentTimeMillis() / 1000);
		new RequestHelper().sendRequest(context, earn, new ResultListener("earn money"));
	}

	static class ResultListener extends WebServiceListener<Integer> {
		private final String request;

		ResultListener(String request) {
			this.request = request;
		}

		@Override
		public void onResponse(int code, Integer result) {
			Logger.info("PackageChangedBroadcastReceiver", request + ": " + code);
			if (request.equals("earn money") && appActivatedListener != null) {
				appActivatedListener.onAppActivatedResponse(code == 0 ? DianJinPlatform.APP_ACTIVATED_SUCESS
						: DianJinPlatform.APP_ACTIVATED_ERROR);
			}
		}
	}
}
