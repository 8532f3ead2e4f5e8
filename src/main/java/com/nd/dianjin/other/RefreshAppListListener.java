package com.nd.dianjin.other;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;

class RefreshAppListListener extends WebServiceListener
{
	private final int responseType;

	RefreshAppListListener(int code)
	{
		this.responseType = code;
	}

	@Override
	public void onResponse(int code, Object result)
	{
		Logger.debug("RequestAppListGateway", "refresh有返回值了++responsecode=" + code);
		AppListGateway.requestState = 0;
		Logger.debug("RequestAppListGateway", "responsecode---" + code + "tttt=" + result);
		if (code != 0)
			switch (this.responseType)
			{
			case DianJinPlatform.REQUEST_SOFTWARE:
				AppListGateway.lastStartSoftware = -1;
				break;
			case DianJinPlatform.REQUEST_GAME:
				AppListGateway.lastStartGame = -1;
				break;
			case DianJinPlatform.REQUEST_ALLAPP:
				AppListGateway.lastStartAllApps = -1;
			}
		for (int i = 0; i < AppListGateway.pendingListeners.size(); i++)
			AppListGateway.pendingListeners.get(i).onResponse(code, result);
		AppListGateway.pendingListeners.clear();
	}
}
