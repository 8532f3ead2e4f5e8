package com.nd.dianjin.other;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInstallCompleteRequest extends BaseRequest
{
	public ReportInstallCompleteRequest(Context paramContext)
	{
		super(paramContext);
		setAction((short) 2003);
		setEncryptionMethod((byte) 2);
	}

	@Override
	public byte[] encode() throws Exception
	{
		return Base64Encoder.encode(Encryptor.encrypt(buildBody(getCommonBody()))).getBytes();
	}

	private byte[] buildBody(JSONObject paramJSONObject)
	{
		byte[] arrayOfByte = null;
		try
		{
			paramJSONObject.put("app_id", this.appId);
			arrayOfByte = paramJSONObject.toString().getBytes();
		} catch (JSONException localJSONException)
		{
			Logger.error("ReportInstallCompleteRequest", localJSONException.toString());
		}
		return arrayOfByte;
	}
}
