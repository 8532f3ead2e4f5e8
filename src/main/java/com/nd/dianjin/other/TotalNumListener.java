package com.nd.dianjin.other;

import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.webservice.WebServiceListener;

public class TotalNumListener extends WebServiceListener
{
	final OfferBanner banner;

	public TotalNumListener(OfferBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public void onResponse(int code, Object result)
	{
		handleTotalNumResponse(code, (Integer) result);
	}

	public void handleTotalNumResponse(int code, Integer total)
	{
		if (code == 0)
		{
			AppInstaller.loadInstalledPackages(this.banner.mContext);
			AppInfoCache.countCache.put(this.banner.mRequestType, total);
			Logger.debug(this.banner.TAG, "mRequestType =" + this.banner.mRequestType);
			Logger.debug(this.banner.TAG, "requestAppInfoFromNetwork从服务器取得返回值了TOTAL_SIZE=" + AppInfoCache.countCache.get(this.banner.mRequestType));
		}
		this.banner.requestWaitFlag = false;
		this.banner.handler.removeMessages(OfferBanner.MSGID_FLIPAD);
		this.banner.handler.sendEmptyMessage(OfferBanner.MSGID_FLIPAD);
	}
}
