package com.nd.dianjin.appdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.nd.dianjin.other.AppConstants;
import com.nd.dianjin.other.AppConstants.AppInstallState;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 把下载服务广播的进度交给登记了该下载地址的视图
 */
public class DownloadReceiver extends BroadcastReceiver {
	public static String DOWNLOAD_ACTION = AppConstants.appDirName + ".downloader";
	private static final DownloadReceiver instance = new DownloadReceiver();

	public interface DownloadListener {
		void onDownloadChanged(String url, AppInstallState state, int progress);
	}

	public boolean receiverActive = false;
	private String activityClassName;
	// 监听者 -> {下载地址 (null 为全部), 标签}
	private final Map<Object, String[]> bindings = new IdentityHashMap<Object, String[]>();

	public static DownloadReceiver getInstance() {
		return instance;
	}

	public void setActivityClassName(String activityClassName) {
		this.activityClassName = activityClassName;
	}

	public synchronized void register(Object listener, String url, String tag) {
		bindings.put(listener, new String[] { url, tag });
	}

	public void bindListener(Object listener, String url, String tag) {
		register(listener, url, tag);
	}

	public synchronized void addListener(Object listener) {
		if (!bindings.containsKey(listener)) {
			bindings.put(listener, new String[] { null, activityClassName });
		}
	}

	public synchronized void unregister(String tag) {
		Iterator<String[]> iterator = bindings.values().iterator();
		while (iterator.hasNext()) {
			if (tag.equals(iterator.next()[1])) {
				iterator.remove();
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		AppInstallState state = AppInstallState.values()[intent.getIntExtra("state", 0)];
		int progress = intent.getIntExtra("progress", 0);
		for (Map.Entry<Object, String[]> entry : snapshot()) {
			String boundUrl = entry.getValue()[0];
			Object listener = entry.getKey();
			if (boundUrl != null && !boundUrl.equals(url)) {
				continue;
			}
			if (listener instanceof DownloadListener) {
				((DownloadListener) listener).onDownloadChanged(url, state, progress);
			} else if (listener instanceof ExpandableListView) {
				((BaseExpandableListAdapter) ((ExpandableListView) listener).getExpandableListAdapter()).notifyDataSetChanged();
			}
		}
	}

	private synchronized ArrayList<Map.Entry<Object, String[]>> snapshot() {
		return new ArrayList<Map.Entry<Object, String[]>>(new IdentityHashMap<Object, String[]>(bindings).entrySet());
	}
}
