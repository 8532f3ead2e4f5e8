/*
 * Stand-in for the Umeng update SDK, an outside service that no registry serves: it finds no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context, long interval) {
		Log.i("UmengUpdateAgent", "no update");
	}
}
