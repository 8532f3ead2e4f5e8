package com.nd.dianjin.customcontrol;

import android.content.Context;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.OfferBanner.BackgroundStyle;

/**
 * 积分墙样式的下载进度条
 */
public class DownloadProgressBar extends CustomProgressBar {

	public DownloadProgressBar(Context context, OfferWallStyle style) {
		super(context, BackgroundStyle.valueOf(style.name()));
	}
}
