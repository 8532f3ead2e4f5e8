/*
 * Stand-in for the push-ad service that the host app starts (Utils.loadPushAds); no push-ad SDK is in
 * the code and none is rebuilt: it records that it was started and shows nothing.
 */
package com.pushad;

import android.content.Context;
import android.util.Log;

public class PushAdAgent {
	public static boolean started;

	public static void start(Context context) {
		started = true;
		Log.i("PushAdAgent", "push ads started for " + context.getPackageName());
	}
}
