package com.nd.dianjin.other;

import android.text.Html;
import android.view.View;

import com.nd.dianjin.activity.DetailActivity;
import com.nd.dianjin.webservice.WebServiceListener;

import java.util.List;

public class DetailResponseListener extends WebServiceListener {
  final DetailActivity detailActivity;

  public DetailResponseListener(DetailActivity paramDetailActivity) {
    this.detailActivity = paramDetailActivity;
  }

  @Override
  public void onResponse(int paramInt, Object paramObject) {
    AppInfo localAppInfo = null;
    Logger.debug("DebugActivity", "request方法取到返回值了++responsecode=" + paramInt);
    if (paramInt == 0) {
      localAppInfo = (AppInfo) paramObject;
      if (localAppInfo != null) {
        DetailActivity.getImageDownloader(this.detailActivity).loadImage(
            localAppInfo.getIconUrl(), DetailActivity
                .getDetailView(this.detailActivity).iconView);
        DetailActivity.getDetailView(this.detailActivity).updateDateView
            .setText(localAppInfo.getUpdateTime());
        List<String> screenshotsUrl = localAppInfo.getScreenshotsUrl();
        ScreenshotAdapter screenshotAdapter = new ScreenshotAdapter(
            this.detailActivity,
            (String[]) screenshotsUrl
                .toArray(new String[screenshotsUrl.size()]));
        DetailActivity.getDetailView(this.detailActivity).screenshotGallery
            .setAdapter(screenshotAdapter);
        DetailActivity.getDetailView(this.detailActivity).shortDescriptionView.setText(
            Html.fromHtml(localAppInfo.getDesc()));
        DetailActivity.getDetailView(this.detailActivity).fullDescriptionView.setText(
            Html.fromHtml(localAppInfo.getDesc()));
        if (localAppInfo.getDesc().length() < 80) {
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
            .setCount(localAppInfo.getScreenshotsUrl().size());
      }
    }
  }
}
