/*
 * Handles the reply to a list count request. It hides the loading indicator, caches the total
 * under the controller's cache key and syncs the list view and adapter counts.
 */
package com.nd.dianjin.other;

import android.widget.Toast;

import com.nd.dianjin.webservice.WebServiceListener;

class ListLoadListener extends WebServiceListener {
	final ListController controller;

	ListLoadListener(ListController controller) {
		this.controller = controller;
	}

	@Override
	public void onResponse(int what, Object result) {
		// The result is cast to Integer, so this listener expects the total count as its payload.
		handleResult(what, (Integer) result);
	}

	public void handleResult(int what, Integer totalCount) {
		controller.hideLoading();
		if (what == 0) {
			AppInfoCache.countCache.put(controller.cacheKey, totalCount);
			int count = AppInfoCache.countCache.get(controller.cacheKey);
			controller.listView.setTotalItemCount(count);
			controller.currentItemCount = controller
					.getItemCount(controller.cacheKey);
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
