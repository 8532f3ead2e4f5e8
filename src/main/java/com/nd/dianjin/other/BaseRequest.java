package com.nd.dianjin.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类: 请求头 (版本, 加密方式, 命令) 与公共请求体
 */
public abstract class BaseRequest {
	// 初始化时传入的应用 ID 与密钥
	protected static int secretId;
	protected static String secretKey;

	protected Context context;
	protected String publicKey;
	// 请求所针对的应用 ID
	public int appId;
	private short action;
	private byte encryptionMethod;

	public BaseRequest(Context context) {
		this.context = context;
	}

	public abstract byte[] encode() throws Exception;

	public void handleResult(JSONObject result, Handler handler) {
	}

	public JSONObject getCommonBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("imei", getImei());
			body.put("imsi", getImsi());
		} catch (JSONException e) {
			Logger.error("BaseRequest", e.toString());
		}
		return body;
	}

	public short getAction() {
		return action;
	}

	public void setAction(short action) {
		this.action = action;
	}

	public byte getEncryptionMethod() {
		return encryptionMethod;
	}

	public void setEncryptionMethod(byte encryptionMethod) {
		this.encryptionMethod = encryptionMethod;
	}

	public short getVersion() {
		return 1;
	}

	public byte[] getReserve() {
		return new byte[21];
	}

	public String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public String getImei() {
		try {
			String imei = telephony().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public int getNetworkType() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
