package com.nd.dianjin.other;

import android.app.Service;

import com.nd.dianjin.webservice.WebServiceListener;

/**
 * 应用列表上报 (2009) 的结果
 */
public class UploadCallback extends WebServiceListener<Integer> {
	private final Service service;

	public UploadCallback(Service service) {
		this.service = service;
	}

	@Override
	public void onResponse(int code, Integer result) {
		Logger.info("UploadCallback", service.getClass().getSimpleName() + " report app list: " + code);
	}
}
