/*
 * Builds an ad banner row entirely in code: an icon, the app name, a reward or version line, a
 * download progress bar with remaining-size text, and an action button on the right. The
 * constructor fills the style-to-image map, then lays out every child inside a padded inner
 * RelativeLayout. addAppInfo binds an AppInfo and a colour config, and setState then chooses which
 * children are visible and the button label from the install state. onDownloadChanged feeds
 * progress back into setState, but only for the bound app's URL. downloadApp maps the install
 * state to a start, resume, pause or install call, and the supplied Handler gets a delayed
 * MSGID_FLIPAD message whenever a download pauses.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.customcontrol.CustomProgressBar;
import com.nd.dianjin.other.AdConfig;
import com.nd.dianjin.other.AppConstants;
import com.nd.dianjin.other.AppDownloadBean;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.AppInstaller;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.BannerClickListener;
import com.nd.dianjin.other.DisplayUtil;
import com.nd.dianjin.other.DownloadBeanStore;
import com.nd.dianjin.other.GlobalState;
import com.nd.dianjin.other.ImageDownloader;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.utility.BannerColorConfig;

import java.util.HashMap;

/**
 * 对外广告条接口
 */
public class BannerView extends RelativeLayout implements DownloadReceiver.DownloadListener {

	/**
	 * The app currently shown. It is null until addAppInfo, setAppInfo or setState runs, and
	 * onDownloadChanged ignores every event while it is null.
	 */
	public AppInfo mAppInfo = null;
	private Context mContext;

	/**
	 * 下载相关
	 */
	public LinearLayout mDownloadInfoLayout;
	/**
	 * Created with a placeholder image name after initView; addAppInfo uses it to load the app
	 * icon into mDianJinLogo.
	 */
	private ImageDownloader mImageDownloader;
	// 背景相关
	private HashMap<OfferBanner.BackgroundStyle, String> mBackgroundPathMap = new HashMap<OfferBanner.BackgroundStyle, String>();
	/**
	 * Passed to CustomProgressBar when the bar is built in initView, so the bar gets BLUE; the
	 * later assignment in addAppInfo does not reach the bar that already exists.
	 */
	private OfferBanner.BackgroundStyle mStyle = OfferBanner.BackgroundStyle.BLUE;

	// 信息相关
	public ImageView mDianJinLogo;
	public TextView mName;
	public TextView mDetail;
	public TextView mReward;
	public TextView mDownloaderSurplus;
	public TextView mDownloaderState;
	public TextView mVersion;

	public CustomProgressBar mProgressBar;
	public Button mDownloadButton;

	/**
	 * May be null; setState checks it before every use.
	 */
	public Handler mHandler;
	/**
	 * Message id that setState schedules 5000 ms after a pause and removes while a download runs.
	 */
	public static final int MSGID_FLIPAD = 1;

	private void initView() {
		RelativeLayout parent = new RelativeLayout(mContext);
		@SuppressWarnings("deprecation")
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		// Converts 2 dp to pixels for the current screen; for example, at density 2.0 it gives 4
		// px, and the cast drops any fraction.
		int layoutPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources()
						.getDisplayMetrics());
		parent.setPadding(layoutPadding, layoutPadding, layoutPadding,
				layoutPadding);
		parent.setLayoutParams(params);

		addDianJinLogo(parent);
		addNameView(parent);
		addRewardView(parent);
		addVersionInfo(parent);
		addDownLoadInfo(parent);
		addProgressSurplus(parent);
		addDownloadButton(parent);

		// Must run after addProgressSurplus, because the bar is handed mDownloaderSurplus as its
		// remaining-size text; run earlier, it would receive null.
		addProgressView(parent);
		addView(parent);

	}

	/**
	 * A 160 by 10 dp bar placed under the version line, hidden until showDownloadInfo makes it
	 * visible.
	 */
	private void addProgressView(RelativeLayout parent) {
		mProgressBar = new CustomProgressBar(mContext, mStyle);
		mProgressBar.setVisibility(View.GONE);
		mProgressBar.setRemainingText(mDownloaderSurplus);
		int width = DisplayUtil.dip2px(mContext, 160);
		int height = DisplayUtil.dip2px(mContext, 10);
		android.widget.RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
				width, height);

		progressBarParams.topMargin = DisplayUtil.dip2px(mContext, 1);
		progressBarParams.addRule(RelativeLayout.BELOW, ID_VERSION);
		progressBarParams.addRule(RelativeLayout.ALIGN_LEFT, ID_VERSION);
		progressBarParams.addRule(RelativeLayout.RIGHT_OF, ID_DIANJINLOGO);
		mProgressBar.setLayoutParams(progressBarParams);
		parent.addView(mProgressBar);
	}

	/**
	 * Sits to the right of the icon, aligned with its top, on one line cut with an ellipsis; the
	 * default text stays until addAppInfo.
	 */
	private void addNameView(RelativeLayout parent) {
		mName = new TextView(mContext);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF, ID_DIANJINLOGO);
		nameParams.addRule(RelativeLayout.ALIGN_TOP, ID_DIANJINLOGO);
		mName.setSingleLine();
		mName.setEllipsize(TextUtils.TruncateAt.END);
		int textPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
						.getDisplayMetrics());
		mName.setGravity(Gravity.TOP);
		mName.setPadding(textPadding, 0, 0, 0);
		mName.setTextColor(Color.WHITE);
		mName.setTextSize(16);
		mName.setId(ID_NAME);
		mName.setLayoutParams(nameParams);
		mName.setText("91点金广告平台");
		parent.addView(mName);
	}

	/**
	 * The value held in padding is used as the width (130 dp). AlwaysMarqueeTextView lets this
	 * single line scroll, and it sits under the name and left of the button.
	 */
	private void addVersionInfo(RelativeLayout parent) {
		mVersion = new AlwaysMarqueeTextView(mContext);
		int padding = DisplayUtil.dip2px(mContext, 130);

		android.widget.RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(
				padding, RelativeLayout.LayoutParams.WRAP_CONTENT);

		versionParams.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
		versionParams.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
		versionParams.addRule(RelativeLayout.BELOW, ID_NAME);
		int textPadding = DisplayUtil.dip2px(mContext, 4);
		mVersion.setPadding(textPadding, 0, 0, 0);
		mVersion.setTextColor(Color.WHITE);
		mVersion.setTextSize(12);
		mVersion.setText("轻松一点，赚币又赚钱");
		mVersion.setLayoutParams(versionParams);
		mVersion.setSingleLine(true);
		mVersion.setId(ID_VERSION);
		parent.addView(mVersion);

	}

	/**
	 * Uses the same placement rules as the version line, so the two share one slot;
	 * showDownloadInfo hides the version text while this one shows.
	 */
	private void addDownLoadInfo(RelativeLayout parent) {
		mDownloaderState = new TextView(mContext);
		@SuppressWarnings("deprecation")
		android.widget.RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		versionParams.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
		versionParams.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
		versionParams.addRule(RelativeLayout.BELOW, ID_NAME);
		int textPadding = DisplayUtil.dip2px(mContext, 4);
		mDownloaderState.setVisibility(View.GONE);
		mDownloaderState.setPadding(textPadding, 0, 0, 0);
		mDownloaderState.setTextColor(Color.WHITE);
		mDownloaderState.setTextSize(12);
		mDownloaderState.setText("下载中");
		mDownloaderState.setLayoutParams(versionParams);
		mDownloaderState.setSingleLine(true);
		mDownloaderState.setId(ID_DOWNLOAD_INFO);
		parent.addView(mDownloaderState);
	}

	/**
	 * Right-aligned with the version line, with a 30 dp right margin, and hidden until a download
	 * state shows it.
	 */
	private void addProgressSurplus(RelativeLayout parent) {
		mDownloaderSurplus = new TextView(mContext);
		RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rewardParams.addRule(RelativeLayout.BELOW, ID_NAME);
		rewardParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_VERSION);
		rewardParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 30), 0);
		mDownloaderSurplus.setTextColor(Color.WHITE);
		mDownloaderSurplus.setTextSize(12);
		mDownloaderSurplus.setText("剩余:");
		mDownloaderSurplus.setLayoutParams(rewardParams);
		mDownloaderSurplus.setSingleLine(true);
		mDownloaderSurplus.setId(ID_PROGRESS_SURPLUS);
		mDownloaderSurplus.setVisibility(View.GONE);
		parent.addView(mDownloaderSurplus);
	}

	/**
	 * Looks up the asset name for the style; a style that is not in the map passes a null name on
	 * to BackgroundDrawables.
	 */
	private Drawable getBackgroundDrawable(OfferBanner.BackgroundStyle style) {
		return BackgroundDrawables.getDrawable(mContext,
				mBackgroundPathMap.get(style));

	}

	private void initValue() {
		mBackgroundPathMap.put(OfferBanner.BackgroundStyle.BLUE,
				"dianjin_backnavigationbg.png");
		mBackgroundPathMap.put(OfferBanner.BackgroundStyle.BROWN,
				"dianjin_navbar_brown.png");
		mBackgroundPathMap.put(OfferBanner.BackgroundStyle.PINK, "dianjin_navbar_pink.png");
		mBackgroundPathMap.put(OfferBanner.BackgroundStyle.ORANGE,
				"dianjin_navbar_orange.png");
	}

	/**
	 * initValue has to run before initView so the style map is filled. The handler may be null.
	 */
	public BannerView(Context context, Handler handler) {
		super(context);
		mContext = context;
		initValue();
		initView();
		mImageDownloader = ImageDownloader.create(mContext,
				"dianjin_default_img.png");
		mHandler = handler;
	}

	/**
	 * Keeps at most the first 10 characters, with no ellipsis. For example, a 14-character name
	 * shows its first 10, and shorter names come back unchanged.
	 */
	private String getNameForDisplay(String content) {
		return content.length() > 10 ? content.substring(0, 10) : content;
	}

	/**
	 * Shows the placeholder image at once, then asks the downloader to load the real icon into the
	 * same view. It applies the colours, sets the reward text, and ends with setState so the
	 * button and the download rows match the app's state.
	 */
	public void addAppInfo(final AppInfo appInfo, BannerColorConfig colorConfig) {
		mAppInfo = appInfo;
		mProgressBar.setTotalFileSize(mAppInfo.getSize());
		String name = appInfo.getName();
		Drawable drawable = BackgroundDrawables.getDrawable(mContext,
				"dianjin_default_img.png");
		mDianJinLogo.setImageDrawable(drawable);
		mImageDownloader.loadImage(appInfo.getIconUrl(), mDianJinLogo);

		setBackgroundColor(colorConfig.getBackgroundColor());

		// A non-null style replaces the plain colour set just above with that style's image.
		if (colorConfig.getBackgroundStyle() != null) {
			mStyle = colorConfig.getBackgroundStyle();
			setBackgroundDrawable(getBackgroundDrawable(colorConfig
					.getBackgroundStyle()));

		}

		mName.setText(getNameForDisplay(name));
		mName.setTextColor(colorConfig.getNameColor());
		String reward = "";
		String moneyUnit = appInfo.getMoneyUnit();
		String moneyName = appInfo.getMoneyName();
		// When both the unit and the name are null, the reward line is left empty.
		if (moneyUnit != null || moneyName != null) {
			reward = getRewardTip(appInfo);
		}
		mReward.setText(reward);
		mReward.setTextColor(colorConfig.getRewardColor());

		setState(appInfo);

	}

	/**
	 * Updates the bound AppInfo's state and progress in place, then re-renders it through
	 * setState.
	 */
	@Override
	public void onDownloadChanged(String url, AppConstants.AppInstallState state, int progress) {
		if (mAppInfo != null && url.equals(mAppInfo.getDownloadUrl())) {
			mAppInfo.setAppInstallState(state);
			mAppInfo.setProgress(progress);
			setState(mAppInfo);
		}
	}

	public AppInfo getAppInfo() {
		return mAppInfo;
	}

	/**
	 * Only swaps the reference; nothing is redrawn until setState runs.
	 */
	public void setAppInfo(AppInfo appInfo) {
		mAppInfo = appInfo;
	}

	// 始终视为获得焦点，使跑马灯文字持续滚动
	public class AlwaysMarqueeTextView extends TextView {
		public AlwaysMarqueeTextView(Context context) {
			super(context);
		}

		@Override
		public boolean isFocused() {
			return true;
		}

	}

	/**
	 * Fixed ids that the layout rules use to place the children relative to one another, so each
	 * id must stay distinct within the banner.
	 */
	private static final int ID_REWARD = 300017;

	private static final int ID_PROGRESS_SURPLUS = 300020;
	private static final int ID_DOWNLOAD_INFO = 300019;
	private static final int ID_BUTTON = 300015;
	private static final int ID_VERSION = 300018;

	private static final int ID_NAME = 10004;
	private static final int ID_DIANJINLOGO = 10003;

	/**
	 * Joins the prefix, the amount, the unit and the name. For example, 100, "个" and "金币" give
	 * "激活获得100个金币".
	 */
	public String getRewardTip(AppInfo appInfo) {
		String reward = "激活获得";
		reward += appInfo.getMoney();
		reward += appInfo.getMoneyUnit();
		return reward += appInfo.getMoneyName();

	}

	/**
	 * A 46 dp square, centred vertically at the left edge, showing the logo asset until addAppInfo
	 * replaces it.
	 */
	private void addDianJinLogo(RelativeLayout parent) {
		mDianJinLogo = new ImageView(mContext);

		int widthAndHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 46, mContext.getResources()
						.getDisplayMetrics());
		RelativeLayout.LayoutParams ivIconPrams = new RelativeLayout.LayoutParams(
				widthAndHeight, widthAndHeight);
		ivIconPrams.addRule(RelativeLayout.CENTER_VERTICAL);

		mDianJinLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mDianJinLogo.setLayoutParams(ivIconPrams);
		mDianJinLogo.setId(ID_DIANJINLOGO);
		Drawable drawable = BackgroundDrawables.getDrawable(mContext,
				"dianjin_logo.png");
		mDianJinLogo.setImageDrawable(drawable);
		parent.addView(mDianJinLogo);
	}

	private void addRewardView(RelativeLayout parent) {
		mReward = new TextView(mContext);
		RelativeLayout.LayoutParams rewardParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rewardParams.addRule(RelativeLayout.BELOW, ID_VERSION);
		rewardParams.addRule(RelativeLayout.ALIGN_LEFT, ID_VERSION);
		rewardParams.addRule(RelativeLayout.RIGHT_OF, ID_DIANJINLOGO);
		mReward.setLayoutParams(rewardParams);
		mReward.setSingleLine();
		mReward.setEllipsize(TextUtils.TruncateAt.END);
		mReward.setTextColor(0xFFFF66);
		mReward.setTextColor(Color.WHITE);
		mReward.setTextSize(12);
		mReward.setId(ID_REWARD);
		mReward.setVisibility(View.VISIBLE);
		int textPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
						.getDisplayMetrics());
		mReward.setPadding(textPadding, 0, 0, 0);
		parent.addView(mReward);
	}

	/**
	 * A 66.67 by 33.34 dp button, right-aligned, centred vertically with an 8 dp right margin, and
	 * hidden until setState shows it. Its clicks go to a BannerClickListener built with this view.
	 */
	private void addDownloadButton(RelativeLayout parent) {
		mDownloadButton = new Button(mContext);
		Drawable drawable = BackgroundDrawables.getDrawable(mContext,
				"dianjin_installed.png");
		mDownloadButton.setId(ID_BUTTON);
		mDownloadButton.setBackgroundDrawable(drawable);
		int width = DisplayUtil.dip2px(mContext, 66.67f);
		int height = DisplayUtil.dip2px(mContext, 33.34f);
		RelativeLayout.LayoutParams buttParam = new RelativeLayout.LayoutParams(
				width, height);
		buttParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttParam.addRule(RelativeLayout.CENTER_VERTICAL);
		mDownloadButton.setGravity(Gravity.CENTER);
		int padding = DisplayUtil.dip2px(mContext, 8);
		buttParam.setMargins(0, 0, padding, 0);
		mDownloadButton.setLayoutParams(buttParam);
		mDownloadButton.setTextSize(12);
		mDownloadButton.setText("下载");
		mDownloadButton.setFocusable(false);
		mDownloadButton.setVisibility(View.GONE);
		mDownloadButton.setOnClickListener(new BannerClickListener(this));
		parent.addView(mDownloadButton, buttParam);
	}

	/**
	 * Broadcasts DOWNLOAD_ACTION carrying an AppDownloadBean under the key "download"; it is sent
	 * after a start and after a resume.
	 */
	private void sendBroadcastToBanner(AppInfo appInfo) {
		Intent intent = new Intent();
		intent.putExtra("download", new AppDownloadBean(appInfo));
		intent.setAction(AppConstants.DOWNLOAD_ACTION);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Codes: 0 starts, 1 resumes, 2 pauses, 3 installs, and any other value does nothing. Case 0
	 * stores the bean in DownloadBeanStore before the download starts. Case 3 installs only when
	 * AppInstaller reports the URL as downloaded.
	 */
	private void doDownloadApp(int lastState, AppInfo appInfo) {
		switch (lastState) {
		case 0:// 下载
			GlobalState.currentAppId = appInfo.getId();
			AppDownloadBean downloadBean = new AppDownloadBean(appInfo);
			DownloadBeanStore.getInstance().addDownloadBean(downloadBean);
			AdConfig.startDownload(mContext, appInfo.getDownloadUrl(),
					appInfo.getName());
			// 通知Banner
			sendBroadcastToBanner(appInfo);
			break;
		case 1:// 继续
			GlobalState.currentAppId = appInfo.getId();
			AdConfig.resumeDownload(mContext, appInfo.getDownloadUrl());
			sendBroadcastToBanner(appInfo);
			break;
		case 2:// 暂停
			AdConfig.pauseDownload(mContext, appInfo.getDownloadUrl());

			break;
		case 3:// 安装
			GlobalState.currentAppId = appInfo.getId();
			if (AppInstaller.isDownloaded(mContext, appInfo.getDownloadUrl())) {
				AppInstaller.install(mContext);
			}
			break;
		}

	}

	/**
	 * 按安装状态执行下载操作
	 * @param appInfo
	 */
	public final void downloadApp(AppInfo appInfo) {
		Logger.debug("download","BannerView中的downloadApp");
		// Not installed and can-update both start a fresh download, and any other state is
		// ignored.
		switch (appInfo.getAppInstallState()) {
		// 未安装或可升级
		case APP_NOT_INSTALLED:
		case APP_CAN_UPDATE:
			doDownloadApp(0, appInfo);
			break;
		// 暂停的情况
		case APP_DOWNLOAD_PAUSE:
			doDownloadApp(1, appInfo);
			break;
		// 正在下载的情况
		case APP_DOWNLOADING:
			doDownloadApp(2, appInfo);
			break;
		// 已经下载完毕的情况
		case APP_DOWNLOADED_NOT_INSTALL:
			doDownloadApp(3, appInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * The button is always made visible, and its label follows the state. The name is re-truncated
	 * each time.
	 */
	public void setState(AppInfo appInfo) {
		this.mAppInfo = appInfo;
		mName.setText(getNameForDisplay(appInfo.getName()));
		mDownloadButton.setVisibility(View.VISIBLE);
		switch (appInfo.getAppInstallState()) {
		case APP_NOT_INSTALLED:
			mDownloadButton.setText("下载");
			hideDownloadInfo();
			break;
		case APP_CAN_UPDATE:
			mDownloadButton.setText("升级");
			mProgressBar.setVisibility(View.GONE);
			hideDownloadInfo();
			break;
		case APP_DOWNLOAD_PAUSE:
			// Removing first leaves only one pending flip message, even when pause events repeat.
			if (mHandler != null) {
				mHandler.removeMessages(MSGID_FLIPAD);
				mHandler.sendEmptyMessageDelayed(MSGID_FLIPAD, 5000);
			}
			mDownloadButton.setText("继续");
			mProgressBar.setProgress(appInfo.getProgress());
			// The remaining size comes from the stored bean's progress, not from appInfo. For
			// example, progress 40 and size 10,000,000 give (100-40)*10,000,000/100 = 6,000,000.
			// The multiplication happens before the division.
			int progress = DownloadBeanStore.getInstance()
					.getDownloadBeanByUrl(appInfo.getDownloadUrl()).getProgress();
			mDownloaderSurplus.setText("剩余:"
					+ DisplayUtil.formatSize(getContext(), (100 - progress)
							* mAppInfo.getSize() / 100));
			showDownloadInfo("暂停");
			break;
		case APP_DOWNLOADING:
			if (mHandler != null) {
				mHandler.removeMessages(MSGID_FLIPAD);
			}
			mDownloadButton.setText("暂停");
			showDownloadInfo("下载中");
			break;
		case APP_DOWNLOADED_NOT_INSTALL:
			mDownloadButton.setText("安装");
			// A finished download always shows a full bar, whatever progress was last reported.
			mProgressBar.setProgress(100);
			showDownloadInfo("下载完成");
			break;
		}

	}

	/**
	 * The version line is made INVISIBLE rather than GONE, so it keeps its space. The progress bar
	 * and the reward line are anchored to it with BELOW and ALIGN_LEFT, and they stay in place.
	 */
	private void showDownloadInfo(String msg) {
		mReward.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
		mDownloaderSurplus.setVisibility(View.VISIBLE);
		mDownloaderState.setVisibility(View.VISIBLE);
		mDownloaderState.setText(msg);
		mVersion.setVisibility(View.INVISIBLE);

	}

	/**
	 * Reads mAppInfo to rebuild the version text as "版本:<version> | <formatted size>", so an app
	 * must be bound first.
	 */
	private void hideDownloadInfo() {
		mReward.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mVersion.setVisibility(View.VISIBLE);
		mVersion.setText(String.format("版本:%s | %s", mAppInfo.getVersion(),
				DisplayUtil.formatSize(mContext, mAppInfo.getSize())));
		mDownloaderState.setVisibility(View.GONE);
		mDownloaderSurplus.setVisibility(View.GONE);

	}

}
