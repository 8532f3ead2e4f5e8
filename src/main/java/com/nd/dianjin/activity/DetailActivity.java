/*
 * Shows one app's detail screen in a DetailView built from intent extras: a style integer, an
 * orientation code and the serialized AppInfo under "detail". onCreate fills the view and
 * registers the view's download-progress listener with the DownloadReceiver singleton under this
 * class's simple name. It then sends a detail request that a DetailResponseListener answers, and
 * onDestroy unregisters under the same tag. onResume rechecks the install state and refreshes the
 * download control, and onClick handles back and expand/collapse by view id.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.other.AppDetailRequest;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.AppInstaller;
import com.nd.dianjin.other.DetailResponseListener;
import com.nd.dianjin.other.DisplayUtil;
import com.nd.dianjin.other.ImageDownloader;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.RequestHelper;

import java.text.DecimalFormat;

public class DetailActivity extends Activity implements View.OnClickListener {
	private DetailView detailView;
	private AppInfo appInfo;
	private ImageDownloader imageDownloader;

	/**
	 * Static accessors that give other classes the private view and image loader of a given
	 * activity.
	 */
	public static DetailView getDetailView(DetailActivity detailActivity) {
		return detailActivity.detailView;
	}

	public static ImageDownloader getImageDownloader(DetailActivity detailActivity) {
		return detailActivity.imageDownloader;
	}

	// 添加Log使用的TAG
	private String logTag = DetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		int backgroundStyle = getIntent().getIntExtra("style", 0);
		detailView = new DetailView(this, backgroundStyle);
		setContentView(detailView);
		int orientation = getIntent().getIntExtra("oriention", 0);
		applyOrientation(orientation);
		// Later lines dereference appInfo, so the "detail" extra must be present.
		appInfo = (AppInfo) getIntent().getSerializableExtra("detail");
		loadAppDetail();
		DownloadReceiver.getInstance().register(
				detailView.getDownloadProgress(), appInfo.getDownloadUrl(),
				logTag);
		imageDownloader = ImageDownloader
				.create(this, "dianjin_default_img.png");
		// request detail
		requestDetail(this, appInfo.getId());
		// Set true only after the listener is registered; onDestroy clears it again.
		DownloadReceiver.getInstance().receiverActive = true;
	}

	@Override
	protected void onDestroy() {
		// Uses the same tag that onCreate registered with.
		DownloadReceiver.getInstance().unregister(logTag);
		DownloadReceiver.getInstance().receiverActive = false;
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void loadAppDetail() {
		detailView.appNameView.setText(appInfo.getName());
		@SuppressWarnings("deprecation")
		DecimalFormat sizeFormatter = (DecimalFormat) DecimalFormat
				.getInstance();
		// Groups digits by three; for example, 1234567 downloads show as 1,234,567 in a locale
		// that uses commas.
		sizeFormatter.setGroupingSize(3);

		detailView.downloadCountView.setText(sizeFormatter.format(appInfo
				.getDownloadTimes()));
		detailView.expandButton.setOnClickListener(this);
		String size = DisplayUtil.formatSize(this, appInfo.getSize());

		detailView.versionView.setText(String.format("%s | %s",
				appInfo.getVersion(), size));

		detailView.galleryIndicator
				.setCount(detailView.screenshotGallery.getCount());
		detailView.startDownload(appInfo);
		detailView.getActionBar().progressBar.setTotalFileSize(appInfo.getSize());
		detailView.backButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		// Clears any pending install before the state is checked again and the download control is
		// refreshed.
		AppInstaller.pendingInstall = null;
		AppInstaller.checkInstallState(this, appInfo);
		detailView.startDownload(appInfo);
		super.onResume();
	}

	private <T> void requestDetail(Context context, int appId) {
		Logger.debug(logTag, "request方法");
		AppDetailRequest request = new AppDetailRequest(DetailActivity.this);
		request.setAction((short) 2008);
		request.setEncryptionMethod((byte) 2);
		request.setAppId(appId);
		new RequestHelper().sendRequest(context, request,
				new DetailResponseListener(DetailActivity.this));

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The cases compare against fixed view ids, so only views carrying these ids trigger
		// anything.
		case 300007:// 返回
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case 300011:// 展开/收缩
			// Swaps which description is visible and flips the button label to match.
			if (detailView.shortDescriptionView.getVisibility() == View.VISIBLE) {
				detailView.shortDescriptionView.setVisibility(View.GONE);
				detailView.fullDescriptionView.setVisibility(View.VISIBLE);

				detailView.expandButton.setText("-收缩");

			} else {
				detailView.shortDescriptionView.setVisibility(View.VISIBLE);
				detailView.fullDescriptionView.setVisibility(View.GONE);

				detailView.expandButton.setText("+展开");
			}
			break;
		}

	}

	/**
	 * 0 gives landscape, 1 gives portrait, and any other value follows the sensor; a missing extra
	 * defaults to 0, which means landscape.
	 */
	private void applyOrientation(int orientation) {
		if (orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

	}

}
