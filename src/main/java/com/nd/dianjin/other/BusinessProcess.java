/*
 * Wires the request pipeline from a caller's gateway to the network and back. sendRequest wraps
 * the gateway and the UI handler in a ResponseCallback and passes it to NetworkRequest. On success
 * the callback reads the stream on a new thread through ResponseReader, which calls readResponse
 * to parse the binary header and body text and routes the result to the gateway or straight to the
 * handler. Progress and error notices reach the handler as messages whose what is whatProgress or
 * whatError. The constructor writes the context and the show flags into static fields, so the most
 * recently built instance sets them for all.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ====== BusinessProcess ======
 * 业务处理类
 */
public class BusinessProcess{

	public interface ProgressListener{
		void onProgress();
	}

	/** Error数据的处理 */
	public static abstract class ErrorCallback{
		/**
		 * mShowErrors is private and assigned only here, so isShowErrors always returns false.
		 */
		public ErrorCallback(){
			mShowErrors = false;
		}

		public boolean isShowErrors() {
			return mShowErrors;
		}

		private boolean mShowErrors;
		public abstract void onError();
	}
	
	/**
	 * Turns an error into a whatError message with arg1 -1 on the given handler.
	 */
	public static class HandlerErrorCallback extends ErrorCallback{
		Handler handler;
		public HandlerErrorCallback(Handler handler){
			this.handler = handler;
		}
		@Override
		public void onError() {
			sendError(handler);
		}
	}
	
	/**
	 * Turns progress into a whatProgress message with arg1 500 on the given handler.
	 */
	public static class HandlerProgressCallback implements ProgressListener{
		Handler handler;
		public HandlerProgressCallback(Handler handler){
			this.handler = handler;
		}
		@Override
		public void onProgress() {
			sendProgress(handler);
		}
	}

	/** Gateway模式的对返回数据的处理 */
	public static abstract class BaseGateway{

		/**
		 * Either listener may be null, as JsonArrayGateway and RawGateway pass; shouldShowErrors
		 * treats a null error callback as false.
		 */
		BaseGateway(ProgressListener mProgressListener, ErrorCallback mErrorCallback) {
			this.progressListener = mProgressListener;
			this.errorCallback = mErrorCallback;
		}

		public void notifyProgress(){
			progressListener.onProgress();
		}

		public void notifyError(){
			errorCallback.onError();
		}

		public boolean shouldShowErrors(){
			return errorCallback!= null? errorCallback.isShowErrors():false;
		}

		private ProgressListener progressListener;
		private ErrorCallback errorCallback;
	}

    public static class ParseException extends Exception {
    }

    public static abstract class JsonObjectGateway extends BaseGateway{
        public JsonObjectGateway(ProgressListener mProgressListener, ErrorCallback mErrorCallback){
            super(mProgressListener, mErrorCallback);
        }
        public abstract void handleJsonObject(JSONObject jsonObject) throws ParseException, JSONException;
    }

    public static abstract class JsonArrayGateway extends BaseGateway{
        protected JsonArrayGateway(){
            super(null, null);
        }
        public abstract void handleJsonArray(JSONArray jsonArray) throws ParseException, JSONException;
    }

    public static abstract class RawGateway extends BaseGateway{
        protected RawGateway(){
            super(null, null);
        }
        public abstract void handleStream(InputStream stream);
    }

    public enum RequestType{
        Generic, Search
    }

    private RequestType requestType;

    public enum ResultType{
        JSONObject, JSONArray, Raw,
    }

    /**
     * Receives the network outcome on the CallbackHandler's looper thread and hands a successful
     * stream to a new thread, so reading and parsing stay off that thread.
     */
    public class ResponseCallback implements NetworkRequest.RequestCallback {  //返回来的数据回调
        BaseGateway gateway;
        ResultType resultType;
        Handler handler;

        ResponseCallback(ResultType rt, BaseGateway gw, Handler hd) {
            gateway = gw;
            resultType = rt;
            handler = hd;
        }

        private void processStream(final InputStream stream) {
            new Thread(new ResponseReader(this, stream)).start();
        }

        @Override
        public void onSuccess(InputStream stream) {
            processStream(stream);
        }

        /**
         * While shouldShowErrors is false, a network or server error reaches the handler as a
         * whatProgress message rather than whatError.
         */
        @Override
        public void onError(NetworkRequest.ErrorType error) {
        	if(!gateway.shouldShowErrors()){
        		Logger.debug("mShowErrors", "mShowErrors运行");
        		gateway.notifyProgress();
        	}
        }

		/**
		 * A cancel happens when a superseded app-list request gets its reply; it reaches the
		 * handler as whatError through notifyError.
		 */
		@Override
		public void onCancel() {
			Logger.debug("11111", "businessprocess里面的cancel");
			gateway.notifyError();
		}
    }

    /**
     * Message codes placed in what on the UI handler; they are mutable statics shared by every
     * sender.
     */
    public static int whatSuccess = 0;
    public static int whatProgress = 1;
    public static int whatError = 2;
    private static boolean showProgress;
    private static boolean showErrors;
    private static Context context = null;
    private  Handler uiHandler = null;
    private static boolean initialized = false;

    public BusinessProcess(boolean mShowProgress, boolean mShowErrors, String title, Context ctx,  Handler handler) {
        showProgress = mShowProgress;
        showErrors = mShowErrors;
        requestType = RequestType.Generic;
        // A context is required whenever progress or errors are to be shown. With showErrors, a
        // title and a handler are also required, although the title is not stored.
        if ((showProgress || showErrors) && ctx == null) {
            throw new RuntimeException("有错误, 上下文不能为空必须定义上下文来显示错误信息或者进度提示");
        }
        context = ctx;

        if (showErrors) {
            if (title == null) {
                throw new RuntimeException("有错误，必须定义错误信息标题");
            }
            if (handler == null) {
                throw new RuntimeException("有错误，必须定义uiHandler来显示错误信息");
            }
        }
        uiHandler = handler;
    }

    private static void sendProgress(Handler handler) {

        Message msg = Message.obtain();
        msg.what = whatProgress;
        msg.arg1 = 500;

        handler.sendMessage(msg);
    }

    private static void sendError(Handler handler){

        Message msg = Message.obtain();
        msg.what = whatError;
        msg.arg1 = -1;

        handler.sendMessage(msg);
    }

    public static void dispatchMessage(Handler handler, Message msg) {
        handler.sendMessage(msg);
    }

    private boolean sendRequest(String url, Map<String, String> form, ResultType resultType, BaseGateway gateway, BaseRequest request) {
        NetworkRequest networkRequest;
        if (context != null) {
            networkRequest = new NetworkRequest(context);
        } else {
            networkRequest = new NetworkRequest();
        }

        // The url argument is not used: the endpoint comes from the dianjin.server system
        // property, with the built-in address as fallback.
        String url2 = System.getProperty("dianjin.server", "http://api.example/index.php/server2");
		return networkRequest.execute(url2, new ResponseCallback(resultType, gateway, uiHandler), request);
    }

    private boolean sendJsonObjectRequest(String url, Map<String, String> form, JsonObjectGateway gateway, BaseRequest request) {
        return sendRequest(url, form, ResultType.JSONObject, gateway, request);
    }

    public boolean sendRequest(Map<String, String> form, JsonObjectGateway mJsonObjectGateway, BaseRequest request) {
		return sendJsonObjectRequest("http://api.example/index.php/server2", form, mJsonObjectGateway, request);
    }

    /**
     * Reads the response header into header: a 1-byte type, 2-byte action, 4-byte error code and
     * 4-byte priority, then 21 skipped bytes. The body follows as text. A priority of 0 means no
     * body, and the error code is returned as text, e.g. 1001 becomes "1001". Each line is joined
     * with a trailing newline, and the stream is closed afterwards. A null stream gives null.
     */
    public static String readResponse(InputStream stream, RequestHeader header) {  //读取返回的数据
    	String responseText = null;
		if (stream != null) {
	
	        DataInputStream ds = new DataInputStream(stream);
			try{
				//返回包的头信息
				header.setType(ds.readByte());
				header.setAction(ds.readShort());
				header.setResponseErrorCode(ds.readInt());
				header.setPriority(ds.readInt());
				
				ds.skipBytes(21);
				Logger.debug("BusinessProcess", "response act-->" + header.getAction());
				Logger.debug("BusinessProcess", "response encryption-->" + header.getType());
			}catch(IOException e){
				e.printStackTrace();
			}
			
			if (header.getPriority() == 0){
				return String.valueOf(header.getResponseErrorCode());
			}
	
			BufferedReader reader;
			if (header.getType() == 1) { //1为GZIP压缩
				GZIPInputStream in = null;
				try{
					in = new GZIPInputStream(stream);
				}catch(IOException e){
					Logger.error("BusinessProcess", "read GZIPInputStream error");
				}
				// If the GZIP header cannot be read, this fixed message is returned in place of
				// the body.
				if(in == null){
					return "read GZIPInputStream  error";
				}
				reader = new BufferedReader(new InputStreamReader(in));
			} else {
				reader = new BufferedReader(new InputStreamReader(stream));
			}
	
			StringBuilder builder = new StringBuilder();
			try {
				String buffer;
				while ((buffer = reader.readLine()) != null) {
					builder.append(buffer + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			responseText = builder.toString();
		}
        return responseText;
    }
}
