/*
 * Sends an app-list request through BusinessProcess with progress and errors going to the given
 * handler. An AppListGateway hands the parsed response back to the request's handleResult.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public class OfferWallLoader {
	public static void loadOfferWall(Context context, BaseRequest request, Handler handler){
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		new BusinessProcess(false, false, "OfferWall", context, handler)
		.sendRequest(mHashMap, new AppListGateway(new BusinessProcess.HandlerProgressCallback(handler), new BusinessProcess.HandlerErrorCallback(handler), request, handler), request);
	}
}
