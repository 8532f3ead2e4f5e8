/*
 * Abstract page that exposes its XListView and accepts a request mode.
 */
package com.nd.dianjin.other;

import com.nd.dianjin.customcontrol.XListView;

/**
 * 页面抽象类
 */
public abstract class ListPage {

	public abstract XListView getListView();

	public abstract void setMode(int mode);
}
