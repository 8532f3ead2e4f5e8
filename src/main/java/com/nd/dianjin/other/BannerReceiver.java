package com.nd.dianjin.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.OfferBanner;

public class BannerReceiver extends BroadcastReceiver
{
	final OfferBanner banner;

	public BannerReceiver(OfferBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Logger.debug("onreceive", "action = " + action);
		if (AppConstants.DOWNLOAD_ACTION.equals(action))
		{
			Logger.debug("onreceive", "packageName onReceive");
			AppDownloadBean downloadBean = (AppDownloadBean) intent.getSerializableExtra("download");
			Logger.debug("onreceive", "downBean occ");
			if (downloadBean != null)
			{
				AppInfo appInfo = downloadBean.getAppBean();
				if (appInfo != null)
				{
					Logger.debug("onreceive", "showDownloadInfo");
					this.banner.showDownloadInfo(appInfo);
				}
			}
			this.banner.cancelTimer();
		} else if ((Intent.ACTION_USER_PRESENT.equals(action)) && (this.banner.isBannerViewVisible))
		{
			Logger.debug("onreceive", "ACTION_USER_PRESENT");
			if (!AdConfig.pauseRequested)
				this.banner.startTimer(5000);
		}
	}
}
