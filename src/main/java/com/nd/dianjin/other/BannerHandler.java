package com.nd.dianjin.other;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.appdownload.DownloadReceiver;

public class BannerHandler extends Handler
{
	final OfferBanner banner;

	public BannerHandler(OfferBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		int total = this.banner.getTotalNum(this.banner.mRequestType);
		if (this.banner.startIndex >= total)
		{
			if ((this.banner.startIndex > total) && (total != -1))
			{
				this.banner.startIndex = 0;
				this.banner.startTimer(this.banner.refreshInterval);
			} else
			{
				Logger.debug(this.banner.TAG, "sendRequestOnlyOnce");
				this.banner.sendRequestOnlyOnce();
			}
		} else
		{
			AppInfo appInfo = null;
			if (total > 0)
				appInfo = this.banner.getAppBean(this.banner.mRequestType);
			if (AppInstaller.isInstalled(this.banner.getContext(), appInfo.getPackageName()))
			{
				this.banner.startIndex = (1 + this.banner.startIndex) % total;
				this.banner.startTimer(0);
			} else
			{
				Activity activity = (Activity) this.banner.mContext;
				DownloadReceiver.getInstance().setActivityClassName(activity.getClass().getName());
				BannerView nextView;
				if (this.banner.viewAnimator.getCurrentView() == this.banner.bannerViewForeground)
					nextView = this.banner.bannerViewBackground;
				else
					nextView = this.banner.bannerViewForeground;
				nextView.addAppInfo(appInfo, this.banner.colorConfig);
				this.banner.registerShowView(nextView);
				this.banner.viewAnimator.showNext();
				Logger.debug(this.banner.TAG, "showNext方法调用");
				this.banner.startIndex = (1 + this.banner.startIndex) % total;
				this.banner.startTimer(this.banner.refreshInterval);
			}
		}
	}
}
