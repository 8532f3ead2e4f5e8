/*
 * Shows the entries held by DownloadBeanStore as an expandable list with application and game
 * groups, under a style-themed header that has back and edit buttons. onCreate reads the style
 * index and orientation from the launching Intent, fills the per-style image-name maps, builds the
 * view tree and registers the list with DownloadReceiver under logTag; onDestroy unregisters that
 * tag. The adapter built in onCreate is reused on the first onResume and rebuilt from the store on
 * every later resume. Static accessors expose the adapter, style and edit/finish image maps to
 * code holding the activity.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.other.DownloadBeanStore;
import com.nd.dianjin.other.ButtonFactory;
import com.nd.dianjin.other.TitleTextFactory;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.DisplayUtil;
import com.nd.dianjin.other.DownloadListAdapter;
import com.nd.dianjin.other.BackButtonListener;
import com.nd.dianjin.other.EditButtonListener;

import java.util.HashMap;

/**
 * 下载管理界面
 */
public class DownloadManagerActivity extends Activity
{
    private OfferWallStyle style;
    /**
     * Image names keyed by style; the maps are filled in onCreate before the view tree is built,
     * since createHeader and addDownloadButton look them up and a missing entry would give a null
     * name.
     */
    private HashMap<OfferWallStyle, String> navBarBackgrounds = new HashMap<OfferWallStyle, String>();

    private HashMap<OfferWallStyle, String> buttonClickBackgrounds = new HashMap<OfferWallStyle, String>();
    private HashMap<OfferWallStyle, String> buttonBackgrounds = new HashMap<OfferWallStyle, String>();

    private HashMap<OfferWallStyle, String> editBackgrounds = new HashMap<OfferWallStyle, String>();
    private HashMap<OfferWallStyle, String> editClickBackgrounds = new HashMap<OfferWallStyle, String>();

    private HashMap<OfferWallStyle, String> finishBackgrounds = new HashMap<OfferWallStyle, String>();
    private HashMap<OfferWallStyle, String> finishClickBackgrounds = new HashMap<OfferWallStyle, String>();

    private DownloadListAdapter adapter;

    private ExpandableListView expandableList;
    private String logTag = "DownloadManagerActivity";

    /**
     * The static accessors take the activity explicitly so other classes can read its private
     * state; the map getters return the activity's own map objects as raw HashMap, so callers get
     * untyped values.
     */
    public static DownloadListAdapter getAdapter(final DownloadManagerActivity activity)
    {
        return activity.adapter;
    }

    public static OfferWallStyle getStyle(final DownloadManagerActivity activity)
    {
        return activity.style;
    }

    public static HashMap getEditBackgrounds(
            final DownloadManagerActivity activity)
    {
        return activity.editBackgrounds;
    }

    public static HashMap getEditClickBackgrounds(
            final DownloadManagerActivity activity)
    {
        return activity.editClickBackgrounds;
    }

    public static HashMap getFinishBackgrounds(
            final DownloadManagerActivity activity)
    {
        return activity.finishBackgrounds;
    }

    public static HashMap getFinishClickBackgrounds(
            final DownloadManagerActivity activity)
    {
        return activity.finishClickBackgrounds;
    }

    /**
     * Order matters: the no-title feature must be requested before setContentView (called inside
     * createContentView), style must be set before the maps are read and views are built, and the
     * list must exist before it is registered.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Tells the first onResume to skip rebuilding, because createListView below already builds
        // a fresh adapter.
        skipInitialLoad = true;

        // Both extras default to 0 when absent, which means the first style and landscape
        // orientation.
        int s = getIntent().getIntExtra("style", 0);
        setStyleFromIndex(s);
        applyOrientation(getIntent().getIntExtra("oriention", 0));

        initNavBarBackgrounds();
        initButtonBackgrounds();
        initFinishBackgrounds();
        initEditBackgrounds();

        createContentView();

        // Registered under logTag; onDestroy unregisters with the same tag.
        DownloadReceiver.getInstance().register(expandableList, null, logTag);
    }

    private void initFinishBackgrounds()
    {
        finishBackgrounds.put(OfferWallStyle.PINK, "dianjin_finish_rosy.png");
        finishBackgrounds.put(OfferWallStyle.BROWN, "dianjin_finish_brown.png");
        finishBackgrounds.put(OfferWallStyle.BLUE, "dianjin_finish_blue.png");
        finishBackgrounds.put(OfferWallStyle.ORANGE, "dianjin_finish_orange.png");

        finishClickBackgrounds.put(OfferWallStyle.BLUE,
                "dianjin_finish_blue_click.png");
        finishClickBackgrounds.put(OfferWallStyle.PINK,
                "dianjin_finish_rosy_click.png");
        finishClickBackgrounds.put(OfferWallStyle.BROWN,
                "dianjin_finish_brown_click.png");
        finishClickBackgrounds.put(OfferWallStyle.ORANGE,
                "dianjin_finish_orange_click.png");
    }

    private void initNavBarBackgrounds()
    {
        navBarBackgrounds.put(OfferWallStyle.BLUE,
                "dianjin_backnavigationbg.png");
        navBarBackgrounds.put(OfferWallStyle.BROWN, "dianjin_navbar_brown.png");
        navBarBackgrounds.put(OfferWallStyle.PINK, "dianjin_navbar_pink.png");
        navBarBackgrounds.put(OfferWallStyle.ORANGE,
                "dianjin_navbar_orange.png");
    }

    private void initButtonBackgrounds()
    {
        buttonClickBackgrounds.put(OfferWallStyle.BLUE,
                "dianjin_bt_blue_click.png");
        buttonBackgrounds.put(OfferWallStyle.BLUE, "dianjin_bt_blue.png");

        buttonClickBackgrounds.put(OfferWallStyle.BROWN,
                "dianjin_bt_brown_click.png");
        buttonBackgrounds.put(OfferWallStyle.BROWN, "dianjin_bt_brown.png");

        buttonClickBackgrounds.put(OfferWallStyle.ORANGE,
                "dianjin_bt_orange_click.png");
        buttonBackgrounds.put(OfferWallStyle.ORANGE, "dianjin_bt_orange.png");

        buttonClickBackgrounds.put(OfferWallStyle.PINK,
                "dianjin_bt_rosy_click.png");
        buttonBackgrounds.put(OfferWallStyle.PINK, "dianjin_bt_rosy.png");
    }

    private void initEditBackgrounds()
    {
        editBackgrounds.put(OfferWallStyle.BLUE, "dianjin_edit_blue.png");
        editClickBackgrounds.put(OfferWallStyle.BLUE,
                "dianjin_edit_blue_click.png");

        editBackgrounds.put(OfferWallStyle.BROWN, "dianjin_edit_brown.png");
        editClickBackgrounds.put(OfferWallStyle.BROWN,
                "dianjin_edit_brown_click.png");

        editBackgrounds.put(OfferWallStyle.ORANGE, "dianjin_edit_orange.png");
        editClickBackgrounds.put(OfferWallStyle.ORANGE,
                "dianjin_edit_orange_click.png");

        editBackgrounds.put(OfferWallStyle.PINK, "dianjin_edit_rosy.png");
        editClickBackgrounds.put(OfferWallStyle.PINK,
                "dianjin_edit_rosy_click.png");
    }

    /**
     * Set true in onCreate and cleared at the end of every onResume, so only the resume right
     * after creation skips the reload.
     */
    private boolean skipInitialLoad = false;

    /**
     * The index must be within OfferWallStyle.values(); e.g. 1 picks the second declared style,
     * and an out-of-range extra throws ArrayIndexOutOfBoundsException.
     */
    private void setStyleFromIndex(final int index)
    {
        style = DianJinPlatform.OfferWallStyle.values()[index];
    }

    /**
     * On every resume but the first, rebuilds the adapter from the store's current application and
     * game lists and re-expands each group, so the list matches the store at resume time.
     */
    @Override
    protected void onResume()
    {
        if (!skipInitialLoad) {
            adapter =
                    new DownloadListAdapter(this,
                            DownloadBeanStore.getInstance().getApplicationList(),
                            DownloadBeanStore.getInstance().getGameList(), style);
            this.expandableList.setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                this.expandableList.expandGroup(i);
            }
        }
        skipInitialLoad = false;
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the registration made in onCreate, using the same tag.
        DownloadReceiver.getInstance().unregister(logTag);
        super.onDestroy();
    }

    private void createContentView()
    {
        LinearLayout contentLayout = new LinearLayout(this);

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        contentLayout.setLayoutParams(layout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // header
        contentLayout.addView(createHeader());

        // 列表背景
        contentLayout.setBackgroundDrawable(BackgroundDrawables.getDrawable(
                this,
                "dianjin_listviewbackground.png"));

        // Must run before the addView below, because it is what creates expandableList; adding
        // first would pass null.
        createListView();
        // 下载列表
        contentLayout.addView(expandableList);

        setContentView(contentLayout);
    }

    private RelativeLayout createHeader()
    {
        RelativeLayout header = new RelativeLayout(this);
        int heightPixels = DisplayUtil.dip2px(this, 50);
        LinearLayout.LayoutParams headerParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                heightPixels);
        header.setLayoutParams(headerParm);
        Drawable navBarDrawable = getNavBarDrawable(style);
        header.setBackgroundDrawable(navBarDrawable);
        // Children are added as back button, edit button, then title; a RelativeLayout draws in
        // child order, so later children draw on top where they overlap.
        addBackButton(header);
        // 编辑按钮
        addDownloadButton(header);
        // 标题
        addTitle(header);
        return header;
    }

    private Drawable getNavBarDrawable(final OfferWallStyle style)
    {
        return BackgroundDrawables.getDrawable(this, navBarBackgrounds.get(style));
    }

    private void addBackButton(final RelativeLayout header)
    {
        Button backButton =
                new ButtonFactory(this, style)
                        .createButton(ButtonFactory.ButtonType.BACK);
        backButton.setOnClickListener(new BackButtonListener(this));
        header.addView(backButton);
    }

    private void addTitle(final RelativeLayout header)
    {
        // Unlike the buttons, the title factory is built without the style argument.
        TextView titleTextView = new TitleTextFactory(this).createText(TitleTextFactory.TextType.TITLE);

        titleTextView.setText("下载管理");

        header.addView(titleTextView);
    }

    private void addDownloadButton(final RelativeLayout header)
    {
        // Starts from the ENTER_DOWNLOAD_MANAGER button type, then replaces its background with a
        // state drawable built from the current style's edit-click and edit images; the click
        // listener receives both the activity and the button.
        Button downloadButton =
                new ButtonFactory(this)
                        .createButton(ButtonFactory.ButtonType.ENTER_DOWNLOAD_MANAGER);

        downloadButton.setBackgroundDrawable(BackgroundDrawables
                .getStateDrawable(this,
                        editClickBackgrounds.get(style),
                        editBackgrounds.get(style)));

        downloadButton.setOnClickListener(new EditButtonListener(this, downloadButton));
        header.addView(downloadButton);
    }

    /**
     * setGroupIndicator(null) removes the default group indicator, and each group is expanded
     * right after the adapter is set, so every group shows open without user action.
     */
    private void createListView()
    {
        expandableList = new ExpandableListView(this);
        expandableList.setGroupIndicator(null);
        adapter =
                new DownloadListAdapter(
                        this,
                        DownloadBeanStore.getInstance().getApplicationList(),
                        DownloadBeanStore.getInstance().getGameList(), style);
        this.expandableList.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++)
            this.expandableList.expandGroup(i);
    }

    /**
     * Maps the launch extra: 0 gives landscape, 1 gives portrait, and any other value lets the
     * sensor decide.
     */
    private void applyOrientation(final int orientation)
    {
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
