package com.nd.dianjin.customcontrol;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.OfferBanner.BackgroundStyle;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.other.AppConstants.AppInstallState;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.DisplayUtil;

/**
 * 下载进度条, 同时在 setRemainingText 给出的文字中显示剩余大小
 */
public class CustomProgressBar extends ProgressBar implements DownloadReceiver.DownloadListener {
	private TextView remainingText;
	private long totalFileSize;

	public CustomProgressBar(Context context, BackgroundStyle style) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { new ColorDrawable(0xffdddddd),
				new ClipDrawable(new ColorDrawable(BackgroundDrawables.textColors.get(OfferWallStyle.valueOf(style.name()))),
						Gravity.LEFT, ClipDrawable.HORIZONTAL) });
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		setProgressDrawable(drawable);
	}

	public void setRemainingText(TextView remainingText) {
		this.remainingText = remainingText;
	}

	public void setTotalFileSize(long totalFileSize) {
		this.totalFileSize = totalFileSize;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		if (remainingText != null) {
			remainingText.setText("剩余:" + DisplayUtil.formatSize(getContext(), (100 - progress) * totalFileSize / 100));
		}
	}

	@Override
	public void onDownloadChanged(String url, AppInstallState state, int progress) {
		setProgress(progress);
	}
}
