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

	public static void setChannel(String channelName)
	{
		channel = channelName;
	}

	public SessionIdRequest(Context context)
	{
		super(context);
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
		byte[] bytes = null;
		this.publicKey = this.context.getSharedPreferences("publickey", Context.MODE_PRIVATE).getString("key", "B60D4628BF8F98B4E85FA949DEDC393DD155F9115B59D4910E37116F4AB426F51E686701BD8B1509453A8485C40962AF05E5EECF11854675210432CA1ABBC305");
		JSONObject json = new JSONObject();
		try
		{
			json.put("publickey", this.publicKey);
			json.put("sign", Base64Encoder.encode(RsaUtil.encrypt(Encryptor.key.getBytes(), "010001", this.publicKey)));
			JSONObject body = new JSONObject();
			body.put("secret_id", this.secretId);
			body.put("secret_key", secretKey);
			body.put("sdk_version", "1.08");
			body.put("imsi", getImsi());
			body.put("imei", getImei());
			body.put("os", 4);
			body.put("model", Build.MODEL);
			body.put("version", Build.VERSION.RELEASE);
			body.put("country", Locale.getDefault().getCountry());
			body.put("language", Locale.getDefault().getLanguage());
			body.put("network", String.valueOf(getNetworkType()));
			if (!TextUtils.isEmpty(channel))
				body.put("dianjin_channel", channel);
			json.put("body", Base64Encoder.encode(Encryptor.encrypt(body.toString().getBytes())));
			bytes = json.toString().getBytes();
		} catch (JSONException e)
		{
			Logger.error("GetSessionIdServiceRequest", e.toString());
		}
		return bytes;
	}
}
