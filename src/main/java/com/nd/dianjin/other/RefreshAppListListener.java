package com.nd.dianjin.other;

import com.nd.dianjin.webservice.WebServiceListener;

class RefreshAppListListener extends WebServiceListener
{
	private final int responseType;

	RefreshAppListListener(int paramInt)
	{
		this.responseType = paramInt;
	}

	@Override
	public void onResponse(int paramInt, Object paramObject)
	{
		Logger.debug("RequestAppListGateway", "refresh有返回值了++responsecode=" + paramInt);
		AppListGateway2.requestState = 0;
		Logger.debug("RequestAppListGateway", "responsecode---" + paramInt + "tttt=" + paramObject);
		if (paramInt != 0)
			switch (this.responseType)
			{
			case 1:
				AppListGateway2.requestIdType1 = -1;
				break;
			case 2:
				AppListGateway2.requestIdType2 = -1;
				break;
			case 0:
				AppListGateway2.requestIdType0 = -1;
			}
		for (int i = 0; i < AppListGateway2.pendingListeners.size(); i++)
			((WebServiceListener) AppListGateway2.pendingListeners.get(i)).onResponse(paramInt, paramObject);
		AppListGateway2.pendingListeners.clear();
	}
}
