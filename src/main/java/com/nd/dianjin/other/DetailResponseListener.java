package com.nd.dianjin.other;

import android.text.Html;
import android.view.View;

import com.nd.dianjin.activity.DetailActivity;
import com.nd.dianjin.webservice.WebServiceListener;

import java.util.List;

public class DetailResponseListener extends WebServiceListener {
  final DetailActivity detailActivity;

  public DetailResponseListener(DetailActivity detailActivity) {
    this.detailActivity = detailActivity;
  }

  @Override
  public void onResponse(int code, Object result) {
    AppInfo appInfo = null;
    Logger.debug("DebugActivity", "request方法取到返回值了++responsecode=" + code);
    if (code == 0) {
      appInfo = (AppInfo) result;
      if (appInfo != null) {
        DetailActivity.getImageDownloader(this.detailActivity).loadImage(
            appInfo.getIconUrl(), DetailActivity
                .getDetailView(this.detailActivity).iconView);
        DetailActivity.getDetailView(this.detailActivity).updateDateView
            .setText(appInfo.getUpdateTime());
        List<String> screenshotsUrl = appInfo.getScreenshotsUrl();
        ScreenshotAdapter screenshotAdapter = new ScreenshotAdapter(
            this.detailActivity,
            screenshotsUrl
                .toArray(new String[screenshotsUrl.size()]));
        DetailActivity.getDetailView(this.detailActivity).screenshotGallery
            .setAdapter(screenshotAdapter);
        DetailActivity.getDetailView(this.detailActivity).shortDescriptionView.setText(
            Html.fromHtml(appInfo.getDesc()));
        DetailActivity.getDetailView(this.detailActivity).fullDescriptionView.setText(
            Html.fromHtml(appInfo.getDesc()));
        if (appInfo.getDesc().length() < 80) {
          DetailActivity.getDetailView(this.detailActivity).expandButton
              .setVisibility(View.GONE);
          DetailActivity.getDetailView(this.detailActivity).shortDescriptionView
              .setVisibility(View.GONE);
          DetailActivity.getDetailView(this.detailActivity).fullDescriptionView
              .setVisibility(View.VISIBLE);
        } else {
          DetailActivity.getDetailView(this.detailActivity).expandButton
              .setVisibility(View.VISIBLE);
          DetailActivity.getDetailView(this.detailActivity).shortDescriptionView
              .setVisibility(View.VISIBLE);
          DetailActivity.getDetailView(this.detailActivity).fullDescriptionView
              .setVisibility(View.GONE);
        }

        DetailActivity.getDetailView(this.detailActivity).galleryIndicator
            .setCount(appInfo.getScreenshotsUrl().size());
      }
    }
  }
}
