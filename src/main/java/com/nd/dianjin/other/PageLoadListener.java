/*
 * Handles counts the same way as ListLoadListener but keys them by a fixed page type. On the first
 * page it also enables pull-to-refresh and shows the refresh time.
 */
package com.nd.dianjin.other;

import android.widget.Toast;

import com.nd.dianjin.webservice.WebServiceListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class PageLoadListener extends WebServiceListener {
	final ListController controller;
	private final int pageType;

	PageLoadListener(ListController controller, int pageType) {
		this.controller = controller;
		this.pageType = pageType;
	}

	@Override
	public void onResponse(int what, Object result) {
		handleResult(what, (Integer) result);

	}

	public void handleResult(int what, Integer totalCount) {
		controller.hideLoading();
		if (what == 0) {

			// 第一页时启用下拉刷新并记录刷新时间
			if (controller.currentItemCount == 0) {
				controller.listView.setPullRefreshEnable(true);
				Date date = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("上次刷新："
						+ "HH:mm:ss");
				controller.listView.setRefreshTime(dateFormat.format(date));
			}
			// The total is cached under pageType and read back, so the list's total count comes
			// from the cache.
			AppInfoCache.countCache.put(pageType, totalCount);

			int count = AppInfoCache.countCache.get(pageType);
			controller.listView.setTotalItemCount(count);
			controller.currentItemCount = controller.getItemCount(pageType);
			controller.adapter.setItemCount(controller.currentItemCount);
			controller.listView.setCurrentItemCount(controller.currentItemCount);
			// 如果加载完所有的
			if (controller.currentItemCount == count) {
				controller.listView.setPullLoadEnable(false);
			} else {
				controller.listView.setPullLoadEnable(true);
			}
			controller.adapter.notifyDataSetChanged();
		} else if (what == -1) {
			Toast.makeText(controller.context,
					"网络可能有问题,请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
