package com.nd.dianjin.other;

import com.nd.dianjin.DianJinPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已取得的应用列表及各列表总数, 按列表类型 0 (全部), 1 (软件), 2 (游戏)
 */
public class AppInfoCache {
	public static List<AppInfo> dianjinApps = new ArrayList<AppInfo>();
	public static List<AppInfo> ndApps = new ArrayList<AppInfo>();
	public static List<AppInfo> overseaApps = new ArrayList<AppInfo>();
	public static Map<Integer, Integer> countCache = new HashMap<Integer, Integer>();

	public static List<AppInfo> getList(int listType) {
		return listType == DianJinPlatform.REQUEST_SOFTWARE ? ndApps : listType == DianJinPlatform.REQUEST_GAME ? overseaApps : dianjinApps;
	}
}
