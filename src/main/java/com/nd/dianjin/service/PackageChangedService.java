/*
 * Each time this service is started, it collects the package names of installed apps that lack the
 * system flag. It sends that list through RequestHelper with request code 2009; the first start
 * also registers a PackageChangedBroadcastReceiver for package-added broadcasts. The receiver field
 * links onStart to onDestroy, which unregisters the receiver that onStart stored.
 */
package com.nd.dianjin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.other.UploadCallback;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.ReportAppListRequest;
import com.nd.dianjin.other.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用包改变服务
 * 
 */
public class PackageChangedService extends Service {

	/**
	 * Holds the receiver that onDestroy unregisters; it is assigned in the first onStart.
	 */
	private BroadcastReceiver receiver;
	private final String tag = "PackageChangedService";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is driven only through start
		// requests.
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		Logger.log(tag, "service start>>");
		
		/**
		 * 上报应用列表
		 */
		reportUserPackages();

		/**
		 * 注册广播
		 */
		if (receiver == null) {
			receiver = new PackageChangedBroadcastReceiver();
			// The package data scheme is needed because package-added broadcasts carry a package: URI,
			// and a filter with the action alone would not match them.
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addDataScheme("package");
			registerReceiver(receiver, filter);
		}

		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		Logger.log(tag, "service destroy>>");

		unregisterReceiver(receiver);
		
		super.onDestroy();
	}
	
	/**
	 * 上报用户非系统安装的应用
	 */
	private <T> void reportUserPackages() {
		ArrayList<String> packagen = new ArrayList<String>();

		// Flags 0 asks for basic package info only; each entry's applicationInfo supplies the
		// flags tested below.
		List<PackageInfo> packages = getPackageManager()
				.getInstalledPackages(0);

		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			String appName;

			// 获取应用名称
			appName = packageInfo.applicationInfo.loadLabel(
					getPackageManager()).toString();

			// 获取非系统程序
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				// The package name is stored, not the label.
				packagen.add(packageInfo.packageName);
			}
		}

		// 上报应用列表
		ReportAppListRequest applist = new ReportAppListRequest(this);
		applist.setAction((short) 2009);
		applist.setAppList(packagen);

		// Sending is handed to RequestHelper with an UploadCallback bound to this service; the
		// list is sent even when it is empty.
		new RequestHelper().sendRequest(this, applist, new UploadCallback(this));

	}

}
