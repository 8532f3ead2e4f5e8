package com.nd.dianjin.other;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInstallCompleteRequest extends BaseRequest
{
	public ReportInstallCompleteRequest(Context context)
	{
		super(context);
		setAction((short) 2003);
		setEncryptionMethod((byte) 2);
	}

	@Override
	public byte[] encode() throws Exception
	{
		return Base64Encoder.encode(Encryptor.encrypt(buildBody(getCommonBody()))).getBytes();
	}

	private byte[] buildBody(JSONObject body)
	{
		byte[] bytes = null;
		try
		{
			body.put("app_id", this.appId);
			bytes = body.toString().getBytes();
		} catch (JSONException e)
		{
			Logger.error("ReportInstallCompleteRequest", e.toString());
		}
		return bytes;
	}
}
