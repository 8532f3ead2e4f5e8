package com.nd.dianjin.other;

import android.view.View;
import android.widget.Button;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.activity.DownloadManagerActivity;

/**
 * 切换下载管理的编辑 (删除) 状态
 */
public class EditButtonListener implements View.OnClickListener {
	private final DownloadManagerActivity activity;
	private final Button button;

	public EditButtonListener(DownloadManagerActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		DownloadListAdapter adapter = DownloadManagerActivity.getAdapter(activity);
		boolean editMode = !adapter.isEditMode();
		adapter.setEditMode(editMode);
		OfferWallStyle style = DownloadManagerActivity.getStyle(activity);
		if (editMode) {
			button.setBackgroundDrawable(BackgroundDrawables.getStateDrawable(activity,
					(String) DownloadManagerActivity.getFinishClickBackgrounds(activity).get(style),
					(String) DownloadManagerActivity.getFinishBackgrounds(activity).get(style)));
		} else {
			button.setBackgroundDrawable(BackgroundDrawables.getStateDrawable(activity,
					(String) DownloadManagerActivity.getEditClickBackgrounds(activity).get(style),
					(String) DownloadManagerActivity.getEditBackgrounds(activity).get(style)));
		}
	}
}
