/*
 * Parses a response stream off the UI thread and routes it. After readResponse fills the header,
 * action 2002 with error code 0 is parsed according to the callback's result type and handed to
 * the gateway. Action 2002 with any other code except 1001 and 2 goes to onError as a server
 * error. Every other reply, including 2002 with 1001 or 2, goes to the handler as a whatSuccess
 * message with the action, error code and raw text.
 */
package com.nd.dianjin.other;

import android.os.Message;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseReader implements Runnable {
    final BusinessProcess.ResponseCallback callback;
    private final InputStream stream;

    ResponseReader(BusinessProcess.ResponseCallback callback, InputStream stream) {
        this.callback = callback;
        this.stream = stream;
    }

    @Override
    public void run() {
        RequestHeader responseHead = new RequestHeader();
        String result = BusinessProcess.readResponse(stream, responseHead);//结果
        Logger.debug("BusinessProcess", "responseText-->" + result);
        Logger.debug("BusinessProcess", "responseHead.getResponseErrorCode() =" + responseHead.getResponseErrorCode());
        JSONObject jsonObject;
        JSONArray jsonArray;

        if (2002 == responseHead.getAction() && responseHead.getResponseErrorCode() != 1001 &&
                responseHead.getResponseErrorCode() != 2) {
			if (responseHead.getResponseErrorCode() == 0) {
				Logger.debug("BusinessProcess", "另外一条路");
				try {
					switch (callback.resultType) {
					case JSONObject:
						Logger.debug("BusinessProcess", "responseHead.getResponseErrorCode() == DianjinConst.ERROR_NONE");
						jsonObject = new JSONObject(result);
						((BusinessProcess.JsonObjectGateway) callback.gateway).handleJsonObject(jsonObject);
						break;
					case JSONArray:
						jsonArray = new JSONArray(result);
						((BusinessProcess.JsonArrayGateway) callback.gateway).handleJsonArray(jsonArray);
						break;
					case Raw:
						((BusinessProcess.RawGateway) callback.gateway).handleStream(stream);
						break;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON or a gateway ParseException is reported as a server error;
					// other exceptions from the gateway are not caught here.
					callback.onError(NetworkRequest.ErrorType.Server);
				} catch (BusinessProcess.ParseException e) {
					e.printStackTrace();
					callback.onError(NetworkRequest.ErrorType.Server);
				}
			} else {
				callback.onError(NetworkRequest.ErrorType.Server);
			}
		} else {
			Logger.debug("BusinessProcess", "sendSuccessMessage这条路");
			
			// For other actions the caller's handler gets the raw response text, or the error code
			// as text when priority was 0.
			Message msg = callback.handler.obtainMessage();
			msg.what = BusinessProcess.whatSuccess;
			msg.arg1 = responseHead.getAction();
			msg.arg2 = responseHead.getResponseErrorCode();
			msg.obj = result;

			BusinessProcess.dispatchMessage(callback.handler, msg);//数据返回后转发走    
        }
    }
}
