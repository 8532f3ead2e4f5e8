/*
 * Builds the encrypted request body that carries a single app id: encode takes the shared fields
 * from getCommonBody, adds app_id, serializes the JSON to bytes, encrypts them and Base64-encodes
 * the result.
 */
package com.nd.dianjin.other;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailRequest extends BaseRequest {

	private int appId;
	private String tag="GetAppDetailRequest";
	
	public AppDetailRequest(Context context) {
		super(context);
	}
	
	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	@Override
	public byte[] encode() throws Exception{
		byte[] body = buildBody(getCommonBody());
		return Base64Encoder.encode(Encryptor.encrypt(body)).getBytes();
	}
	
	private byte[] buildBody(JSONObject body) {
		byte[] bodyByte = null;
		try {
			body.put("app_id", getAppId());
			bodyByte = body.toString().getBytes();
		} catch (JSONException e) {
			Logger.error(tag, e.toString());
		}
		
		return bodyByte;
	}

}
