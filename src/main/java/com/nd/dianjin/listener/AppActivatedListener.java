package com.nd.dianjin.listener;

/**
 * 应用激活回调: DianJinPlatform.APP_ACTIVATED_SUCESS 或 APP_ACTIVATED_ERROR
 */
public interface AppActivatedListener {
	void onAppActivatedResponse(int responseCode);
}
