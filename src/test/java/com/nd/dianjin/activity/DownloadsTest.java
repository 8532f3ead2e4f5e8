package com.nd.dianjin.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.other.AppConstants.AppInstallState;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.DownloadBeanStore;
import com.nd.dianjin.other.DownloadListAdapter;
import com.nd.dianjin.other.DownloadManager;
import com.nd.dianjin.other.SdkHost;
import com.nd.dianjin.other.StateButtonListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends SdkHost {

	private void press(AppInfo info) {
		new StateButtonListener(app, info).onClick(null);
	}

	@Test
	public void downloadPausesResumesInstallsAndLastsAcrossStarts() throws Exception {
		DianJinPlatform.initialize(app, 11, "key");
		AppInfo info = offered(DianJinPlatform.REQUEST_GAME, 9);
		File file = new File(DownloadManager.getFilePath(app, info.getDownloadUrl()));
		press(info);
		waitFor(() -> info.getProgress() > 0);
		press(info);
		waitFor(() -> info.getAppInstallState() == AppInstallState.APP_DOWNLOAD_PAUSE);
		long partial = file.length();
		assertTrue(partial > 0 && partial < info.getSize());
		assertEquals("pause", DownloadManager.getUrl(app, info.getDownloadUrl()));

		press(info);
		waitFor(() -> info.getAppInstallState() == AppInstallState.APP_DOWNLOADED_NOT_INSTALL);
		assertArrayEquals(server.packageBytes(info.getId()), Files.readAllBytes(file.toPath()));
		assertEquals(100, info.getProgress());

		press(info);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		Field instance = DownloadBeanStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppInfo stored = DownloadBeanStore.getInstance().getDownloadBeanByUrl(info.getDownloadUrl()).getAppBean();
		assertEquals(AppInstallState.APP_DOWNLOADED_NOT_INSTALL, stored.getAppInstallState());
		assertEquals(100, stored.getProgress());
	}

	@Test
	public void managerListsDownloadsByGroupAndDeletesInEditMode() {
		DianJinPlatform.initialize(app, 12, "key");
		AppInfo game = offered(DianJinPlatform.REQUEST_GAME, 0);
		StateButtonListener.download(app, game);
		waitFor(() -> game.getAppInstallState() == AppInstallState.APP_DOWNLOADED_NOT_INSTALL);
		File file = new File(DownloadManager.getFilePath(app, game.getDownloadUrl()));
		assertTrue(file.exists());

		DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		DownloadListAdapter adapter = DownloadManagerActivity.getAdapter(activity);
		assertEquals(0, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		RelativeLayout header = (RelativeLayout) content.getChildAt(0);
		ExpandableListView list = (ExpandableListView) content.getChildAt(1);
		assertEquals(adapter, list.getExpandableListAdapter());

		((Button) header.getChildAt(1)).performClick();
		assertTrue(adapter.isEditMode());
		ViewGroup row = (ViewGroup) adapter.getChildView(1, 0, true, null, list);
		Button delete = (Button) row.getChildAt(row.getChildCount() - 1);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		assertEquals(0, adapter.getChildrenCount(1));
		waitFor(() -> !file.exists());
		assertEquals(null, DownloadBeanStore.getInstance().getDownloadBeanByUrl(game.getDownloadUrl()));

		((Button) header.getChildAt(0)).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(View.GONE == list.getVisibility());
	}
}
