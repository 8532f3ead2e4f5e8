package com.zenvidex.mame4all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.nd.dianjin.other.SdkHost;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app in its host, Robolectric (see the README): launches the activity that the
 * manifest names as launcher, with the online parameters given as system properties, lets the main
 * looper run and saves what the screen shows, added windows included, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends SdkHost {
	private static final String[] PARAMS = { "spalash_params", "more_params", "base_params", "push_chinaAd_params" };

	/** Lets the main looper run for the seconds given of the app's clock. */
	private void run(long seconds) {
		long end = System.currentTimeMillis() + seconds * 1000;
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return System.currentTimeMillis() > end;
		});
	}

	@Test
	public void launch() throws Exception {
		for (String key : PARAMS) {
			String value = System.getProperty(key);
			if (value != null) {
				app.getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit().putString(key, value).commit();
			}
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main).setup();
		Activity activity = controller.get();
		run(2);
		// The user leaves the app and comes back: the ad delay counts from the first start.
		controller.pause().resume();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windowShown(windows.getRootView(name));
		}
		run(Long.getLong("run.seconds", 15));

		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		canvas.drawColor(Color.BLACK);
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			int[] location = new int[2];
			root.getLocationOnScreen(location);
			canvas.save();
			canvas.translate(location[0], root == decor ? location[1] : decor.getHeight() - root.getHeight());
			root.draw(canvas);
			canvas.restore();
		}
		FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"));
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		controller.pause();
		System.out.println("Launched " + type.getName() + "; screen saved to " + System.getProperty("screen", "target/screen.png"));
	}
}
