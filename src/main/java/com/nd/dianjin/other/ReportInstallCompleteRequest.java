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
		setType((byte) 2);
	}

	@Override
	public byte[] buildRequestData() throws Exception
	{
		return Base64Encoder.encode(Encryptor.encrypt(buildBody(buildRequestJson()))).getBytes();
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
