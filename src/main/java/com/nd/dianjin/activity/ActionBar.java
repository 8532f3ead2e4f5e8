package com.nd.dianjin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.customcontrol.DownloadProgressBar;
import com.nd.dianjin.other.AppConstants.AppInstallState;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.AppListAdapter;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.CancelClickListener;
import com.nd.dianjin.other.ConfirmClickListener;
import com.nd.dianjin.other.DisplayUtil;
import com.nd.dianjin.other.StateButtonListener;

/**
 * 详情页底部: 按安装状态的按钮与下载进度
 */
public class ActionBar extends LinearLayout implements View.OnClickListener, DownloadReceiver.DownloadListener {
	public DownloadProgressBar progressBar;
	private final Button button;
	private AppInfo app;

	public ActionBar(Context context, OfferWallStyle style) {
		super(context);
		setOrientation(VERTICAL);
		int padding = DisplayUtil.dip2px(context, 8);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(0xffeeeeee);
		progressBar = new DownloadProgressBar(context, style);
		progressBar.setVisibility(GONE);
		addView(progressBar, new LayoutParams(LayoutParams.FILL_PARENT, DisplayUtil.dip2px(context, 8)));
		button = new Button(context);
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(BackgroundDrawables.textColors.get(style));
		button.setOnClickListener(this);
		addView(button, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setApp(AppInfo app) {
		this.app = app;
		button.setText(AppListAdapter.STATE_TEXTS[app.getAppInstallState().ordinal()]);
		AppInstallState state = app.getAppInstallState();
		boolean showProgress = state == AppInstallState.APP_DOWNLOADING || state == AppInstallState.APP_DOWNLOAD_PAUSE;
		progressBar.setVisibility(showProgress ? VISIBLE : GONE);
		progressBar.setProgress(app.getProgress());
	}

	@Override
	public void onClick(View v) {
		AppInstallState state = app.getAppInstallState();
		if (state == AppInstallState.APP_NOT_INSTALLED || state == AppInstallState.APP_CAN_UPDATE) {
			new AlertDialog.Builder(getContext()).setTitle(app.getName()).setMessage("确定下载该应用吗?")
					.setPositiveButton("下载", new ConfirmClickListener(this, app))
					.setNegativeButton("取消", new CancelClickListener(this)).show();
		} else {
			new StateButtonListener(getContext(), app).onClick(v);
		}
	}

	public static void downloadApp(ActionBar actionBar, AppInfo app) {
		StateButtonListener.download(actionBar.getContext(), app);
	}

	@Override
	public void onDownloadChanged(String url, AppInstallState state, int progress) {
		if (app != null && url.equals(app.getDownloadUrl())) {
			app.setAppInstallState(state);
			app.setProgress(progress);
			setApp(app);
		}
	}
}
