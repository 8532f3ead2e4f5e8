package com.zenvidex.mame4all;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.utility.BannerColorConfig;

/**
 * The splash ad: the DianJin banner in the orientation given, then back to the caller by itself.
 */
public class HomeAdActivity extends Activity implements Runnable {
	static final long SHOW_MILLIS = 8000;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int orientation = getIntent().getIntExtra("orientation", 0);
		setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		Utils.initDianJin(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new OfferBanner(this, 5000, OfferBanner.AnimationType.ANIMATION_FADE, new BannerColorConfig()),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		handler.postDelayed(this, SHOW_MILLIS);
	}

	@Override
	public void run() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}
}
