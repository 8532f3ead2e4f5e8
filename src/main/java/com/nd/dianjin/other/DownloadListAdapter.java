package com.nd.dianjin.other;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.customcontrol.DownloadProgressBar;

import java.util.List;

/**
 * 下载管理列表: 应用与游戏两组; 编辑状态下每行可删除
 */
public class DownloadListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	private static final String[] GROUP_NAMES = { "应用", "游戏" };
	private final Context context;
	private final List<AppDownloadBean>[] groups;
	private final OfferWallStyle style;
	private final ImageDownloader imageDownloader;
	private boolean editMode;

	@SuppressWarnings("unchecked")
	public DownloadListAdapter(Context context, List<AppDownloadBean> apps, List<AppDownloadBean> games, OfferWallStyle style) {
		this.context = context;
		this.groups = new List[] { apps, games };
		this.style = style;
		this.imageDownloader = ImageDownloader.create(context, "dianjin_default_img.png");
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups[groupPosition].size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups[groupPosition].get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView title = new TextView(context);
		int padding = DisplayUtil.dip2px(context, 6);
		title.setPadding(padding * 2, padding, padding, padding);
		title.setBackgroundColor(BackgroundDrawables.textColors.get(style));
		title.setTextColor(Color.WHITE);
		title.setText(GROUP_NAMES[groupPosition] + " (" + getChildrenCount(groupPosition) + ")");
		return title;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		AppInfo app = groups[groupPosition].get(childPosition).getAppBean();
		LinearLayout row = AppListAdapter.createRow(context, imageDownloader, app, 40);
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		DownloadProgressBar progressBar = new DownloadProgressBar(context, style);
		progressBar.setProgress(app.getProgress());
		texts.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(context, 8)));
		Button button = AppListAdapter.createStateButton(context, app);
		if (editMode) {
			button.setText("删除");
			button.setTag(app);
			button.setOnClickListener(this);
		}
		row.addView(button);
		return row;
	}

	/**
	 * 编辑状态下删除一行; 下载服务删除其任务, 文件与存储项
	 */
	@Override
	public void onClick(View v) {
		AppInfo app = (AppInfo) v.getTag();
		String url = app.getDownloadUrl();
		for (List<AppDownloadBean> group : groups) {
			group.remove(DownloadBeanStore.getInstance().getDownloadBeanByUrl(url));
		}
		DownloadManager.deleteTask(context, url);
		notifyDataSetChanged();
	}
}
