/*
 * Reports an app activation. The constructor fixes action 2004 and encryption method 2. encode
 * adds app_id, the activation time and a constant action value of 1 to the common body, then
 * encrypts and Base64-encodes it.
 */
package com.nd.dianjin.other;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class EarnMoneyRequest extends BaseRequest {

	private long activeTime;

	public void setActiveTime(long activeTime) {
		this.activeTime = activeTime;
		Logger.debug("EarnMMoneyRequest", "activatingTime=" + activeTime);
	}

	public EarnMoneyRequest(Context context) {
		super(context);
		setAction((short) 2004);
		setEncryptionMethod((byte) 2);
	}

	@Override
	public byte[] encode() throws Exception {
		byte[] body = buildBody(getCommonBody());
		return Base64Encoder.encode(Encryptor.encrypt(body)).getBytes();
	}

	private byte[] buildBody(JSONObject body) {
		byte[] bodyByte = null;
		try {
			// appId is not declared in this class, so its value comes from BaseRequest.
			body.put("app_id", appId);
            body.put("activetime", activeTime);//APP激活时间
            body.put("action", 1);
			bodyByte = body.toString().getBytes();
		} catch (JSONException e) {
			Logger.error("EarnMMoneyRequest", e.toString());
		}

		return bodyByte;
	}

}
