package com.nd.dianjin.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载项的存储, 保存在 AppConstants.favoriteFilePath
 */
public class DownloadBeanStore {
	private static DownloadBeanStore instance;
	private final CopyOnWriteArrayList<AppDownloadBean> beans = new CopyOnWriteArrayList<AppDownloadBean>();

	@SuppressWarnings("unchecked")
	public static synchronized DownloadBeanStore getInstance() {
		if (instance == null) {
			instance = new DownloadBeanStore();
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(AppConstants.favoriteFilePath));
				instance.beans.addAll((List<AppDownloadBean>) in.readObject());
				in.close();
			} catch (Exception e) {
				Logger.info("DownloadBeanStore", "no saved downloads");
			}
		}
		return instance;
	}

	public void addDownloadBean(AppDownloadBean bean) {
		removeDownloadBean(bean.getAppBean().getDownloadUrl());
		beans.add(bean);
	}

	public void removeDownloadBean(String url) {
		AppDownloadBean bean = getDownloadBeanByUrl(url);
		if (bean != null) {
			beans.remove(bean);
		}
	}

	public AppDownloadBean getDownloadBeanByUrl(String url) {
		for (AppDownloadBean bean : beans) {
			if (bean.getAppBean().getDownloadUrl().equals(url)) {
				return bean;
			}
		}
		return null;
	}

	public AppDownloadBean getDownloadBeanByPackage(String packageName) {
		for (AppDownloadBean bean : beans) {
			if (packageName.equals(bean.getAppBean().getPackageName())) {
				return bean;
			}
		}
		return null;
	}

	public List<AppDownloadBean> getApplicationList() {
		return getList(0);
	}

	public List<AppDownloadBean> getGameList() {
		return getList(1);
	}

	private List<AppDownloadBean> getList(int sort) {
		List<AppDownloadBean> list = new ArrayList<AppDownloadBean>();
		for (AppDownloadBean bean : beans) {
			if (bean.getAppBean().getSort() == sort) {
				list.add(bean);
			}
		}
		return list;
	}

	public synchronized void save() {
		try {
			File file = new File(AppConstants.favoriteFilePath);
			file.getAbsoluteFile().getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(new ArrayList<AppDownloadBean>(beans));
			out.close();
		} catch (Exception e) {
			Logger.error("DownloadBeanStore", "save error " + e);
		}
	}
}
