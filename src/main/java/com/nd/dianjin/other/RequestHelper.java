package com.nd.dianjin.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.nd.dianjin.webservice.WebServiceListener;

import java.util.HashMap;
import java.util.Iterator;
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

	public <T> void sendRequest(Context paramContext, BaseRequest paramBaseRequest, WebServiceListener<T> paramWebServiceListener)
	{
		if ((paramBaseRequest.getAction() != 2001) && (!handlerBusy) && (!sessionValid))
		{
			Logger.debug("RequestHelper", "终于知道什么时候运行到这个else");
			pendingListeners.put(paramBaseRequest, paramWebServiceListener);
		} else if (paramBaseRequest.getAction() == 2001)
		{
			if (!sessionRequested)
			{
				Encryptor.generateKey(24);
				dispatchRequest(paramContext, paramBaseRequest, paramWebServiceListener);
				sessionRequested = true;
			}
		} else
		{
			Logger.debug("threadid", "conditionalMonitor--threadid--->" + Thread.currentThread().getId() + "act=" + paramBaseRequest.getAction());

			dispatchRequest(paramContext, paramBaseRequest, paramWebServiceListener);
		}
	}

	private <T> void dispatchRequest(Context paramContext, BaseRequest paramBaseRequest, WebServiceListener<T> paramWebServiceListener)
	{
		Logger.debug("threadid", "requestServer--threadid--->" + Thread.currentThread().getId() + "act=" + paramBaseRequest.getAction());
		OfferWallLoader.loadOfferWall(paramContext, paramBaseRequest, new RequestHandler(this, paramContext, paramBaseRequest, paramWebServiceListener));
	}

	final <T> void handleResponse(Context paramContext, BaseRequest paramBaseRequest, WebServiceListener<T> paramWebServiceListener, Message paramMessage)
	{
		if (paramMessage.arg2 == 0)
		{
			if ((paramMessage.obj == null) || (paramMessage.obj.equals("")))
				paramWebServiceListener.onResponse(0, null);
			else
				dispatchResult(paramMessage, paramWebServiceListener);
		} else if (paramMessage.arg2 == 2)
		{
			sessionValid = false;
			pendingListeners.put(paramBaseRequest, paramWebServiceListener);
			requestSessionId(paramContext);
		} else if (paramWebServiceListener != null)
		{
			paramWebServiceListener.onResponse(new Integer(paramMessage.arg2), null);
		} else
		{
			Logger.error("RequestHelper", "Except GET_SESSIONID handle");
		}
	}

	private <T> void dispatchResult(Message paramMessage, WebServiceListener<T> paramWebServiceListener)
	{
		Object localObject1 = null;
		switch (paramMessage.arg1)
		{
		case 2002:
			paramWebServiceListener.onResponse(0, (T) paramMessage.obj);
			break;
		case 2005:
			Float balance;
			try
			{
				String balanceText = new JSONObject((String) paramMessage.obj).optString("balance");
				balance = new Float(balanceText);
			} catch (Exception localException3)
			{
				Logger.error("RequestHelper", "getBalance JSON Parse Error");
				balance = null;
			}
			paramWebServiceListener.onResponse(0, (T) balance);
			break;
		case 2006:
			try
			{
				String str1 = new JSONObject((String) paramMessage.obj).optString("action");
				localObject1 = new Integer(str1);
			} catch (Exception localException2)
			{
				Logger.error("RequestHelper", "Consumption JSON Parse Error");
			}
			paramWebServiceListener.onResponse(0, (T) localObject1);
			break;
		case 2003:
		{
			int intValue = Integer.valueOf((String) paramMessage.obj).intValue();
			paramWebServiceListener.onResponse(0, (T) new Integer(intValue));
			break;
		}
		case 7:
		{
			int intValue = Integer.valueOf((String) paramMessage.obj).intValue();
			paramWebServiceListener.onResponse(0, (T) new Integer(intValue));
			break;
		}
		case 2004:
		{
			int intValue = Integer.valueOf((String) paramMessage.obj).intValue();
			paramWebServiceListener.onResponse(0, (T) new Integer(intValue));
			break;
		}
		case 2009:
		{
			int intValue = Integer.valueOf((String) paramMessage.obj).intValue();
			paramWebServiceListener.onResponse(0, (T) new Integer(intValue));
			break;
		}
		case 2008:
			try
			{
				JSONObject localJSONObject = new JSONObject((String) paramMessage.obj);
				paramWebServiceListener.onResponse(0, (T) AppInfo.parseResponseCode(localJSONObject));
			} catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
		}
	}

	<T> void handleSessionResponse(Context paramContext, Message paramMessage, BaseRequest paramBaseRequest)
	{
		try
		{
			if (paramMessage.arg2 != 1001)
			{
				if (paramMessage.arg2 == 0)
				{
					sessionValid = true;
					JSONObject localJSONObject = new JSONObject((String) paramMessage.obj);
					byte[] arrayOfByte = new byte[32];
					String str = localJSONObject.optString("sessionid");
					System.arraycopy(str.getBytes(), 0, arrayOfByte, 0, str.getBytes().length);
					SessionIdRequest.setSessionId(arrayOfByte);
					Iterator localIterator = pendingListeners.entrySet().iterator();
					while (localIterator.hasNext())
					{
						Map.Entry localEntry = (Map.Entry) localIterator.next();
						dispatchRequest(paramContext, (BaseRequest) localEntry.getKey(), (WebServiceListener) localEntry.getValue());
					}
					pendingListeners.clear();
				} else
				{
					Iterator localIterator = pendingListeners.entrySet().iterator();
					while (localIterator.hasNext())
					{
						Map.Entry localEntry = (Map.Entry) localIterator.next();
						((WebServiceListener) localEntry.getValue()).onResponse(paramMessage.arg2, null);
					}
					pendingListeners.clear();
				}
			} else if (this.retryCount < 5)
			{
				saveSessionKey(paramContext, paramMessage);
				requestSessionId(paramContext);
				this.retryCount = (byte) (this.retryCount + 1);
			} else
			{
				this.retryCount = 0;
			}
		} catch (Exception localException)
		{
			Logger.error("RequestHelper", "handleSessionIdResponse Exception");
		}
	}

	private <T> void requestSessionId(Context paramContext)
	{
		sendRequest(paramContext, new SessionIdRequest(paramContext), null);
	}

	private void saveSessionKey(Context paramContext, Message paramMessage)
	{
		try
		{
			JSONObject localJSONObject = new JSONObject((String) paramMessage.obj);
			String str = localJSONObject.optString("publickey");
			SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("publickey", 0).edit();
			localEditor.putString("key", str);
			localEditor.commit();
		} catch (Exception localException)
		{
			Logger.error("RequestHelper", "savePublicKey JSON Parse Error");
		}
	}
}
