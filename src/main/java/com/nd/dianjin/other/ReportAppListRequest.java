package com.nd.dianjin.other;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAppListRequest extends BaseRequest
{
	private ArrayList<String> appList;
	private String requestName = "ReportAppListRequest";

	public ReportAppListRequest(Context paramContext)
	{
		super(paramContext);
		setEncryptionMethod((byte) 2);
	}

	public ArrayList<String> getAppList()
	{
		return this.appList;
	}

	public void setAppList(ArrayList<String> paramArrayList)
	{
		this.appList = paramArrayList;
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
			JSONArray localJSONArray = new JSONArray();
			for (int i = 0; i < getAppList().size(); i++)
				localJSONArray.put(getAppList().get(i));
			paramJSONObject.put("app_list", localJSONArray);
			Logger.debug("JSONArray", paramJSONObject.toString());
			arrayOfByte = paramJSONObject.toString().getBytes();
		} catch (JSONException localJSONException)
		{
			Logger.error(this.requestName, localJSONException.toString());
		}
		return arrayOfByte;
	}
}
