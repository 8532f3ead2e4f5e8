package com.nd.dianjin.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.webservice.WebServiceListener;

class RequestHandler extends Handler
{
	final RequestHelper requestHelper;
	private final Context context;
	private final BaseRequest request;
	private final WebServiceListener listener;

	RequestHandler(RequestHelper paramRequestHelper, Context paramContext, BaseRequest paramBaseRequest, WebServiceListener paramWebServiceListener)
	{
		this.requestHelper = paramRequestHelper;
		this.context = paramContext;
		this.request = paramBaseRequest;
		this.listener = paramWebServiceListener;
	}

	@Override
	public void handleMessage(Message paramMessage)
	{
		Logger.debug("RequestHelper", "Message的handlemessage方法---msg.what" + paramMessage.what);
		int i = paramMessage.arg1;
		if (paramMessage.what == BusinessProcess.whatSuccess)
		{
			RequestHelper.handlerBusy = false;
			if (i == 2001)
			{
				RequestHelper.sessionRequested = false;
				this.requestHelper.handleSessionResponse(this.context, paramMessage, this.request);
			} else
			{
				this.requestHelper.handleResponse(this.context, this.request, this.listener, paramMessage);
			}
		} else if (paramMessage.what == BusinessProcess.whatError)
		{
			Logger.debug("11111", "msg.what == BusinessProcess.CANCELLED");
			this.listener.onResponse(-2, null);
		} else
		{
			if (this.listener != null)
			{
				Logger.warn("RequestHelper", "Unknown act");
				this.listener.onResponse(-1, null);
			}
			RequestHelper.handlerBusy = true;
			RequestHelper.sessionRequested = false;
		}
	}
}
