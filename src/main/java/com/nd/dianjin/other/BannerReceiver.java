package com.nd.dianjin.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.OfferBanner;

public class BannerReceiver extends BroadcastReceiver
{
	final OfferBanner banner;

	public BannerReceiver(OfferBanner paramOfferBanner)
	{
		this.banner = paramOfferBanner;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		String str = paramIntent.getAction();
		Logger.debug("onreceive", "action = " + str);
		if (AppConstants.DOWNLOAD_ACTION.equals(str))
		{
			Logger.debug("onreceive", "packageName onReceive");
			AppDownloadBean localAppDownloadBean = (AppDownloadBean) paramIntent.getSerializableExtra("download");
			Logger.debug("onreceive", "downBean occ");
			if (localAppDownloadBean != null)
			{
				AppInfo localAppInfo = localAppDownloadBean.getAppBean();
				if (localAppInfo != null)
				{
					Logger.debug("onreceive", "showDownloadInfo");
					this.banner.showDownloadInfo(localAppInfo);
				}
			}
			this.banner.cancelTimer();
		} else if (("android.intent.action.USER_PRESENT".equals(str)) && (this.banner.isBannerViewVisible))
		{
			Logger.debug("onreceive", "ACTION_USER_PRESENT");
			if (!AdConfig.pauseRequested)
				this.banner.startTimer(5000);
		}
	}
}
