package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.broadcastreceiver.PackageChangedBroadcastReceiver;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.SdkHost;
import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.customcontrol.XListView;
import com.nd.dianjin.webservice.WebServiceListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PlatformLifecycleTest extends SdkHost {
	private final List<Integer> activations = new ArrayList<Integer>();

	static class Balance extends WebServiceListener<Float> {
		Float balance;

		@Override
		public void onResponse(int code, Float result) {
			balance = result;
		}
	}

	private float balance() {
		Balance answer = new Balance();
		DianJinPlatform.getBalance(app, answer);
		waitFor(() -> answer.balance != null);
		return answer.balance;
	}

	private void installPackage(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		shadowOf(app.getPackageManager()).installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
	}

	/** The state button of the first row that the list shows, once the list has laid it out again. */
	private static Button rowButton(XListView list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return OfferWallTest.find(list.getChildAt(1), Button.class).get(0);
	}

	@Test
	public void initializeReportsPackagesAndChannelAndDestroyStopsAll() {
		installPackage("com.user.game");
		DianJinPlatform.initialize(app, 5, "key");
		DianJinPlatform.initialize(app, 5, "key");
		balance();
		waitFor(() -> server.account().packages.contains("com.user.game"));
		assertEquals("1001", server.account().channel);

		DianJinPlatform.destroy();
		runStartedServices();
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(wrapper.broadcastReceiver instanceof DownloadReceiver);
			assertFalse(wrapper.broadcastReceiver instanceof PackageChangedBroadcastReceiver);
		}
	}

	@Test
	public void installingAnOfferedDownloadEarnsItsMoneyOnce() {
		DianJinPlatform.initialize(app, 6, "key");
		DianJinPlatform.setAppActivatedListener(activations::add);
		float before = balance();
		DianJinPlatform.showOfferWall(app, DianJinPlatform.Oriention.PORTRAIT, DianJinPlatform.OfferWallStyle.BLUE);
		Activity wall = Robolectric.buildActivity(OfferAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		XListView software = OfferWallTest.find(wall.getWindow().getDecorView(), XListView.class).get(1);
		waitFor(() -> software.getAdapter().getCount() > 2);
		AppInfo offered = (AppInfo) software.getAdapter().getItem(1);
		rowButton(software).performClick();
		waitFor(() -> "安装".equals(rowButton(software).getText().toString()));

		installPackage("com.other.app");
		installPackage(offered.getPackageName());
		waitFor(() -> activations.size() == 1);
		assertEquals(Integer.valueOf(DianJinPlatform.APP_ACTIVATED_SUCESS), activations.get(0));
		assertEquals(before + offered.getMoney(), balance(), 0.001f);
		assertTrue(server.account().installed.contains(offered.getId()));
		assertEquals(1, server.account().rewarded.size());
		assertEquals("打开", rowButton(software).getText().toString());
	}
}
