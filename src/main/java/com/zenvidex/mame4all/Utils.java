package com.zenvidex.mame4all;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.utility.BannerColorConfig;
import com.pushad.PushAdAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads of the host app: the DianJin banner and push ads, both shown once the ad delay has passed
 * since the first start.
 */
public class Utils {
	public static final int DIANJIN_APP_ID = 10001;
	public static final String DIANJIN_APP_KEY = "overlord-dianjin-key";

	/** Orientation handed to the splash and the offer wall: 0 landscape, 1 portrait, 2 sensor. */
	public static int orientation = 0;
	/** The raw ad_delay online parameter, in seconds. */
	public static String interval;
	public static long installtimestamp = -1;
	/** Ad delay in ms when ad_delay is missing or not a number. */
	public static long defaultAdDelay = 0;

	public static void initDianJin(Context context) {
		if (DianJinPlatform.mContext == null) {
			DianJinPlatform.initialize(context.getApplicationContext(), DIANJIN_APP_ID, DIANJIN_APP_KEY);
		}
	}

	/** Same rule as ConnectivityChangeReceiver: a stored first start longer ago than the delay. */
	static boolean adDelayPassed() {
		long delay = defaultAdDelay;
		try {
			delay = Long.parseLong(interval) * 1000;
		} catch (NumberFormatException e) {
		}
		return installtimestamp > 0 && System.currentTimeMillis() - installtimestamp > delay;
	}

	public static List<View> loadAds(Activity activity, float alpha) {
		List<View> views = new ArrayList<View>();
		if (!adDelayPassed()) {
			return views;
		}
		initDianJin(activity);
		OfferBanner banner = new OfferBanner(activity, 10000, OfferBanner.AnimationType.ANIMATION_PUSHUP, new BannerColorConfig());
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.BOTTOM;
		params.alpha = alpha;
		activity.getWindowManager().addView(banner, params);
		views.add(banner);
		return views;
	}

	public static void loadPushAds(Activity activity) {
		if (adDelayPassed()) {
			PushAdAgent.start(activity);
		}
	}
}
