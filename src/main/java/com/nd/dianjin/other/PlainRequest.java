/*
 * Sends only the common body fields, serialized as JSON, encrypted and Base64-encoded, for
 * requests that need no extra parameters.
 */
package com.nd.dianjin.other;

import android.content.Context;

public class PlainRequest extends BaseRequest {

	public PlainRequest(Context context) {
		super(context);
	}

	@Override
	public byte[] encode() throws Exception {
		byte[] body = getCommonBody().toString().getBytes();
		return Base64Encoder.encode(Encryptor.encrypt(body)).getBytes();
	}
}
