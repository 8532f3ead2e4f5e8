package com.nd.dianjin.other;

import android.view.View;

import com.nd.dianjin.activity.BannerView;

public class BannerClickListener
	implements View.OnClickListener
{
	final BannerView bannerView;

	public BannerClickListener(BannerView bannerView)
	{
		this.bannerView = bannerView;
	}

	@Override
	public void onClick(View view)
	{
		this.bannerView.mHandler.removeMessages(BannerView.MSGID_FLIPAD);
		Logger.debug("download", "Banner中的onclick");
		this.bannerView.downloadApp(this.bannerView.mAppInfo);
	}
}
