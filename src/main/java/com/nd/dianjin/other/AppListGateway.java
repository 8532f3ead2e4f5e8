package com.nd.dianjin.other;

import android.content.Context;
import android.os.Handler;

import com.nd.dianjin.webservice.WebServiceListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListGateway extends BusinessProcess.JsonObjectGateway {
	public static int requestIdType0 = -1;
	public static int requestIdType1;
	public static int requestIdType2;
	static int requestState = 0;
	private static AppListRequest request;
	static List<WebServiceListener> pendingListeners;

	static
	{
		requestIdType1 = -2;
		requestIdType2 = -3;

		pendingListeners = new ArrayList();
	}

	public static <T> void requestAppList(Context paramContext, int paramInt1, int paramInt2, int paramInt3, WebServiceListener<T> paramWebServiceListener)
	{
		pendingListeners.add(paramWebServiceListener);
		int i = 0;
		switch (paramInt3)
		{
		case 1:
			i = requestIdType1;
			break;
		case 2:
			i = requestIdType2;
			break;
		case 0:
			i = requestIdType0;
			break;
		default:
		}
		if (i != paramInt1)
			requestAppListInternal(paramContext, paramInt1, paramInt2, paramInt3, pendingListeners);
	}

	public static <T> void refreshAppList(Context paramContext, int paramInt1, int paramInt2, WebServiceListener<T> paramWebServiceListener)
	{
		pendingListeners.clear();
		pendingListeners.add(paramWebServiceListener);
		refreshAppListInternal(paramContext, paramInt1, paramInt2);
	}

	private static <T> void refreshAppListInternal(Context paramContext, int paramInt1, int paramInt2)
	{
		if (request == null)
			request = new AppListRequest(paramContext);
		else
		{
			if (requestState == 1)
				return;
			if (requestState == 2)
			{
				request.markLoaded();
				request = new AppListRequest(paramContext);
			}
		}
		requestState = 1;
		request.setAction((short) 2002);
		request.setEncryptionMethod((byte) 2);
		request.setStart(0);
		request.setRefresh(true);
		request.setLength(paramInt1);
		request.setListType(paramInt2);
		switch (paramInt2)
		{
		case 1:
			requestIdType1 = 0;
			break;
		case 2:
			requestIdType2 = 0;
			break;
		case 0:
			requestIdType0 = 0;
		}
		RequestHelper requestHelper = new RequestHelper();
		Logger.debug("refresh", "RequestAppListGateway中的refresh方法");
		requestHelper.sendRequest(paramContext, request, new RefreshAppListListener(paramInt2));
	}

	private static <T> void requestAppListInternal(Context paramContext, int paramInt1, int paramInt2, int paramInt3, List<WebServiceListener> paramList)
	{
		if (request == null)
			request = new AppListRequest(paramContext);
		else if ((requestState == 1) || (requestState == 2))
			return;
		Logger.debug("RequestAppListGateway", "request方法");
		requestState = 2;
		request.setAction((short) 2002);
		request.setEncryptionMethod((byte) 2);
		request.setStart(paramInt1);
		request.setLength(paramInt2);
		request.setListType(paramInt3);
		switch (paramInt3)
		{
		case 1:
			requestIdType1 = paramInt1;
			break;
		case 2:
			requestIdType2 = paramInt1;
			break;
		case 0:
			requestIdType0 = paramInt1;
		}
		new RequestHelper().sendRequest(paramContext, request, new RequestAppListListener(paramInt3, paramList));
	}

    private final BaseRequest sentRequest;
    private final Handler handler;

	AppListGateway(BusinessProcess.ProgressListener mProgressListener, BusinessProcess.ErrorCallback mErrorCallback, BaseRequest request, Handler handler){
        super(mProgressListener, mErrorCallback);
        this.sentRequest = request;
        this.handler = handler;
    }
    
	@Override
	public void handleJsonObject(JSONObject jsonObject) throws BusinessProcess.ParseException, JSONException {
        Logger.debug("RequestAppListGateway", "parseComplexData执行了");
        sentRequest.handleResult(jsonObject, handler);
	}
}
