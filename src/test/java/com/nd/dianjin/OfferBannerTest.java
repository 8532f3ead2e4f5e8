package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.other.SdkHost;
import com.nd.dianjin.utility.BannerColorConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferBannerTest extends SdkHost {

	private BannerView shown(OfferBanner banner, String name) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			BannerView view = (BannerView) banner.viewAnimator.getCurrentView();
			return view.getAppInfo() != null && name.equals(view.mName.getText().toString());
		});
		return (BannerView) banner.viewAnimator.getCurrentView();
	}

	@Test
	public void bannerShowsAppsInTurnAndDownloadsOne() {
		DianJinPlatform.initialize(app, 13, "key");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerColorConfig colors = new BannerColorConfig();
		colors.setNameColor(0xff00ff00);
		OfferBanner banner = new OfferBanner(activity, 5000, OfferBanner.AnimationType.ANIMATION_FADE, colors, 1);
		activity.setContentView(banner);
		windowShown(banner);
		BannerView first = shown(banner, server.app(1)[3]);
		assertEquals(0xff00ff00, first.mName.getCurrentTextColor());
		assertEquals("激活获得5.0个金币", first.mReward.getText().toString());
		assertEquals("下载", first.mDownloadButton.getText().toString());

		BannerView second = shown(banner, server.app(2)[3]);
		second.mDownloadButton.performClick();
		waitFor(() -> second.mProgressBar.getVisibility() == View.VISIBLE && second.mProgressBar.getProgress() > 0);
		waitFor(() -> "安装".equals(second.mDownloadButton.getText().toString()));
		assertEquals(100, second.mProgressBar.getProgress());
	}

	@Test
	public void bannerFromALayoutTakesItsAttributes() {
		DianJinPlatform.initialize(app, 14, "key");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int layout = app.getResources().getIdentifier("offer_banner", "layout", app.getPackageName());
		OfferBanner banner = (OfferBanner) LayoutInflater.from(activity).inflate(layout, (ViewGroup) null);
		assertEquals(8000, banner.refreshInterval);
		assertEquals(DianJinPlatform.REQUEST_GAME, banner.mRequestType);
		assertEquals(0xffffcc00, banner.colorConfig.getNameColor());
		assertEquals(0xff00ccff, banner.colorConfig.getRewardColor());
		activity.setContentView(banner);
		windowShown(banner);
		BannerView first = shown(banner, server.app(13)[3]);
		assertEquals(0xffffcc00, first.mName.getCurrentTextColor());
	}
}
