/*
 * Shows a rotating app-offer banner: a ViewAnimator holds two BannerView children and swaps them
 * using the in and out animations chosen by AnimationType. A Handler message, MSGID_FLIPAD, acts
 * as the flip timer. It is rescheduled when the window becomes visible and cancelled when the
 * window is hidden or the view is detached. A broadcast receiver is registered on attach and
 * unregistered on detach. App lists are requested through AppListGateway, using startIndex,
 * PAGE_SIZE and mRequestType, and requestWaitFlag allows only one request at a time; the cached
 * lists are then read by request type. The constructors floor the refresh interval, clamp the
 * request type and build the views before calling setAnimationType, which needs viewAnimator to
 * exist.
 */
package com.nd.dianjin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.other.AdConfig;
import com.nd.dianjin.other.AppInfoCache;
import com.nd.dianjin.other.AppConstants;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.AnimationFactory;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.AppInstaller;
import com.nd.dianjin.other.ImageDownloader;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.AppListGateway;
import com.nd.dianjin.other.BannerReceiver;
import com.nd.dianjin.other.BannerHandler;
import com.nd.dianjin.other.TotalNumListener;
import com.nd.dianjin.utility.BannerColorConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The layout is a vertical LinearLayout holding the ViewAnimator. BannerHandler and BannerReceiver
 * are given this instance and drive it through the public fields and final methods.
 */
public class OfferBanner extends RelativeLayout {
	/**
	 * Order matters: the XML constructor picks a value by the integer "transition" attribute, so 0
	 * is ANIMATION_PUSHUP and 3 is ANIMATION_HYPERSPACE.
	 */
	public static enum AnimationType {

		ANIMATION_PUSHUP,

		ANIMATION_PUSHLEFT,

		ANIMATION_FADE,

		ANIMATION_HYPERSPACE
	}

	/**
	 * Also chosen by ordinal, from the "background_drawable" attribute, with 0 as BLUE through 3
	 * as PINK.
	 */
	public static enum BackgroundStyle {

		BLUE, BROWN,

		ORANGE,

		PINK
	}

	/**
	 * startTimer and cancelTimer remove pending copies of this message before posting, so each
	 * startTimer call leaves a single flip queued from this class.
	 */
	public static final int MSGID_FLIPAD = 1;

	/**
	 * Created in every constructor but registered only while the view is attached to a window.
	 */
	private final BroadcastReceiver receiver;
	public BannerView bannerViewForeground, bannerViewBackground;
	private HashMap<AnimationType, AnimationSet> animationInMap;
	private HashMap<AnimationType, AnimationSet> animationOutMap;
	public Context mContext;
	public Handler handler;
	/**
	 * Set true when the window becomes visible without taking the installed-app path, and false
	 * when it turns gone or invisible.
	 */
	public boolean isBannerViewVisible = false;
	public WeakReference<Activity> activityReference;
	// 标记是否有请求在等待已响应
	public boolean requestWaitFlag = false;
	public ViewAnimator viewAnimator;
	/**
	 * Serves both as the offset sent with a network request and as the index getAppBean reads from
	 * the cached lists.
	 */
	public int startIndex = 0;
	private int PAGE_SIZE = 10;
	/**
	 * Milliseconds between flips. The constructors never store less than DEFAULT_REFRESHINTERVAL,
	 * so 3000 becomes 5000 while 8000 stays 8000.
	 */
	public int refreshInterval = 5000;
	private final int DEFAULT_REFRESHINTERVAL = 5000;
	/**
	 * A value of zero means no cap; see onMeasure.
	 */
	private int maxWidth = 0;
	private int maxHeight = 0;
	public BannerColorConfig colorConfig;
	/**
	 * Kept within 0..2, and any other constructor value falls back to 0.
	 */
	public int mRequestType = 0;

	public String TAG = "OfferBanner";

	/**
	 * Leaves mRequestType at its default of 0.
	 */
	public OfferBanner(Context context, int refreshInterval,
			AnimationType animationType, BannerColorConfig colorConfig) {
		super(context);
		animationInMap = new HashMap<AnimationType, AnimationSet>();
		animationOutMap = new HashMap<AnimationType, AnimationSet>();
		receiver = new BannerReceiver(this);
		this.mContext = context;
		this.colorConfig = colorConfig;
		initView();
		this.refreshInterval = refreshInterval < DEFAULT_REFRESHINTERVAL ? DEFAULT_REFRESHINTERVAL
				: refreshInterval;
		this.setAnimationType(animationType);
	}

	public OfferBanner(Context context, int refreshInterval,
			AnimationType animationType, BannerColorConfig colorConfig,
			int apprequesttype) {
		super(context);
		animationInMap = new HashMap<AnimationType, AnimationSet>();
		animationOutMap = new HashMap<AnimationType, AnimationSet>();
		receiver = new BannerReceiver(this);
		this.mContext = context;
		this.colorConfig = colorConfig;
		initView();
		this.refreshInterval = refreshInterval < DEFAULT_REFRESHINTERVAL ? DEFAULT_REFRESHINTERVAL
				: refreshInterval;
		// Only 0, 1 and 2 are accepted; for example, 5 or -1 becomes 0.
		if (apprequesttype <= 2 && apprequesttype >= 0) {
			mRequestType = apprequesttype;
		} else {
			mRequestType = 0;
		}
		this.setAnimationType(animationType);

	}

	/**
	 * The inflation constructor. Colors must be prepared before initView, because
	 * addBackgroundView reads colorConfig while the views are built.
	 */
	public OfferBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		animationInMap = new HashMap<AnimationType, AnimationSet>();
		animationOutMap = new HashMap<AnimationType, AnimationSet>();
		receiver = new BannerReceiver(this);
		String namespace = getNameSpace(context);
		mContext = context;

		prepareColor(namespace, attrs);
		initView();

		int refreshInterval = attrs.getAttributeUnsignedIntValue(namespace,
				"refresh_interval", this.DEFAULT_REFRESHINTERVAL);
		this.refreshInterval = refreshInterval < this.DEFAULT_REFRESHINTERVAL ? this.DEFAULT_REFRESHINTERVAL
				: refreshInterval;
		// "transition" indexes AnimationType directly, so a value outside 0..3 throws
		// ArrayIndexOutOfBoundsException.
		AnimationType animationType = AnimationType.values()[attrs
				.getAttributeIntValue(namespace, "transition", 0)];

		int apprequesttype = attrs.getAttributeUnsignedIntValue(namespace,
				"request_type", 0);
		if (apprequesttype <= 2 && apprequesttype >= 0) {
			mRequestType = apprequesttype;
		} else {
			mRequestType = 0;
		}
		this.setAnimationType(animationType);
	}

	/**
	 * Fills the animation maps once, then creates the handler, then builds the views. The handler
	 * has to exist first because each BannerView is constructed with it.
	 */
	private void initView() {
		if (animationInMap.size() == 0) {
			initBannerAnimationIn();
			initBannerAnimationOut();
		}
		this.initialize();
		layoutBannerView();
	}

	/**
	 * Builds a BannerColorConfig from attributes, with defaults when absent, such as a background
	 * of 0x1673b1. A "background_drawable" of -1 leaves the style unset, so only the flat
	 * background color applies.
	 */
	private void prepareColor(String namespace, AttributeSet attrs) {
		colorConfig = new BannerColorConfig();

		int bgcolor = attrs.getAttributeUnsignedIntValue(namespace,
				"background_color", 0x1673b1);
		colorConfig.setBackgroundColor(bgcolor);

		int namecolor = attrs.getAttributeUnsignedIntValue(namespace,
				"name_color", 0x000000);
		colorConfig.setNameColor(namecolor);

		int detailcolor = attrs.getAttributeUnsignedIntValue(namespace,
				"content_color", 0xffff66);
		colorConfig.setDetailColor(detailcolor);

		int rewardcolor = attrs.getAttributeUnsignedIntValue(namespace,
				"tips_color", 0x000000);
		colorConfig.setRewardColor(rewardcolor);

		int bgstyleresouce = attrs.getAttributeIntValue(namespace,
				"background_drawable", -1);
		if (bgstyleresouce != -1) {
			colorConfig.setBackgroundStyle(BackgroundStyle
					.values()[bgstyleresouce]);
		}

		int overcolor = attrs.getAttributeUnsignedIntValue(namespace,
				"overlay_color", 0x000000);
		colorConfig.setOverlayColor(overcolor);
	}

	/**
	 * Gives each AnimationType an entry, so setAnimationType finds an animation for any of the
	 * four values.
	 */
	private void initBannerAnimationIn() {
		animationInMap.put(AnimationType.ANIMATION_FADE,
				AnimationFactory.fadeIn(this.mContext));
		animationInMap.put(AnimationType.ANIMATION_HYPERSPACE,
				AnimationFactory.hyperspaceIn(this.mContext));

		animationInMap.put(AnimationType.ANIMATION_PUSHLEFT,
				AnimationFactory.pushLeftIn(this.mContext));
		animationInMap.put(AnimationType.ANIMATION_PUSHUP,
				AnimationFactory.pushUpIn(this.mContext));
	}

	private void initBannerAnimationOut() {
		animationOutMap.put(AnimationType.ANIMATION_FADE,
				AnimationFactory.fadeOut(this.mContext));
		animationOutMap.put(AnimationType.ANIMATION_HYPERSPACE,
				AnimationFactory.hyperspaceOut(this.mContext));

		animationOutMap.put(AnimationType.ANIMATION_PUSHLEFT,
				AnimationFactory.pushLeftOut(this.mContext));
		animationOutMap.put(AnimationType.ANIMATION_PUSHUP,
				AnimationFactory.pushUpOut(this.mContext));
	}

	/**
	 * Needs viewAnimator, so it works only after initView has run.
	 */
	public void setAnimationType(AnimationType animationType) {
		this.viewAnimator.setInAnimation(this.animationInMap.get(animationType));
		this.viewAnimator.setOutAnimation(this.animationOutMap
				.get(animationType));
	}

	/**
	 * Listens for ACTION_USER_PRESENT and the download action; BannerReceiver handles both.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(AppConstants.DOWNLOAD_ACTION);
		this.getContext().registerReceiver(receiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Logger.log(TAG, "onDetachedFromWindow方法");
		// Assumes mContext is an Activity. Its class name keys the DownloadReceiver bindings made
		// in showDownloadInfo and registerShowView, and unregister drops them.
		Activity activity = (Activity) mContext;
		DownloadReceiver.getInstance().unregister(activity.getClass().getName());
		this.getContext().unregisterReceiver(receiver);
		cancelTimer();
	}

	/**
	 * If the current banner's app is already installed, its info is re-added and a flip is
	 * scheduled at once with a delay of 0, without marking the view visible. Otherwise the view is
	 * marked visible and flips every refreshInterval unless AdConfig.autoRefreshPaused is set.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			AppInstaller.pendingInstall = null;
			BannerView bannerView = (BannerView) viewAnimator.getCurrentView();
			if (bannerView.getAppInfo() != null) {
				String packageName = bannerView.getAppInfo().getPackageName();
				if (packageName != null
						&& AppInstaller
								.isInstalled(this.getContext(), packageName)) {
					// 已安装的应用：刷新显示并立即切换
					AppInfo info = bannerView.getAppInfo();
					if (info == null) {
						info = new AppInfo();
						info.setName("星河广告平台");
						info.setVersion("轻松一点，赚币又赚钱");
					}
					bannerView.addAppInfo(info, colorConfig);
					startTimer(0);
					return;
				}
			}
			isBannerViewVisible = true;
			// Removes any queued flip even when auto refresh is paused, in which case no new flip
			// is scheduled.
			handler.removeMessages(MSGID_FLIPAD);
			if (!AdConfig.autoRefreshPaused) {
				startTimer(refreshInterval);
			}
		} else if (visibility == View.GONE || visibility == View.INVISIBLE) {
			isBannerViewVisible = false;
			cancelTimer();
		}
	}

	/**
	 * 初始化，创建消息处理器（广播接收器在附加到窗口时注册）
	 */
	protected void initialize() {
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		setupAdMsgHandler();
	}

	/**
	 * 为其添加前景View
	 */
	private void addForegroundView(ViewAnimator viewAnimator) {
		bannerViewForeground = new BannerView(mContext, handler);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		bannerViewForeground.setLayoutParams(layoutParams);
		viewAnimator.addView(bannerViewForeground);
	}

	/**
	 * 为其添加背景View
	 */
	private void addBackgroundView(ViewAnimator viewAnimator) {
		bannerViewBackground = new BannerView(mContext, handler);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		bannerViewBackground.setLayoutParams(layoutParams);
		bannerViewBackground.setBackgroundColor(colorConfig
				.getBackgroundColor());
		if (colorConfig.getBackgroundStyle() != null) {
			bannerViewBackground
					.setBackgroundDrawable(getBackgroundDrawable(colorConfig
							.getBackgroundStyle()));
		}
		viewAnimator.addView(bannerViewBackground);
	}

	/**
	 * The container height is 70 dp converted to pixels; for example, at density 1.5 that is 105
	 * px.
	 */
	private void layoutBannerView() {
		final int htmlAdContainerHeight = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, this
						.getResources().getDisplayMetrics());
		this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

		LinearLayout container = new LinearLayout(mContext);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(containerParams);
		this.viewAnimator = new ViewAnimator(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		this.viewAnimator.setLayoutParams(layoutParams);
		container.addView(this.viewAnimator);

		// The order fixes the child indices: background is 0 and foreground is 1.
		this.addBackgroundView(viewAnimator);
		this.addForegroundView(viewAnimator);
		this.addView(container, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, htmlAdContainerHeight));
	}

	/**
	 * @param maxWidth
	 *            the maxWidth to set
	 */
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/**
	 * @param maxHeight
	 *            the maxHeight to set
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	/**
	 * Caps a dimension only when a positive maximum is set and the offered size exceeds it,
	 * switching the spec to AT_MOST. For example, a width of 720 with maxWidth 480 becomes AT_MOST
	 * 480, while 320 passes unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int newWidthSpec = widthMeasureSpec;
		if (this.maxWidth > 0 && widthSize > this.maxWidth) {
			newWidthSpec = MeasureSpec.makeMeasureSpec(this.maxWidth,
					MeasureSpec.AT_MOST);
		}

		int newHeightSpec = heightMeasureSpec;
		if (this.maxHeight > 0 && heightSize > this.maxHeight) {
			newHeightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight,
					MeasureSpec.AT_MOST);
		}

		super.onMeasure(newWidthSpec, newHeightSpec);
	}

	private void setupAdMsgHandler() {
		handler = new BannerHandler(this);
	}

	/**
	 * Replaces any queued flip with one after delaymillis. It does nothing while handler is null.
	 */
	public final void startTimer(int delaymillis) {
		if (handler != null) {
			handler.removeMessages(MSGID_FLIPAD);
			handler.sendEmptyMessageDelayed(MSGID_FLIPAD, delaymillis);
		}
	}

	public final void cancelTimer() {
		if (handler != null) {
			handler.removeMessages(MSGID_FLIPAD);
		}
	}

	/**
	 * Ensures only one app-list request is outstanding until requestWaitFlag is cleared elsewhere.
	 */
	public final void sendRequestOnlyOnce() {
		if (!requestWaitFlag) {
			requestWaitFlag = true;
			requestAppInfoFromNetwork();
		}
	}

	/**
	 * Builds the namespace URI used to read custom XML attributes; for example, package
	 * com.example gives .../apk/res/com.example.
	 */
	private String getNameSpace(Context context) {
		return "http://schemas.android.com/apk/res/"
				+ context.getPackageName().toString();
	}

	/**
	 * Asks for PAGE_SIZE entries starting at startIndex for mRequestType. TotalNumListener
	 * receives the result together with this banner.
	 */
	private void requestAppInfoFromNetwork() {
		AppListGateway.requestAppList(this.getContext(), startIndex,
				PAGE_SIZE, mRequestType, new TotalNumListener(this));
	}

	/**
	 * Maps the style to its resource through BackgroundDrawables.STYLE_RESOURCES.
	 */
	private Drawable getBackgroundDrawable(BackgroundStyle backgroundStyle) {
		return BackgroundDrawables.getDrawable(mContext, BackgroundDrawables.STYLE_RESOURCES
				.get(backgroundStyle));

	}

	/**
	 * Updates the banner currently displayed with size, state and reward text in white. It then
	 * binds that banner and its progress bar to DownloadReceiver, keyed by the banner's own
	 * AppInfo download URL and the activity class name. Finally it loads the icon from the given
	 * info.
	 */
	public final void showDownloadInfo(AppInfo info) {
		BannerView bannerView = (BannerView) viewAnimator.getCurrentView();
		bannerView.mProgressBar.setTotalFileSize(info.getSize());
		bannerView.setState(info);
		bannerView.mReward.setTextColor(0xffffffff);
		bannerView.mReward.setText(bannerView.getRewardTip(info));

		Activity activity = (Activity) mContext;
		DownloadReceiver.getInstance().addListener(bannerView);
		DownloadReceiver.getInstance().addListener(bannerView.mProgressBar);
		DownloadReceiver.getInstance().bindListener(
				bannerView,
				bannerView.getAppInfo().getDownloadUrl(),
				activity.getClass().getName());
		DownloadReceiver.getInstance().bindListener(bannerView.mProgressBar,
				bannerView.getAppInfo().getDownloadUrl(),
				activity.getClass().getName()

		);
		ImageDownloader.create(mContext, "boutique_defalut_img").loadImage(
				info.getIconUrl(), bannerView.mDianJinLogo);
	}

	/**
	 * Makes the same DownloadReceiver bindings as showDownloadInfo but leaves the banner's text
	 * and icon unchanged.
	 */
	public final void registerShowView(BannerView bannerView) {
		Activity activity = (Activity) mContext;

		activity.getClass().getName();
		DownloadReceiver.getInstance().addListener(bannerView);
		DownloadReceiver.getInstance().addListener(bannerView.mProgressBar);
		DownloadReceiver.getInstance().bindListener(
				bannerView,
				bannerView.getAppInfo().getDownloadUrl(),
				activity.getClass().getName());
		DownloadReceiver.getInstance().bindListener(bannerView.mProgressBar,
				bannerView.getAppInfo().getDownloadUrl(),
				activity.getClass().getName()

		);
	}

	// 获取某一列表的大小
	public final int getTotalNum(int appRequesttype) {
		int totalNum = 0;
		if (appRequesttype == DianJinPlatform.REQUEST_ALLAPP) {
			totalNum = AppInfoCache.dianjinApps.size();
		} else if (appRequesttype == DianJinPlatform.REQUEST_SOFTWARE) {
			totalNum = AppInfoCache.ndApps.size();
		} else if (appRequesttype == DianJinPlatform.REQUEST_GAME) {
			totalNum = AppInfoCache.overseaApps.size();
		}
		return totalNum;
	}

	// 获取某一列表中某一项
	public final AppInfo getAppBean(int appRequesttype) {
		AppInfo appBean = null;
		if (appRequesttype == DianJinPlatform.REQUEST_GAME) {
			appBean = AppInfoCache.overseaApps.get(startIndex);
		} else if (appRequesttype == DianJinPlatform.REQUEST_SOFTWARE) {
			appBean = AppInfoCache.ndApps.get(startIndex);
		} else if (appRequesttype == DianJinPlatform.REQUEST_ALLAPP) {
			appBean = AppInfoCache.dianjinApps.get(startIndex);
		}
		return appBean;
	}

}
