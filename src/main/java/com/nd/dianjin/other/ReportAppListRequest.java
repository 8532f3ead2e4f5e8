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

	public ReportAppListRequest(Context context)
	{
		super(context);
		setEncryptionMethod((byte) 2);
	}

	public ArrayList<String> getAppList()
	{
		return this.appList;
	}

	public void setAppList(ArrayList<String> appList)
	{
		this.appList = appList;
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
			JSONArray apps = new JSONArray();
			for (int i = 0; i < getAppList().size(); i++)
				apps.put(getAppList().get(i));
			body.put("app_list", apps);
			Logger.debug("JSONArray", body.toString());
			bytes = body.toString().getBytes();
		} catch (JSONException e)
		{
			Logger.error(this.requestName, e.toString());
		}
		return bytes;
	}
}
