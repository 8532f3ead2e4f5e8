package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.nd.dianjin.other.BackButtonListener;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.ButtonFactory;
import com.nd.dianjin.other.DisplayUtil;
import com.nd.dianjin.other.ListController;
import com.nd.dianjin.other.ListPage;
import com.nd.dianjin.other.PagerChangeListener;
import com.nd.dianjin.other.TitleTextFactory;
import com.nd.dianjin.other.ViewArrayPagerAdapter;
import com.nd.dianjin.utility.ViewPagerTitleIndicator;

import java.util.HashMap;

/**
 * 积分墙: 软件与游戏两页应用列表
 */
public class OfferAppActivity extends Activity implements View.OnClickListener, ViewPagerTitleIndicator.OnItemClickListener {
	private static OfferWallStateListener offerWallStateListener;
	private final String logTag = "OfferAppActivity";
	private OfferWallStyle style;
	private int orientation;
	private ViewPager viewPager;

	public static void setOfferWallStateListener(OfferWallStateListener listener) {
		offerWallStateListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		style = OfferWallStyle.values()[getIntent().getIntExtra("style", 0)];
		orientation = getIntent().getIntExtra("oriention", 0);
		setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(BackgroundDrawables.getDrawable(this, "dianjin_listviewbackground.png"));
		content.addView(createHeader());

		HashMap<Integer, ListPage> pages = new HashMap<Integer, ListPage>();
		ListController software = new ListController(this, DianJinPlatform.REQUEST_SOFTWARE, style, orientation, logTag);
		ListController games = new ListController(this, DianJinPlatform.REQUEST_GAME, style, orientation, logTag);
		pages.put(0, software);
		pages.put(1, games);
		viewPager = new ViewPager(this);
		viewPager.setAdapter(new ViewArrayPagerAdapter(new View[] { software.getView(), games.getView() },
				new String[] { "软件", "游戏" }, this));

		ViewPagerTitleIndicator indicator = new ViewPagerTitleIndicator(this,
				BackgroundDrawables.getDrawable(this, "dianjin_title_indicator.png"), BackgroundDrawables.textColors.get(style));
		indicator.setVisibleTitleCount(2);
		indicator.setViewPager(viewPager);
		indicator.setOnItemClickListener(this);
		viewPager.setOnPageChangeListener(new PagerChangeListener(pages, indicator));
		content.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(this, 40)));
		content.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(content);

		software.setMode(DianJinPlatform.REQUEST_SOFTWARE);
		if (offerWallStateListener != null) {
			offerWallStateListener.onOfferWallState(DianJinPlatform.DIANJIN_OFFERWALL_START);
		}
	}

	private RelativeLayout createHeader() {
		RelativeLayout header = new RelativeLayout(this);
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(this, 50)));
		header.setBackgroundDrawable(BackgroundDrawables.getDrawable(this, BackgroundDrawables.titleBackgrounds.get(style)));
		Button back = new ButtonFactory(this, style).createButton(ButtonFactory.ButtonType.BACK);
		back.setOnClickListener(new BackButtonListener(this));
		header.addView(back);
		TextView title = new TitleTextFactory(this, style).createText(TitleTextFactory.TextType.TITLE);
		title.setText("推荐应用");
		header.addView(title);
		Button manager = new ButtonFactory(this, style).createButton(ButtonFactory.ButtonType.ENTER_DOWNLOAD_MANAGER);
		manager.setOnClickListener(this);
		header.addView(manager);
		return header;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, DownloadManagerActivity.class);
		intent.putExtra("style", style.ordinal());
		intent.putExtra("oriention", orientation);
		startActivity(intent);
	}

	@Override
	public void onItemClick(int index, String title) {
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onDestroy() {
		DownloadReceiver.getInstance().unregister(logTag);
		if (offerWallStateListener != null) {
			offerWallStateListener.onOfferWallState(DianJinPlatform.DIANJIN_OFFERWALL_DESTROY);
		}
		super.onDestroy();
	}
}
