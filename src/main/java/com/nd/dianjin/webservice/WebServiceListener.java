package com.nd.dianjin.webservice;

/**
 * 请求结果回调: code 为 0 时 result 为请求的结果, 否则为错误码
 */
public abstract class WebServiceListener<T> {
	public abstract void onResponse(int code, T result);
}
