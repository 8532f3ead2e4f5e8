package com.nd.dianjin.other;

import java.io.Serializable;

/**
 * 下载项
 */
public class AppDownloadBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private final AppInfo appBean;

	public AppDownloadBean(AppInfo appBean) {
		this.appBean = appBean;
	}

	public AppInfo getAppBean() {
		return appBean;
	}

	public int getProgress() {
		return appBean.getProgress();
	}
}
