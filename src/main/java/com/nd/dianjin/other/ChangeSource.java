package com.nd.dianjin.other;

import com.nd.dianjin.appdownload.DownloadReceiver;

import java.util.List;

/**
 * 把下载状态的变化转给列表中对应应用的位置
 */
public class ChangeSource implements DownloadReceiver.DownloadListener {
	public interface ChangeListener {
		void onChange(int index);
	}

	private final int listType;
	private final ChangeListener listener;

	public ChangeSource(int listType, ChangeListener listener) {
		this.listType = listType;
		this.listener = listener;
	}

	@Override
	public void onDownloadChanged(String url, AppConstants.AppInstallState state, int progress) {
		List<AppInfo> apps = AppInfoCache.getList(listType);
		for (int i = 0; i < apps.size(); i++) {
			if (url.equals(apps.get(i).getDownloadUrl())) {
				listener.onChange(i);
			}
		}
	}
}
