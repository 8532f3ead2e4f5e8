/*
 * Runs a RequestCallback on the looper it was built with and decodes RequestThread's result
 * message by arg1. A value of 0 passes the response stream in obj to onSuccess. A value of 300
 * means the request was superseded and calls onCancel. Any other value passes the ErrorType in obj
 * to onError.
 */
package com.nd.dianjin.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;

class CallbackHandler extends Handler {
    private final NetworkRequest.RequestCallback callback;
    final NetworkRequest networkRequest;

    CallbackHandler(NetworkRequest networkRequest, final NetworkRequest.RequestCallback callback, Looper looper) {
        super(looper);
        this.networkRequest = networkRequest;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 0) {
            callback.onSuccess((InputStream) msg.obj);
        } else if(msg.arg1 == 300) {
        	Logger.debug("11111", "asynchronous里面的cancel");
			callback.onCancel();
		} else {
            callback.onError((NetworkRequest.ErrorType) msg.obj);
        }
    }
}
