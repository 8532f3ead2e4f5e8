/*
 * Performs one POST exchange and reports the outcome to a handler as a single Message. run writes
 * a binary frame: version, encryption method byte, action, body length, session id, reserve bytes,
 * then the encoded body. It then waits for the HTTP status. On 200 it passes the open response
 * stream with arg1 0. A superseded AppListRequest gets arg1 300 instead. A non-200 status or any
 * exception gets arg1 1 with ErrorType.Network, matching what CallbackHandler decodes.
 */
package com.nd.dianjin.other;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RequestThread extends Thread {
    private final String url;
    private final BaseRequest request;
    private final Handler handler;

    RequestThread(String url, BaseRequest request, Handler handler) {
        this.url = url;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();

        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // Connect and read each time out after 30 seconds. A timeout surfaces as an
            // IOException and is reported as a Network error, not as ErrorType.Timeout.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30*1000);

            // Encoding runs before the output stream is opened, so an encode failure is reported
            // as a Network error with nothing sent.
            byte[] req = request.encode();

            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            outputStream.write(ByteEncoder.toBytes(request.getVersion()));
            outputStream.writeByte(request.getEncryptionMethod());//Encryption Method
            outputStream.write(ByteEncoder.toBytes(request.getAction()));

            Logger.debug("length", "length--->" + req.length);
            Logger.debug("length", "body--->" + req.toString());
            // The length written is that of the Base64 text bytes, not of the raw JSON.
            outputStream.write(ByteEncoder.toBytes(req.length)); //Body Length

            outputStream.write(SessionIdRequest.getSessionId());
            outputStream.write(request.getReserve());
            outputStream.write(req);

            Logger.debug("outputStream", "serviceRequest.getVersion()=" + request.getVersion());
            Logger.debug("outputStream", "serviceRequest.getEncryptionMethod()=" + request.getEncryptionMethod());
            Logger.debug("outputStream", "ServiceRequest.getSessionId()=" + SessionIdRequest.getSessionId());
            Logger.debug("outputStream", "serviceRequest.getReserve()=" + request.getReserve());
            
            outputStream.flush();
            Logger.debug("outputStream", "serviceRequest.getAction()=" +  request.getAction());
         
            Logger.debug("res", "conn.getResponseCode()-->"+conn.getResponseCode());
   
            if (conn.getResponseCode() == 200) {
                // The input stream is left open; the reader on the callback side consumes it, and
                // readResponse closes it.
                InputStream inputStream = conn.getInputStream();
                msg.arg1 = 0;
                msg.obj = inputStream;
                outputStream.close();
                
                // A request marked loaded after it was sent has its reply closed and reported as a
                // cancel (300), so an old page does not overwrite a newer refresh.
                if(request instanceof AppListRequest && ((AppListRequest) request).isLoaded()){
                    inputStream.close();
                    msg.arg1 = 300;
                }
            } else {
                msg.arg1 = 1;
                msg.obj = NetworkRequest.ErrorType.Network;
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = NetworkRequest.ErrorType.Network;
        }catch (Exception e) {
        	e.printStackTrace();
        	msg.arg1 = 1;
        	msg.obj = NetworkRequest.ErrorType.Network;
        }

        handler.sendMessage(msg);
    }
    
}
