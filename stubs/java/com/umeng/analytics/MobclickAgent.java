/*
 * Stand-in for the Umeng analytics SDK, an outside service that no registry serves. It sends
 * nothing; the online parameters that its server would push are read from the device, from the
 * SharedPreferences file "umeng_online_config", so that a run can set them.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";

	public static void setDebugMode(boolean debug) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onError(Context context) {
	}

	public static void setAutoLocation(boolean autoLocation) {
	}

	public static void updateOnlineConfig(Context context) {
		Log.i("MobclickAgent", "online config stays as stored on the device");
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
