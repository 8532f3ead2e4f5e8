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

	RequestHandler(RequestHelper requestHelper, Context context, BaseRequest request, WebServiceListener listener)
	{
		this.requestHelper = requestHelper;
		this.context = context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Logger.debug("RequestHelper", "Message的handlemessage方法---msg.what" + msg.what);
		int action = msg.arg1;
		if (msg.what == BusinessProcess.whatSuccess)
		{
			RequestHelper.handlerBusy = false;
			if (action == 2001)
			{
				RequestHelper.sessionRequested = false;
				this.requestHelper.handleSessionResponse(this.context, msg, this.request);
			} else
			{
				this.requestHelper.handleResponse(this.context, this.request, this.listener, msg);
			}
		} else if (msg.what == BusinessProcess.whatError)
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
