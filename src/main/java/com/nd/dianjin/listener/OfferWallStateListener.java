package com.nd.dianjin.listener;

/**
 * 积分墙状态回调: DianJinPlatform.DIANJIN_OFFERWALL_START 或 DIANJIN_OFFERWALL_DESTROY
 */
public interface OfferWallStateListener {
	void onOfferWallState(int state);
}
