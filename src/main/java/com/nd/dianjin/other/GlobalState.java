package com.nd.dianjin.other;

public class GlobalState {
	// 最近一次开始下载或安装的应用
	public static int currentAppId;
}
