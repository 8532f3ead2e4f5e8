package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.other.BannerReceiver;
import com.nd.dianjin.other.SdkHost;
import com.nd.dianjin.utility.BannerColorConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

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
		second.mDownloadButton.performClick();
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

		ViewGroup parent = (ViewGroup) banner.getParent();
		parent.removeView(banner);
		parent.addView(banner);
		parent.removeView(banner);
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(wrapper.broadcastReceiver instanceof BannerReceiver);
		}
	}

	private final List<String[]> allApps = new ArrayList<String[]>(server.apps);

	@After
	public void offerAllApps() {
		server.apps.clear();
		server.apps.addAll(allApps);
	}

	/** A games banner while the server offers only the games of the given ids. */
	private OfferBanner gamesBanner(String... ids) {
		server.apps.removeIf(app -> !Arrays.asList(ids).contains(app[0]));
		DianJinPlatform.initialize(app, 15, "key");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OfferBanner banner = new OfferBanner(activity, 5000, OfferBanner.AnimationType.ANIMATION_FADE, new BannerColorConfig(), 2);
		activity.setContentView(banner);
		windowShown(banner);
		return banner;
	}

	@Test
	public void bannerShowsTheLastAppThenTheFirstAgain() {
		OfferBanner banner = gamesBanner("14", "17", "21");
		for (String name : new String[] { "Puzzle", "Snake", "Dragon", "Puzzle" }) {
			shown(banner, name);
		}
	}

	@Test
	public void bannerShowsTheOnlyAppWithoutSpinning() throws InterruptedException {
		OfferBanner banner = gamesBanner("14");
		// One task at a time, so that a banner that spins fails rather than hangs.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int tasks = 0; !"Puzzle".equals(((BannerView) banner.viewAnimator.getCurrentView()).mName.getText().toString()); tasks++) {
			assertTrue("the banner spins", tasks < 1000);
			while (looper.getNextScheduledTaskTime().isZero()) {
				Thread.sleep(10);
			}
			looper.runOneTask();
		}
		for (int tasks = 0; !looper.isIdle(); tasks++) {
			assertTrue("the banner spins", tasks < 1000);
			looper.runOneTask();
		}
		assertTrue(banner.handler.hasMessages(OfferBanner.MSGID_FLIPAD));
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
