/*
 * Coordinates paged app-list requests through shared static state, and also acts as the gateway
 * that hands a parsed response back to the request that produced it. requestAppList queues a
 * listener and sends only when the requested start differs from the last start recorded for that
 * list type. refreshAppList clears the queue and restarts from offset zero. Both reuse one static
 * AppListRequest, and requestState records whether a refresh (1) or a page load (2) is in flight.
 * An instance, built per send, forwards the JSON object to sentRequest.handleResult with its
 * handler.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.os.Handler;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListGateway extends BusinessProcess.JsonObjectGateway {
	/**
	 * Last start offset sent for each list type. The distinct negative initial values mean a first
	 * request with start 0 is never taken for a repeat.
	 */
	public static int lastStartAllApps = -1;
	public static int lastStartSoftware;
	public static int lastStartGame;
	/**
	 * Set to 1 by a refresh and 2 by a page load; both internal methods read it to decide whether
	 * to reuse, replace or skip the shared request.
	 */
	static int requestState = 0;
	private static AppListRequest request;
	static List<WebServiceListener> pendingListeners;

	static
	{
		lastStartSoftware = -2;
		lastStartGame = -3;

		pendingListeners = new ArrayList();
	}

	public static <T> void requestAppList(Context context, int start, int length, int listType, WebServiceListener<T> listener)
	{
		pendingListeners.add(listener);
		// An unrecognised list type leaves lastStart at 0, so a start-0 request for such a type is
		// not sent.
		int lastStart = 0;
		switch (listType)
		{
		case DianJinPlatform.REQUEST_SOFTWARE:
			lastStart = lastStartSoftware;
			break;
		case DianJinPlatform.REQUEST_GAME:
			lastStart = lastStartGame;
			break;
		case DianJinPlatform.REQUEST_ALLAPP:
			lastStart = lastStartAllApps;
			break;
		default:
		}
		if (lastStart != start)
			requestAppListInternal(context, start, length, listType, pendingListeners);
	}

	public static <T> void refreshAppList(Context context, int length, int listType, WebServiceListener<T> listener)
	{
		pendingListeners.clear();
		pendingListeners.add(listener);
		refreshAppListInternal(context, length, listType);
	}

	private static <T> void refreshAppListInternal(Context context, int length, int listType)
	{
		if (request == null)
			request = new AppListRequest(context);
		else
		{
			if (requestState == 1)
				return;
			// A refresh during a page load marks the old request loaded, so RequestThread turns
			// its reply into a cancel, and then starts over with a fresh request object.
			if (requestState == 2)
			{
				request.markLoaded();
				request = new AppListRequest(context);
			}
		}
		requestState = 1;
		request.setAction((short) 2002);
		request.setEncryptionMethod((byte) 2);
		request.setStart(0);
		request.setRefresh(true);
		request.setLength(length);
		request.setListType(listType);
		switch (listType)
		{
		case DianJinPlatform.REQUEST_SOFTWARE:
			lastStartSoftware = 0;
			break;
		case DianJinPlatform.REQUEST_GAME:
			lastStartGame = 0;
			break;
		case DianJinPlatform.REQUEST_ALLAPP:
			lastStartAllApps = 0;
		}
		RequestHelper requestHelper = new RequestHelper();
		Logger.debug("refresh", "RequestAppListGateway中的refresh方法");
		requestHelper.sendRequest(context, request, new RefreshAppListListener(listType));
	}

	private static <T> void requestAppListInternal(Context context, int start, int length, int listType, List<WebServiceListener> listeners)
	{
		if (request == null)
			request = new AppListRequest(context);
		else if ((requestState == 1) || (requestState == 2))
			return;
		Logger.debug("RequestAppListGateway", "request方法");
		requestState = 2;
		request.setAction((short) 2002);
		request.setEncryptionMethod((byte) 2);
		request.setStart(start);
		request.setLength(length);
		request.setListType(listType);
		switch (listType)
		{
		case DianJinPlatform.REQUEST_SOFTWARE:
			lastStartSoftware = start;
			break;
		case DianJinPlatform.REQUEST_GAME:
			lastStartGame = start;
			break;
		case DianJinPlatform.REQUEST_ALLAPP:
			lastStartAllApps = start;
		}
		new RequestHelper().sendRequest(context, request, new RequestAppListListener(listType, listeners));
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
