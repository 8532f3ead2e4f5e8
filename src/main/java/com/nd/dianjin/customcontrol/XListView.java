package com.nd.dianjin.customcontrol;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.dianjin.other.DisplayUtil;

/**
 * 下拉刷新, 点击底部加载更多的列表
 */
public class XListView extends ListView implements View.OnClickListener {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView headerText;
	private final TextView footerText;
	private final int refreshHeight;
	private IXListViewListener listener;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime = "";
	private int totalItemCount;
	private int currentItemCount;
	private float headerHeight;
	private float lastY;

	public XListView(Context context) {
		super(context);
		refreshHeight = DisplayUtil.dip2px(context, 60);
		LinearLayout header = new LinearLayout(context);
		headerText = createText(context);
		header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0));
		addHeaderView(header, null, false);
		footerText = createText(context);
		footerText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footerText.setOnClickListener(this);
		addFooterView(footerText, null, false);
		setPullLoadEnable(false);
	}

	private TextView createText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.DKGRAY);
		return text;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
		updateFooter();
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void setTotalItemCount(int count) {
		totalItemCount = count;
		updateFooter();
	}

	public void setCurrentItemCount(int count) {
		currentItemCount = count;
		updateFooter();
	}

	private void updateFooter() {
		footerText.setText(loading ? "正在加载..." : "加载更多 (" + currentItemCount + "/" + totalItemCount + ")");
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		updateFooter();
	}

	private void setHeaderHeight(float height) {
		headerHeight = Math.max(height, 0);
		headerText.getLayoutParams().height = (int) headerHeight;
		headerText.setText(refreshing ? "正在刷新..." : (headerHeight > refreshHeight ? "松开刷新" : "下拉刷新") + "\n" + refreshTime);
		headerText.requestLayout();
	}

	@Override
	public void onClick(View v) {
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			updateFooter();
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				setHeaderHeight(headerHeight + deltaY / 1.8f);
			}
			break;
		default:
			if (pullRefreshEnable && !refreshing && headerHeight > refreshHeight && listener != null) {
				refreshing = true;
				setHeaderHeight(refreshHeight);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
