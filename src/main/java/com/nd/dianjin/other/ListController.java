package com.nd.dianjin.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.activity.DetailActivity;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.customcontrol.XListView;

/**
 * 积分墙的一页: 一种列表类型的应用列表, 分页加载与下拉刷新
 */
public class ListController extends ListPage implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	static final int PAGE_SIZE = 10;

	final Context context;
	final int cacheKey;
	final XListView listView;
	final AppListAdapter adapter;
	int currentItemCount = 0;
	private final FrameLayout view;
	private final ProgressBar loadingView;
	private final OfferWallStyle style;
	private final int orientation;

	public ListController(Context context, int listType, OfferWallStyle style, int orientation, String tag) {
		this.context = context;
		this.cacheKey = listType;
		this.style = style;
		this.orientation = orientation;
		view = new FrameLayout(context);
		listView = new XListView(context);
		adapter = new AppListAdapter(context, listType);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		view.addView(listView);
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		view.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		DownloadReceiver.getInstance().register(new ChangeSource(listType, new AdapterChangeListener(this)), null, tag);
	}

	public View getView() {
		return view;
	}

	@Override
	public XListView getListView() {
		return listView;
	}

	/**
	 * 加载 mode 类型列表的第一页
	 */
	@Override
	public void setMode(int mode) {
		loadingView.setVisibility(View.VISIBLE);
		AppListGateway.requestAppList(context, 0, PAGE_SIZE, mode, new PageLoadListener(this, mode));
	}

	int getItemCount(int listType) {
		return AppInfoCache.getList(listType).size();
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		AppListGateway.refreshAppList(context, PAGE_SIZE, cacheKey, new PageLoadListener(this, cacheKey));
	}

	@Override
	public void onLoadMore() {
		AppListGateway.requestAppList(context, currentItemCount, PAGE_SIZE, cacheKey, new ListLoadListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object app = parent.getItemAtPosition(position);
		if (app instanceof AppInfo) {
			Intent intent = new Intent(context, DetailActivity.class);
			intent.putExtra("detail", (AppInfo) app);
			intent.putExtra("oriention", orientation);
			intent.putExtra("style", style.ordinal());
			context.startActivity(intent);
		}
	}
}
