package com.nd.dianjin.other;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

 class AppListGateway extends BusinessProcess.JsonObjectGateway {
    private final BaseRequest request;
    private final Handler handler;

	AppListGateway(BusinessProcess.ProgressListener mProgressListener, BusinessProcess.ErrorCallback mErrorCallback, BaseRequest request, Handler handler){
        super(mProgressListener, mErrorCallback);
        this.request = request;
        this.handler = handler;
    }
    
	@Override
	public void handleJsonObject(JSONObject jsonObject) throws BusinessProcess.ParseException, JSONException {
        Logger.debug("RequestAppListGateway", "parseComplexData执行了");
        request.handleResult(jsonObject, handler);
	}
}
