package com.nd.dianjin.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.nd.dianjin.webservice.WebServiceListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper
{
	static boolean sessionRequested = false;
	private static boolean sessionValid = true;
	static boolean handlerBusy = false;
	private static HashMap<BaseRequest, WebServiceListener<?>> pendingListeners = new LinkedHashMap();
	private byte retryCount = 0;

	public <T> void sendRequest(Context context, BaseRequest request, WebServiceListener<T> listener)
	{
		if ((request.getAction() != 2001) && (!handlerBusy) && (!sessionValid))
		{
			Logger.debug("RequestHelper", "终于知道什么时候运行到这个else");
			pendingListeners.put(request, listener);
		} else if (request.getAction() == 2001)
		{
			if (!sessionRequested)
			{
				Encryptor.generateKey(24);
				dispatchRequest(context, request, listener);
				sessionRequested = true;
			}
		} else
		{
			Logger.debug("threadid", "conditionalMonitor--threadid--->" + Thread.currentThread().getId() + "act=" + request.getAction());

			dispatchRequest(context, request, listener);
		}
	}

	private <T> void dispatchRequest(Context context, BaseRequest request, WebServiceListener<T> listener)
	{
		Logger.debug("threadid", "requestServer--threadid--->" + Thread.currentThread().getId() + "act=" + request.getAction());
		OfferWallLoader.loadOfferWall(context, request, new RequestHandler(this, context, request, listener));
	}

	final <T> void handleResponse(Context context, BaseRequest request, WebServiceListener<T> listener, Message message)
	{
		if (message.arg2 == 0)
		{
			if ((message.obj == null) || (message.obj.equals("")))
				listener.onResponse(0, null);
			else
				dispatchResult(message, listener);
		} else if (message.arg2 == 2)
		{
			sessionValid = false;
			pendingListeners.put(request, listener);
			requestSessionId(context);
		} else if (listener != null)
		{
			listener.onResponse(message.arg2, null);
		} else
		{
			Logger.error("RequestHelper", "Except GET_SESSIONID handle");
		}
	}

	private <T> void dispatchResult(Message message, WebServiceListener<T> listener)
	{
		Object consumeAction = null;
		switch (message.arg1)
		{
		case 2002:
			listener.onResponse(0, (T) message.obj);
			break;
		case 2005:
			Float balance;
			try
			{
				String balanceText = new JSONObject((String) message.obj).optString("balance");
				balance = Float.valueOf(balanceText);
			} catch (Exception e)
			{
				Logger.error("RequestHelper", "getBalance JSON Parse Error");
				balance = null;
			}
			listener.onResponse(0, (T) balance);
			break;
		case 2006:
			try
			{
				String actionText = new JSONObject((String) message.obj).optString("action");
				consumeAction = Integer.valueOf(actionText);
			} catch (Exception e)
			{
				Logger.error("RequestHelper", "Consumption JSON Parse Error");
			}
			listener.onResponse(0, (T) consumeAction);
			break;
		case 2003:
		{
			listener.onResponse(0, (T) Integer.valueOf((String) message.obj));
			break;
		}
		case 7:
		{
			listener.onResponse(0, (T) Integer.valueOf((String) message.obj));
			break;
		}
		case 2004:
		{
			listener.onResponse(0, (T) Integer.valueOf((String) message.obj));
			break;
		}
		case 2009:
		{
			listener.onResponse(0, (T) Integer.valueOf((String) message.obj));
			break;
		}
		case 2008:
			try
			{
				JSONObject json = new JSONObject((String) message.obj);
				listener.onResponse(0, (T) AppInfo.parseResponseCode(json));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	<T> void handleSessionResponse(Context context, Message message, BaseRequest request)
	{
		try
		{
			if (message.arg2 != 1001)
			{
				if (message.arg2 == 0)
				{
					sessionValid = true;
					JSONObject json = new JSONObject((String) message.obj);
					byte[] sessionId = new byte[32];
					String sessionText = json.optString("sessionid");
					System.arraycopy(sessionText.getBytes(), 0, sessionId, 0, sessionText.getBytes().length);
					SessionIdRequest.setSessionId(sessionId);
					for (Map.Entry<BaseRequest, WebServiceListener<?>> entry : pendingListeners.entrySet())
					{
						dispatchRequest(context, entry.getKey(), entry.getValue());
					}
					pendingListeners.clear();
				} else
				{
					for (WebServiceListener<?> pending : pendingListeners.values())
					{
						pending.onResponse(message.arg2, null);
					}
					pendingListeners.clear();
				}
			} else if (this.retryCount < 5)
			{
				saveSessionKey(context, message);
				requestSessionId(context);
				this.retryCount = (byte) (this.retryCount + 1);
			} else
			{
				this.retryCount = 0;
			}
		} catch (Exception e)
		{
			Logger.error("RequestHelper", "handleSessionIdResponse Exception");
		}
	}

	private <T> void requestSessionId(Context context)
	{
		sendRequest(context, new SessionIdRequest(context), null);
	}

	private void saveSessionKey(Context context, Message message)
	{
		try
		{
			JSONObject json = new JSONObject((String) message.obj);
			String publicKey = json.optString("publickey");
			SharedPreferences.Editor editor = context.getSharedPreferences("publickey", Context.MODE_PRIVATE).edit();
			editor.putString("key", publicKey);
			editor.commit();
		} catch (Exception e)
		{
			Logger.error("RequestHelper", "savePublicKey JSON Parse Error");
		}
	}
}
