package com.nd.dianjin.other;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionIdRequest extends BaseRequest
{
	private static String channel = "";
	private static byte[] sessionId = new byte[32];

	public static void setAppId(int appId)
	{
		secretId = appId;
	}

	public static void setSecretKey(String key)
	{
		secretKey = key;
	}

	public static void setSessionId(byte[] id)
	{
		sessionId = id;
	}

	public static byte[] getSessionId()
	{
		return sessionId;
	}

	public static void setChannel(String paramString)
	{
		channel = paramString;
	}

	public SessionIdRequest(Context paramContext)
	{
		super(paramContext);
		setAction((short) 2001);
		setEncryptionMethod((byte) 0);
	}

	@Override
	public byte[] encode() throws Exception
	{
		return buildRequestBody();
	}

	private byte[] buildRequestBody() throws Exception
	{
		byte[] localObject = null;
		this.publicKey = this.context.getSharedPreferences("publickey", 0).getString("key", "B60D4628BF8F98B4E85FA949DEDC393DD155F9115B59D4910E37116F4AB426F51E686701BD8B1509453A8485C40962AF05E5EECF11854675210432CA1ABBC305");
		JSONObject localJSONObject1 = new JSONObject();
		try
		{
			localJSONObject1.put("publickey", this.publicKey);
			localJSONObject1.put("sign", Base64Encoder.encode(RsaUtil.encrypt(Encryptor.key.getBytes(), "010001", this.publicKey)));
			JSONObject localJSONObject2 = new JSONObject();
			localJSONObject2.put("secret_id", this.secretId);
			localJSONObject2.put("secret_key", secretKey);
			localJSONObject2.put("sdk_version", "1.08");
			localJSONObject2.put("imsi", getImsi());
			localJSONObject2.put("imei", getImei());
			localJSONObject2.put("os", 4);
			localJSONObject2.put("model", Build.MODEL);
			localJSONObject2.put("version", Build.VERSION.RELEASE);
			localJSONObject2.put("country", Locale.getDefault().getCountry());
			localJSONObject2.put("language", Locale.getDefault().getLanguage());
			localJSONObject2.put("network", String.valueOf(getNetworkType()));
			if (!TextUtils.isEmpty(channel))
				localJSONObject2.put("dianjin_channel", channel);
			localJSONObject1.put("body", Base64Encoder.encode(Encryptor.encrypt(localJSONObject2.toString().getBytes())));
			localObject = localJSONObject1.toString().getBytes();
		} catch (JSONException localJSONException)
		{
			Logger.error("GetSessionIdServiceRequest", localJSONException.toString());
		}
		return localObject;
	}
}
