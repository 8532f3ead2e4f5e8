package com.nd.dianjin.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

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
			CallbackHandler callbackHandler = new CallbackHandler(this, rc);
			startRequestThread(serviceRequest, url, callbackHandler);
		} else {
			executeSync(url, rc);
		}

		return true;
	}

	private static void startRequestThread(final BaseRequest serviceRequest, String url, Handler uiHandler) {
		RequestThread requestThread = new RequestThread(url, serviceRequest, uiHandler);
		requestThread.start();
	}

	private static void executeSync(String url, RequestCallback rc) {
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				rc.onSuccess(response.getEntity().getContent());
			} else {
				rc.onError(ErrorType.Server);
			}
		} catch (IOException e) {
			rc.onError(ErrorType.Network);
		}
	}
}
