package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.DianJinPlatform.Oriention;
import com.nd.dianjin.activity.DetailActivity;
import com.nd.dianjin.activity.DownloadManagerActivity;
import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.customcontrol.XListView;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.SdkHost;
import com.nd.dianjin.other.ViewArrayPagerAdapter;
import com.nd.dianjin.utility.ViewPagerTitleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends SdkHost {
	private final List<Integer> states = new ArrayList<Integer>();

	static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private ActivityController<OfferAppActivity> openWall() {
		DianJinPlatform.initialize(app, 8, "key");
		DianJinPlatform.setOfferWallStateListener(states::add);
		DianJinPlatform.showOfferWall(app, Oriention.PORTRAIT, OfferWallStyle.PINK);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(OfferAppActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(OfferAppActivity.class, intent).setup();
	}

	/** The page that the wall loads first, software. */
	private XListView firstLoaded(Activity wall) {
		List<XListView> lists = find(wall.getWindow().getDecorView(), XListView.class);
		waitFor(() -> rows(lists.get(0)) == 10 || rows(lists.get(1)) == 10);
		return rows(lists.get(0)) == 10 ? lists.get(0) : lists.get(1);
	}

	private static int rows(XListView list) {
		return list.getAdapter().getCount() - 2;
	}

	private static void pull(XListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 300, 0));
	}

	@Test
	public void wallListsPagesLoadsMoreRefreshesAndOpensDetail() {
		ActivityController<OfferAppActivity> controller = openWall();
		Activity wall = controller.get();
		assertEquals(Integer.valueOf(DianJinPlatform.DIANJIN_OFFERWALL_START), states.get(0));
		XListView software = firstLoaded(wall);

		LinearLayout row = (LinearLayout) software.getAdapter().getView(1, null, software);
		List<TextView> texts = find(row, TextView.class);
		assertEquals(server.app(1)[3], texts.get(0).getText().toString());
		assertEquals("激活获得5.0个金币", texts.get(1).getText().toString());
		assertEquals("下载", ((Button) texts.get(2)).getText().toString());
		ImageView icon = find(row, ImageView.class).get(0);
		waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 96);

		software.getAdapter().getView(software.getAdapter().getCount() - 1, null, software).performClick();
		waitFor(() -> rows(software) == 12);
		assertEquals(View.GONE, software.getAdapter().getView(13, null, software).getVisibility());

		pull(software);
		waitFor(() -> rows(software) == 10);

		software.performItemClick(null, 3, 0);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.app(3)[3], ((AppInfo) detail.getSerializableExtra("detail")).getName());
		assertEquals(OfferWallStyle.PINK.ordinal(), detail.getIntExtra("style", -1));

		View header = find(wall.getWindow().getDecorView(), android.widget.RelativeLayout.class).get(0);
		find(header, Button.class).get(1).performClick();
		Intent manager = shadowOf(app).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), manager.getComponent().getClassName());
		assertEquals(Oriention.PORTRAIT.ordinal(), manager.getIntExtra("oriention", -1));

		controller.pause().stop().destroy();
		assertEquals(Integer.valueOf(DianJinPlatform.DIANJIN_OFFERWALL_DESTROY), states.get(1));
	}

	private static void tap(View view, float x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
	}

	@Test
	public void titleStripTapReportsTheTitleInThatSlot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		ViewPagerTitleIndicator strip = new ViewPagerTitleIndicator(activity,
				BackgroundDrawables.getDrawable(activity, "dianjin_title_indicator.png"), 0);
		strip.setViewPager(pager);
		List<String> taps = new ArrayList<String>();
		strip.setOnItemClickListener((index, title) -> taps.add(index + title));
		strip.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
		View[] pages = { new View(activity), new View(activity), new View(activity) };
		pager.setAdapter(new ViewArrayPagerAdapter(pages, new String[] { "a", "b", "c" }, activity));
		strip.setViewPager(pager);
		tap(strip, 100);
		pager.setAdapter(new ViewArrayPagerAdapter(pages, new String[] { "a", "b" }, activity));
		strip.setViewPager(pager);
		tap(strip, 300);
		tap(strip, 500);
		assertEquals(Arrays.asList("2c", "1b"), taps);
	}

	@Test
	public void tappingTheGamesTitleLoadsTheGamesPage() {
		Activity wall = openWall().get();
		XListView software = firstLoaded(wall);
		ViewPagerTitleIndicator indicator = find(wall.getWindow().getDecorView(), ViewPagerTitleIndicator.class).get(0);
		tap(indicator, indicator.getWidth() * 3 / 4f);
		List<XListView> lists = find(wall.getWindow().getDecorView(), XListView.class);
		XListView games = lists.get(0) == software ? lists.get(1) : lists.get(0);
		waitFor(() -> rows(games) == 10);
		assertEquals(server.app(13)[3], ((AppInfo) games.getAdapter().getItem(1)).getName());

		find(games.getAdapter().getView(2, null, games), Button.class).get(0).performClick();
		waitFor(() -> "安装".equals(find(games.getAdapter().getView(2, null, games), Button.class).get(0).getText().toString()));
	}

	@Test
	public void withTheNetworkOffTheWallShowsTheToast() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		openWall();
		waitFor(() -> "网络可能有问题,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}
