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
		AppListGateway.requestState = 0;
		Logger.debug("RequestAppListGateway", "responsecode---" + paramInt + "tttt=" + paramObject);
		if (paramInt != 0)
			switch (this.responseType)
			{
			case 1:
				AppListGateway.requestIdType1 = -1;
				break;
			case 2:
				AppListGateway.requestIdType2 = -1;
				break;
			case 0:
				AppListGateway.requestIdType0 = -1;
			}
		for (int i = 0; i < AppListGateway.pendingListeners.size(); i++)
			((WebServiceListener) AppListGateway.pendingListeners.get(i)).onResponse(paramInt, paramObject);
		AppListGateway.pendingListeners.clear();
	}
}
