package com.zenvidex.mame4all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.other.SdkHost;
import com.pushad.PushAdAgent;
import com.tornebex.overlord.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends SdkHost {

	private void online(String key, String value) {
		app.getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit().putString(key, value).commit();
	}

	private void installedSecondsAgo(long seconds) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong("installtimestamp", System.currentTimeMillis() - seconds * 1000).commit();
	}

	private static List<OfferBanner> banners() {
		List<OfferBanner> banners = new ArrayList<OfferBanner>();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View view = windows.getRootView(name);
			if (view instanceof OfferBanner) {
				banners.add((OfferBanner) view);
			}
		}
		return banners;
	}

	@Test
	public void splashShowsWhenTheLocaleIsListedAndReturnsByItself() {
		online("spalash_params", "{spalash_show=cn,en}");
		BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Intent splash = shadowOf(base).getNextStartedActivityForResult().intent;
		assertEquals(HomeAdActivity.class.getName(), splash.getComponent().getClassName());
		HomeAdActivity ad = Robolectric.buildActivity(HomeAdActivity.class, splash).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		OfferBanner banner = (OfferBanner) layout.getChildAt(0);
		windowShown(banner);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		waitFor(() -> server.app(1)[3].equals(((BannerView) banner.viewAnimator.getCurrentView()).mName.getText().toString()));
		assertFalse(ad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HomeAdActivity.SHOW_MILLIS - 5000));
		assertTrue(ad.isFinishing());
		assertEquals(HomeAdActivity.RESULT_OK, shadowOf(ad).getResultCode());

		online("spalash_params", "{spalash_show=cn}");
		BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
		assertNull(shadowOf(other).getNextStartedActivityForResult());
	}

	@Test
	public void menuItemsShareOpenMoreFeedbackAndEnd() {
		online("more_params", "{more_show=en}");
		BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Menu menu = new RoboMenu(base);
		base.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.more));

		shadowOf(base).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Overlord, download it at market://details?id=com.tornebex.overlord", share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(base).clickMenuItem(R.id.more);
		Intent more = shadowOf(app).getNextStartedActivity();
		assertEquals(MoreGames.class.getName(), more.getComponent().getClassName());
		Robolectric.buildActivity(MoreGames.class, more).setup();
		assertEquals(OfferAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		shadowOf(base).clickMenuItem(R.id.feedback_about);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		shadowOf(base).clickMenuItem(R.id.end);
		assertTrue(base.isFinishing());

		online("more_params", "{more_show=cn}");
		BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Menu menu2 = new RoboMenu(other);
		other.onCreateOptionsMenu(menu2);
		assertNull(menu2.findItem(R.id.more));
		assertNotNull(menu2.findItem(R.id.share));
	}

	@Test
	public void bannerShowsWithItsAlphaAfterTheDelayAndLeavesOnPause() {
		online("base_params", "{ad_delay=30}{banner_ad_alpha=0.5}");
		installedSecondsAgo(60);
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		OfferBanner banner = banners().get(0);
		assertEquals(0.5f, ((WindowManager.LayoutParams) banner.getLayoutParams()).alpha, 0.001f);
		windowShown(banner);
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return ((BannerView) banner.viewAnimator.getCurrentView()).getAppInfo() != null;
		});
		assertTrue(PushAdAgent.started);

		Menu menu = new RoboMenu(controller.get());
		controller.get().onPrepareOptionsMenu(menu);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, banners().size());
		controller.get().onOptionsMenuClosed(menu);
		assertEquals(1, banners().size());

		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, banners().size());
		controller.resume();
		assertEquals(1, banners().size());
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noBannerWhenSwitchedOffOrBeforeTheDelay() {
		PushAdAgent.started = false;
		online("base_params", "{ad_delay=30}{banner_ad_switch=off}{push_ad_switch=off}");
		installedSecondsAgo(60);
		ActivityController<BaseActivity> off = Robolectric.buildActivity(BaseActivity.class).setup();
		assertEquals(0, banners().size());
		assertFalse(PushAdAgent.started);
		Menu menu = new RoboMenu(off.get());
		off.get().onPrepareOptionsMenu(menu);
		shadowOf(Looper.getMainLooper()).idle();
		off.get().onOptionsMenuClosed(menu);
		assertEquals(0, banners().size());
		off.pause();

		online("base_params", "{ad_delay=3600}");
		Robolectric.buildActivity(BaseActivity.class).setup();
		assertEquals(0, banners().size());
		assertFalse(PushAdAgent.started);
	}

	@Test
	public void parseReadsBracedPairsOnly() {
		java.util.Map<String, String> params = new BaseActivity().parse("{a=1} {b = 2}{c}{=d}{a=3}");
		assertEquals(2, params.size());
		assertEquals("3", params.get("a"));
		assertEquals("2", params.get("b"));
		assertTrue(new BaseActivity().parse(null).isEmpty());
		params = new BaseActivity().parse("}{a=1}x}{b=2}");
		assertEquals("1", params.get("a"));
		assertEquals("2", params.get("b"));
	}

	@Test
	public void connectivityChangeStoresTheFirstStartTime() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("installtimestamp", -1) > 0);
	}
}
