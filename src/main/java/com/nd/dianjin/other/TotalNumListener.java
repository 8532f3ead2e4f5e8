package com.nd.dianjin.other;

import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.webservice.WebServiceListener;

public class TotalNumListener extends WebServiceListener
{
	final OfferBanner banner;

	public TotalNumListener(OfferBanner paramOfferBanner)
	{
		this.banner = paramOfferBanner;
	}

	@Override
	public void onResponse(int paramInt, Object paramObject)
	{
		handleTotalNumResponse(paramInt, (Integer) paramObject);
	}

	public void handleTotalNumResponse(int paramInt, Integer paramInteger)
	{
		if (paramInt == 0)
		{
			AppInstaller.loadInstalledPackages(this.banner.mContext);
			AppInfoCache.countCache.put(this.banner.mRequestType, paramInteger);
			Logger.debug(this.banner.TAG, "mRequestType =" + this.banner.mRequestType);
			Logger.debug(this.banner.TAG, "requestAppInfoFromNetwork从服务器取得返回值了TOTAL_SIZE=" + AppInfoCache.countCache.get(this.banner.mRequestType));
		}
		this.banner.requestWaitFlag = false;
		this.banner.handler.removeMessages(1);
		this.banner.handler.sendEmptyMessage(1);
	}
}
