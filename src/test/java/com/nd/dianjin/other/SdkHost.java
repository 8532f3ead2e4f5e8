package com.nd.dianjin.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.appdownload.DownloadService;
import com.nd.dianjin.service.PackageChangedService;
import com.nd.dianjin.stub.StubServer;
import com.nd.dianjin.webservice.WebServiceListener;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Base of the tests: the DianJin stand-in server on loopback, the SDK's static state cleared before
 * each test, and the services that the app starts run as Android would run them.
 */
public abstract class SdkHost {
	protected static StubServer server;
	protected Application app;
	private ServiceController<DownloadService> downloads;
	private ServiceController<PackageChangedService> packageService;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer(0);
		System.setProperty("dianjin.server", server.url());
	}

	/**
	 * Lets the SDK's threads end: what they post after the test (an icon, a list) would otherwise
	 * redraw this test's windows in the next test, whose canvases are new.
	 */
	@After
	public void finishSdkThreads() throws Exception {
		Field field = ServiceRegistry.class.getDeclaredField("executor");
		field.setAccessible(true);
		ExecutorService executor = (ExecutorService) field.get(ServiceRegistry.getInstance());
		ServiceRegistry.getInstance().shutdown();
		if (executor != null) {
			executor.awaitTermination(20, TimeUnit.SECONDS);
		}
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			boolean reading = false;
			for (StackTraceElement frame : thread.getValue()) {
				reading |= frame.getClassName().equals(ResponseReader.class.getName());
			}
			if (thread.getKey() instanceof RequestThread || reading) {
				thread.getKey().join(20000);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetSdk() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DianJinPlatform.mContext = null;
		AppInfoCache.dianjinApps.clear();
		AppInfoCache.ndApps.clear();
		AppInfoCache.overseaApps.clear();
		AppInfoCache.countCache.clear();
		AppListGateway.lastStartAllApps = -1;
		AppListGateway.lastStartSoftware = -2;
		AppListGateway.lastStartGame = -3;
		AppListGateway.requestState = 0;
		AppListGateway.pendingListeners.clear();
		setStatic(AppListGateway.class, "request", null);
		setStatic(DownloadBeanStore.class, "instance", null);
		setStatic(AppInstaller.class, "installedPackages", null);
		new File("data").delete();
		if (!AppConstants.favoriteFilePath.isEmpty()) {
			new File(AppConstants.favoriteFilePath).delete();
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static class Answered extends WebServiceListener<Object> {
		boolean answered;

		@Override
		public void onResponse(int code, Object result) {
			answered = true;
		}
	}

	/** The app at index of the list type, as the offer wall gets it from the server. */
	protected AppInfo offered(int listType, int index) {
		Answered list = new Answered();
		AppListGateway.requestAppList(app, 0, 10, listType, list);
		waitFor(() -> list.answered);
		return AppInfoCache.getList(listType).get(index);
	}

	/** What the window manager does when a window shows: Robolectric leaves windows hidden. */
	protected static void windowShown(View view) {
		view.getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper and the services the app started until the condition holds. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			runStartedServices();
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (DownloadService.action.equals(intent.getAction())) {
				if (downloads == null) {
					downloads = Robolectric.buildService(DownloadService.class).create();
				}
				downloads.withIntent(intent).startCommand(0, 0);
			} else if (PackageChangedService.class.getName().equals(intent.getComponent().getClassName())) {
				if (packageService == null) {
					packageService = Robolectric.buildService(PackageChangedService.class, intent).create();
				}
				packageService.withIntent(intent).startCommand(0, 0);
			}
		}
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			if (packageService != null && PackageChangedService.class.getName().equals(intent.getComponent().getClassName())) {
				packageService.destroy();
				packageService = null;
			}
		}
	}
}
