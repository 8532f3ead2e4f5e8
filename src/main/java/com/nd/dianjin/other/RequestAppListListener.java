package com.nd.dianjin.other;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;

import java.util.List;

class RequestAppListListener extends WebServiceListener
{
	private final int requestType;
	private final List listeners;

	RequestAppListListener(int requestType, List listeners)
	{
		this.requestType = requestType;
		this.listeners = listeners;
	}

	@Override
	public void onResponse(int code, Object result)
	{
		AppListGateway.requestState = 0;
		Logger.debug("RequestAppListGateway", "request方法取到返回值了++responsecode=" + code);
		if (code != 0)
			switch (this.requestType)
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
		for (int i = 0; i < this.listeners.size(); i++)
			((WebServiceListener) this.listeners.get(i)).onResponse(code, result);
		this.listeners.clear();
	}
}
