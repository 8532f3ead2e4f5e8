/*
 * Builds the encrypted body for a consume call. encode takes the shared fields from getCommonBody
 * and adds the order serial, amount, maximum amount and the request's action code. It serializes
 * the result as JSON, encrypts it and Base64-encodes it.
 */
package com.nd.dianjin.other;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRequest extends BaseRequest {

	private String orderSerial;
	private float amount;
	private int maxAmount;

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public ConsumeRequest(Context context) {
		super(context);
	}

	@Override
	public byte[] encode() throws Exception {
		byte[] body = buildBody(getCommonBody());
		return Base64Encoder.encode(Encryptor.encrypt(body)).getBytes();
	}

	private byte[] buildBody(JSONObject body) {
		byte[] bodyByte = null;
		try {
			// A null orderSerial makes JSONObject.put remove the key, so the body then has no
			// order_serial.
			body.put("order_serial", orderSerial);
			body.put("amount", amount);
			body.put("max_amount", maxAmount);
			body.put("action", getAction());
			bodyByte = body.toString().getBytes();
		} catch (JSONException e) {
			Logger.error("ConsumeRequest", e.toString());
		}
		return bodyByte;
	}
}
