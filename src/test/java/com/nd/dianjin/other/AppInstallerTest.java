package com.nd.dianjin.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.nd.dianjin.other.AppConstants.AppInstallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInstallerTest extends SdkHost {

	private static AppInfo app(String version) {
		AppInfo info = new AppInfo();
		info.setPackageName("com.example.notes");
		info.setVersion(version);
		info.setDownloadUrl("http://127.0.0.1/apk/1.apk");
		return info;
	}

	@Test
	public void installStateComesFromTheInstalledVersionThenTheStore() {
		AppInfo paused = app("1.0");
		AppInstaller.checkInstallState(app, paused);
		assertEquals(AppInstallState.APP_NOT_INSTALLED, paused.getAppInstallState());
		paused.setAppInstallState(AppInstallState.APP_DOWNLOAD_PAUSE);
		paused.setProgress(40);
		DownloadBeanStore.getInstance().addDownloadBean(new AppDownloadBean(paused));
		AppInfo listed = app("1.0");
		AppInstaller.checkInstallState(app, listed);
		assertEquals(AppInstallState.APP_DOWNLOAD_PAUSE, listed.getAppInstallState());
		assertEquals(40, listed.getProgress());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.notes";
		installed.versionName = "0.9";
		installed.applicationInfo = new ApplicationInfo();
		shadowOf(app.getPackageManager()).installPackage(installed);
		AppInstaller.loadInstalledPackages(app);
		AppInstaller.checkInstallState(app, listed);
		assertEquals(AppInstallState.APP_CAN_UPDATE, listed.getAppInstallState());
		AppInfo older = app("0.9");
		AppInstaller.checkInstallState(app, older);
		assertEquals(AppInstallState.APP_INSTALLED, older.getAppInstallState());
	}
}
