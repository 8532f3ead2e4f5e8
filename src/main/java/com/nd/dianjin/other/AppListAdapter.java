package com.nd.dianjin.other;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 积分墙列表的行: 图标, 名称, 奖励与安装状态按钮
 */
public class AppListAdapter extends BaseAdapter {
	public static final String[] STATE_TEXTS = { "下载", "升级", "暂停", "继续", "安装", "打开" };
	private final Context context;
	private final int listType;
	private final ImageDownloader imageDownloader;
	private int itemCount;

	public AppListAdapter(Context context, int listType) {
		this.context = context;
		this.listType = listType;
		this.imageDownloader = ImageDownloader.create(context, "dianjin_default_img.png");
	}

	private List<AppInfo> apps() {
		return AppInfoCache.getList(listType);
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void update(int index) {
		AppInstaller.checkInstallState(context, apps().get(index));
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return apps().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo app = apps().get(position);
		LinearLayout row = createRow(context, imageDownloader, app, 48);
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setTextSize(16);
		TextView reward = new TextView(context);
		reward.setText("激活获得" + app.getMoney() + app.getMoneyUnit() + app.getMoneyName());
		reward.setTextColor(0xffe07010);
		texts.addView(reward);
		row.addView(createStateButton(context, app));
		return row;
	}

	/**
	 * 一行: 图标与文字栏 (第二个子视图, 其中第一个是名称)
	 */
	static LinearLayout createRow(Context context, ImageDownloader imageDownloader, AppInfo app, int iconDip) {
		LinearLayout row = new LinearLayout(context);
		int padding = DisplayUtil.dip2px(context, 8);
		row.setPadding(padding, padding, padding, padding);
		row.setGravity(android.view.Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		int size = DisplayUtil.dip2px(context, iconDip);
		row.addView(icon, new LinearLayout.LayoutParams(size, size));
		imageDownloader.loadImage(app.getIconUrl(), icon);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(padding, 0, padding, 0);
		TextView name = new TextView(context);
		name.setText(app.getName());
		name.setTextColor(Color.BLACK);
		texts.addView(name);
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	static Button createStateButton(Context context, AppInfo app) {
		Button button = new Button(context);
		button.setText(STATE_TEXTS[app.getAppInstallState().ordinal()]);
		button.setFocusable(false);
		button.setOnClickListener(new StateButtonListener(context, app));
		return button;
	}
}
