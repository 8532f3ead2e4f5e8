package com.nd.dianjin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.DownloadManager;
import com.nd.dianjin.other.SdkHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest extends SdkHost {

	private DetailActivity open(int index) {
		DianJinPlatform.initialize(app, 10, "key");
		Intent intent = new Intent(app, DetailActivity.class);
		intent.putExtra("detail", offered(DianJinPlatform.REQUEST_SOFTWARE, index));
		intent.putExtra("oriention", 1);
		intent.putExtra("style", OfferWallStyle.ORANGE.ordinal());
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		waitFor(() -> DetailActivity.getDetailView(activity).updateDateView.getText().length() > 0);
		return activity;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void detailShowsTheAppAndItsLongDescriptionToggles() {
		DetailActivity activity = open(1);
		DetailView view = DetailActivity.getDetailView(activity);
		String[] app = server.app(2);
		assertEquals(app[3], view.appNameView.getText().toString());
		assertTrue(view.versionView.getText().toString().startsWith(app[4] + " | "));
		assertEquals("2,037", view.downloadCountView.getText().toString());
		assertEquals(app[8], view.updateDateView.getText().toString());
		assertEquals(View.VISIBLE, view.shortDescriptionView.getVisibility());
		assertEquals(View.GONE, view.fullDescriptionView.getVisibility());
		assertEquals(10 * activity.getResources().getDisplayMetrics().scaledDensity, view.expandButton.getTextSize(), 0.01f);
		view.expandButton.performClick();
		assertEquals(View.VISIBLE, view.fullDescriptionView.getVisibility());
		assertEquals("-收缩", view.expandButton.getText().toString());
		assertEquals(app[9], view.fullDescriptionView.getText().toString());

		assertEquals(3, view.screenshotGallery.getAdapter().getCount());
		assertEquals(3, view.galleryIndicator.getCount());
		view.screenshotGallery.setSelection(2);
		waitFor(() -> view.galleryIndicator.getSelection() == 2);
		waitFor(() -> view.iconView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.iconView.getDrawable()).getBitmap().getWidth() == 96);

		view.backButton.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void shortDescriptionShowsWholeWithoutToggle() {
		DetailView view = DetailActivity.getDetailView(open(0));
		assertEquals(View.GONE, view.expandButton.getVisibility());
		assertEquals(View.VISIBLE, view.fullDescriptionView.getVisibility());
		assertEquals(server.app(1)[9], view.fullDescriptionView.getText().toString());
	}

	@Test
	public void actionBarDownloadsAfterItsDialog() {
		DetailActivity activity = open(2);
		ActionBar bar = DetailActivity.getDetailView(activity).getActionBar();
		AppInfo info = (AppInfo) activity.getIntent().getSerializableExtra("detail");
		Button button = (Button) bar.getChildAt(1);
		button.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> bar.progressBar.getVisibility() == View.VISIBLE && bar.progressBar.getProgress() > 0);
		waitFor(() -> "安装".equals(button.getText().toString()));
		assertEquals(100, bar.progressBar.getProgress());
		assertEquals(info.getSize(), new File(DownloadManager.getFilePath(app, info.getDownloadUrl())).length());
	}
}
