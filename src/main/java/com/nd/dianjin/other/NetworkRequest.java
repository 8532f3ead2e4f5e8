/*
 * Decides how a BaseRequest is sent and on which thread its callback runs. With a context, execute
 * first checks connectivity and reports ErrorType.Network at once if no network is active. On a
 * thread with a looper, it starts a RequestThread in the background and delivers results to that
 * looper through a CallbackHandler. Without a looper, it runs the request on the calling thread.
 * execute returns false only in the missing-network case.
 */
package com.nd.dianjin.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/**
 * ====== NetworkRequest ======
 * 发送request请求
 */
public class NetworkRequest {
	public enum ErrorType {
		Network, Server, Timeout
	}

	public interface RequestCallback {
		void onSuccess(InputStream stream);

		void onError(ErrorType error);

		void onCancel();
	}

	private ConnectivityManager connectivityManager;

	public NetworkRequest(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Without a context no connectivity check is made, and the request is always attempted.
	 */
	public NetworkRequest() {
		connectivityManager = null;
	}

	public boolean execute(String url, RequestCallback rc, BaseRequest serviceRequest) {
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo == null || !networkInfo.isAvailable()) {
				rc.onError(ErrorType.Network);
				return false;
			}
		}

		if (Looper.myLooper() != null) {
			CallbackHandler callbackHandler = new CallbackHandler(this, rc, Looper.myLooper());
			startRequestThread(serviceRequest, url, callbackHandler);
		} else {
			executeSync(url, rc, serviceRequest);
		}

		return true;
	}

	private static void startRequestThread(final BaseRequest serviceRequest, String url, Handler uiHandler) {
		RequestThread requestThread = new RequestThread(url, serviceRequest, uiHandler);
		requestThread.start();
	}

	private void executeSync(String url, RequestCallback rc, BaseRequest serviceRequest) {
		// Sends the request on this thread; with no looper here, the answer comes on the main one.
		new RequestThread(url, serviceRequest, new CallbackHandler(this, rc, Looper.getMainLooper())).run();
	}
}
