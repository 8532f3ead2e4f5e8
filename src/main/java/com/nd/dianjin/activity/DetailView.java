/*
 * Builds, entirely in code, the vertical detail screen for one offered app: a styled title bar
 * with a back button, a white scrolling body, and a bottom container holding an ActionBar. The
 * constructor resolves the OfferWallStyle from an index, then initLayout assembles the pieces top
 * to bottom. createScrollContainer pulls in createDetailContent, which nests the icon and info
 * rows, the description block and the screenshot gallery. Views that callers fill or wire up are
 * stored in public fields during construction. The view listens to its own gallery to move the
 * page indicator, and startDownload hands the action bar to the shared DownloadReceiver.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform.OfferWallStyle;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.customcontrol.DownloadProgressBar;
import com.nd.dianjin.customcontrol.PageGallery;
import com.nd.dianjin.other.ButtonFactory;
import com.nd.dianjin.other.TitleTextFactory;
import com.nd.dianjin.other.BackgroundDrawables;
import com.nd.dianjin.other.AppInfo;
import com.nd.dianjin.other.DisplayUtil;
import com.nd.dianjin.other.ScreenshotAdapter;
import com.nd.dianjin.utility.GalleryIndicator;

public class DetailView extends LinearLayout implements OnItemSelectedListener
{
    /**
     * Passed as the tag, together with the action bar, to DownloadReceiver.register in
     * startDownload; it is a different string from the tag DownloadManagerActivity registers with.
     */
    private final String logTag = "DetailActivity";
    /**
     * Set once in the constructor and read by the button, title, colour and background lookups
     * below, so it must be assigned before initLayout runs.
     */
    private OfferWallStyle style;

    private Context context;
    /**
     * Created in initLayout and placed in the bottom container; getDownloadProgress and
     * startDownload both dereference it.
     */
    private ActionBar actionBar;

    public Button backButton;
    public ImageView iconView;
    public Gallery screenshotGallery;
    public ScreenshotAdapter galleryAdapter;
    public GalleryIndicator galleryIndicator;

    public TextView appNameView;
    public TextView versionView;
    public TextView downloadCountView;
    public TextView updateDateView;
    public TextView shortDescriptionView;
    public TextView fullDescriptionView;
    public TextView expandButton;

    /**
     * Slot selectors for createInfoRow; being final with constant initializers makes them constant
     * variables, which the switch there needs for its case labels.
     */
    private final int versionSlot = 0;
    private final int downloadCountSlot = 1;
    private final int updateDateSlot = 2;

    public ActionBar getActionBar()
    {
        return actionBar;
    }

    /**
     * Reads the action bar's progressBar field; actionBar is always set once the constructor has
     * returned, because the constructor calls initLayout.
     */
    public DownloadProgressBar getDownloadProgress()
    {
        return actionBar.progressBar;
    }
    /**
     * Order matters: setStyle must run before initLayout because the title bar, buttons and action
     * bar all read style. A styleValue outside the OfferWallStyle range makes setStyle throw
     * ArrayIndexOutOfBoundsException.
     */
    public DetailView(final Context context, final int styleValue)
    {
        super(context);
        this.context = context;
        setStyle(styleValue);
        initLayout();
    }

    /**
     * Stacks three children vertically: the fixed-height title bar, the scroll container, and a
     * wrap-content container for the action bar. The scroll view has weight 1, so it takes
     * whatever height the other two leave, which keeps the action bar pinned at the bottom while
     * the details scroll.
     */
    private void initLayout()
    {
        LayoutParams layout = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(layout);

        // titleBar
        this.addView(createTitleBar());

        // detail content, wrapped with scrollView
        this.addView(createScrollContainer());

        LinearLayout contentLayout = new LinearLayout(context);
        LayoutParams content = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The same WRAP_CONTENT params object is given to the action bar and to its container, so
        // the CENTER gravity set next applies to both.
        actionBar = new ActionBar(getContext(), style);
        actionBar.setLayoutParams(content);
        ((LinearLayout.LayoutParams) content).gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(content);
        contentLayout.addView(actionBar);

        this.addView(contentLayout);
    }

    /**
     * Create detail content, including icon, application name and it's
     * description
     */
    private LinearLayout createDetailContent()
    {
        LinearLayout detailLayout = createLinearLayout(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
                LinearLayout.VERTICAL);

        // Top row: the 90-dip icon on the left and a text column that, with weight 1, fills the
        // remaining width.
        LinearLayout topLayout = createLinearLayout(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams topParm = (LinearLayout.LayoutParams) topLayout
                .getLayoutParams();
        topParm.setMargins(0, DisplayUtil.dip2px(getContext(), 6), 0,
                DisplayUtil.dip2px(getContext(), 6));
        topParm.gravity = Gravity.CENTER_VERTICAL;
        topLayout.setLayoutParams(topParm);

        iconView = createIconView();
        LinearLayout topRightLayout = createLinearLayout(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
                LinearLayout.VERTICAL);
        LinearLayout.LayoutParams topRightParm = (LinearLayout.LayoutParams) topRightLayout
                .getLayoutParams();
        topRightParm.weight = 1.0f;
        final int margins = DisplayUtil.dip2px(getContext(), 10);
        topRightParm.setMargins(0, margins, 0, margins);
        topRightParm.gravity = Gravity.CENTER_VERTICAL;
        topRightLayout.setLayoutParams(topRightParm);

        // The name starts empty and is filled later through the public appNameView field; the cast
        // below works because createTitleText always attaches LinearLayout.LayoutParams.
        appNameView = createTitleText("");
        appNameView.setId(300004);
        ((LinearLayout.LayoutParams) appNameView.getLayoutParams()).bottomMargin = DisplayUtil
                .dip2px(getContext(), 5);
        ((LinearLayout.LayoutParams) appNameView.getLayoutParams()).rightMargin = DisplayUtil
                .dip2px(getContext(), 10);
        ((LinearLayout.LayoutParams) appNameView.getLayoutParams()).weight = 1;

        topRightLayout.addView(appNameView);
        // One row per slot, in version, download count, update date order; each call also stores
        // that row's value view in the matching public field.
        topRightLayout.addView(createInfoRow(versionSlot));
        topRightLayout.addView(createInfoRow(downloadCountSlot));
        topRightLayout.addView(createInfoRow(updateDateSlot));

        // A grey divider exactly 1 pixel high (the height is raw pixels, not passed through
        // dip2px) between the top row and the description block.
        View splitLine = new View(getContext());
        splitLine.setBackgroundColor(Color.parseColor("#666666"));
        splitLine.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 1));

        LinearLayout appDesContent = createDescriptionLayout();

        topLayout.addView(iconView);
        topLayout.addView(topRightLayout);

        detailLayout.addView(topLayout);
        detailLayout.addView(splitLine);
        detailLayout.addView(appDesContent);

        return detailLayout;
    }

    private RelativeLayout createTitleBar()
    {
        RelativeLayout titleBarLayout = new RelativeLayout(getContext());
        BackgroundDrawables.getDrawable(getContext(), "dianjn_main_title_bg.png");

        // The background image name comes from BackgroundDrawables.titleBackgrounds, keyed by the
        // current style.
        titleBarLayout.setBackgroundDrawable(BackgroundDrawables.getDrawable(getContext(),
                BackgroundDrawables.titleBackgrounds.get(style)));

        // Fixed height of 46 dip via dip2px; the title bar does not grow with its content.
        LayoutParams layoutParm = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, DisplayUtil.dip2px(getContext(), 46));
        titleBarLayout.setLayoutParams(layoutParm);

        // No click listener is attached here; the public backButton field is where the owner
        // reaches the button.
        backButton = new ButtonFactory(getContext(), style)
                .createButton(ButtonFactory.ButtonType.BACK);
        backButton.setId(300007);

        TitleTextFactory appNameTitle = new TitleTextFactory(getContext(), style);
        TextView titleText = appNameTitle.createText(TitleTextFactory.TextType.TITLE);
        titleText.setText("应用详情");

        titleBarLayout.addView(backButton);
        titleBarLayout.addView(titleText);

        return titleBarLayout;
    }

    /**
     * White background and weight 1 with WRAP_CONTENT height, so inside the vertical root the
     * scroll view absorbs the leftover space. A ScrollView takes a single direct child, which is
     * why the whole body is built as one LinearLayout.
     */
    private ScrollView createScrollContainer()
    {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setId(300006);
        LayoutParams layoutParm = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layoutParm).weight = 1.0f;
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setLayoutParams(layoutParm);

        scrollView.addView(createDetailContent());
        return scrollView;
    }

    /**
     * Builds one horizontal label-plus-value row for the given slot and stores the value view in
     * versionView, downloadCountView or updateDateView. An unknown slot yields an empty row that
     * still gets the 3-dip bottom margin; calling twice with the same slot replaces the stored
     * field with the newer view.
     */
    public LinearLayout createInfoRow(final int what)
    {
        LinearLayout infoRow = new LinearLayout(getContext());
        LayoutParams layoutParm = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        String versionStr = "版本:";

        switch (what) {
            case versionSlot:
                versionView = createInfoField(300002, versionStr,
                        infoRow);

                break;
            case downloadCountSlot:
                downloadCountView = createInfoField(
                        300001, "总下载数:", infoRow);

                break;
            case updateDateSlot:
                updateDateView = createInfoField(300003,
                        "更新日期:", infoRow);

                break;
            default:
                break;
        }
        layoutParm.bottomMargin = DisplayUtil.dip2px(getContext(), 3);
        infoRow.setLayoutParams(layoutParm);

        return infoRow;
    }

    /**
     * Adds a grey label TextView and then an empty grey value TextView carrying the given ID to
     * infoRowLayout, in that order, so the value sits right of the label. Only the value view is
     * returned, since the label text is fixed here.
     */
    private TextView createInfoField(
            final int infoFieldTextId,
            final String infoFieldText,
            final LinearLayout infoRowLayout)
    {
        TextView infoFieldViewTitle = new TextView(getContext());
        LayoutParams parm = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        infoFieldViewTitle.setLayoutParams(parm);
        infoFieldViewTitle.setText(infoFieldText);
        infoFieldViewTitle.setTextColor(Color.parseColor("#666666"));
        infoRowLayout.addView(infoFieldViewTitle);

        TextView infoFieldView = new TextView(getContext());
        infoFieldView.setId(infoFieldTextId);
        parm = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        infoFieldView.setLayoutParams(parm);
        infoFieldView.setTextColor(Color.parseColor("#666666"));

        infoRowLayout.addView(infoFieldView);
        return infoFieldView;
    }

    /**
     * Vertical section holding a heading, the description area, the expand toggle and the
     * screenshots section, in that order, with 10-dip margins on all four sides.
     */
    public LinearLayout createDescriptionLayout()
    {
        LinearLayout descriptionLayout = new LinearLayout(getContext());
        LayoutParams layoutParm = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        descriptionLayout.setOrientation(LinearLayout.VERTICAL);

        ((LinearLayout.LayoutParams) layoutParm).setMargins(
                DisplayUtil.dip2px(getContext(), 10),
                DisplayUtil.dip2px(getContext(), 10),
                DisplayUtil.dip2px(getContext(), 10),
                DisplayUtil.dip2px(getContext(), 10));
        TextView title = createTitleText("应用介绍");

        // Both description views go into one FrameLayout so they occupy the same spot; with the
        // short view VISIBLE and the full view GONE, only the short text shows at first. The
        // 20-dip right padding keeps the text off the right edge.
        FrameLayout introductionLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        introductionLayout.setLayoutParams(parm);
        introductionLayout.setPadding(0, 0, DisplayUtil.dip2px(getContext(), 20), 0);

        shortDescriptionView = createDescriptionView();
        // setLines(3) fixes the height at exactly three lines whatever the text length.
        shortDescriptionView.setLines(3);
        shortDescriptionView.setVisibility(View.VISIBLE);
        fullDescriptionView = createDescriptionView();
        fullDescriptionView.setVisibility(View.GONE);

        introductionLayout.addView(shortDescriptionView);
        introductionLayout.addView(fullDescriptionView);

        // The toggle is created GONE and clickable, with no listener; it is reached through the
        // public expandButton field.
        expandButton = createExpandButton();

        descriptionLayout.setLayoutParams(layoutParm);
        descriptionLayout.addView(title);
        descriptionLayout.addView(introductionLayout);
        descriptionLayout.addView(expandButton);
        descriptionLayout.addView(createScreenshotsLayout());
        return descriptionLayout;
    }

    public LinearLayout createScreenshotsLayout()
    {
        LinearLayout screenshotLayout = new LinearLayout(getContext());
        LayoutParams layoutParm = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);

        screenshotLayout.setOrientation(LinearLayout.VERTICAL);
        screenshotLayout.setLayoutParams(layoutParm);

        TextView screenShotTitle = createTitleText("应用截图");
        ((LinearLayout.LayoutParams) screenShotTitle.getLayoutParams())
                .setMargins(0, 0, 0, DisplayUtil.dip2px(getContext(), 10));

        // A PageGallery is stored in the Gallery-typed public field; registering this view as its
        // selection listener lets onItemSelected move galleryIndicator.
        screenshotGallery = new PageGallery(getContext());
        layoutParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        screenshotGallery.setLayoutParams(layoutParm);
        screenshotGallery.setSpacing(DisplayUtil.dip2px(getContext(), 60));
        screenshotGallery.setGravity(Gravity.CENTER_HORIZONTAL);
        screenshotGallery
                .setOnItemSelectedListener(this);
        // The adapter is constructed with null as its second argument; the public galleryAdapter
        // field keeps the handle to it.
        galleryAdapter = new ScreenshotAdapter(
                context, null);
        screenshotGallery.setAdapter(galleryAdapter);

        galleryIndicator = new GalleryIndicator(getContext());
        layoutParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        galleryIndicator.setLayoutParams(layoutParm);
        screenshotLayout.addView(screenShotTitle);
        screenshotLayout.addView(screenshotGallery);
        screenshotLayout.addView(galleryIndicator);

        return screenshotLayout;
    }

    /**
     * Shared builder for both description views, so the short and full text get the same grey
     * colour and full-width layout.
     */
    private TextView createDescriptionView()
    {
        TextView shortDescription = new TextView(getContext());
        shortDescription.setTextColor(Color.parseColor("#666666"));
        shortDescription.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        return shortDescription;
    }

    /**
     * Black heading at 18 (the default unit of setTextSize is sp) with LinearLayout.LayoutParams;
     * callers cast getLayoutParams to that type to add margins and weight, so changing the params
     * type would break them.
     */
    private TextView createTitleText(final String title)
    {
        TextView titleTextView = new TextView(getContext());
        LayoutParams layoutParm = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        titleTextView.setText(title);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextSize(18);
        titleTextView.setLayoutParams(layoutParm);

        return titleTextView;
    }

    /**
     * The bare LayoutParams name resolves to LinearLayout.LayoutParams because DetailView extends
     * LinearLayout, which is why createDetailContent can cast the result back and set margins,
     * weight and gravity.
     */
    private LinearLayout createLinearLayout(final int width,
            final int height,
            final int orientation)
    {
        LinearLayout layout = new LinearLayout(getContext());

        LayoutParams layoutParm = new LayoutParams(width, height);
        layout.setOrientation(orientation);
        layout.setLayoutParams(layoutParm);
        return layout;
    }

    /**
     * Text colour comes from BackgroundDrawables.textColors keyed by style; the button sits at the
     * right with a 10-dip top margin and a 15-dip right margin.
     */
    private TextView createExpandButton()
    {
        TextView expandButton = new TextView(getContext());
        expandButton.setId(300011);
        expandButton.setText("+展开");
        expandButton.setTextColor(BackgroundDrawables.textColors.get(style));
        expandButton.setGravity(Gravity.CENTER);
        expandButton.setTextSize(10);
        expandButton.setVisibility(View.GONE);
        expandButton.setClickable(true);
        LayoutParams buttonLayoutParm = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        buttonLayoutParm.gravity = Gravity.RIGHT;
        buttonLayoutParm.setMargins(0, DisplayUtil.dip2px(getContext(), 10),
                DisplayUtil.dip2px(getContext(), 15), 0);
        expandButton.setLayoutParams(buttonLayoutParm);
        return expandButton;
    }

    /**
     * A 90 by 90 dip icon with 10-dip margins on each side; the placeholder image is set as the
     * background, and FIT_XY stretches any image drawn on top to the full box.
     */
    private ImageView createIconView()
    {
        ImageView iconView = new ImageView(getContext());
        LayoutParams layoutParm = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(getContext(), 90),
                DisplayUtil.dip2px(getContext(), 90));
        iconView.setId(300005);

        final int margin = DisplayUtil.dip2px(getContext(), 10);
        layoutParm.setMargins(margin,
                margin, margin, margin);

        iconView.setBackgroundDrawable(BackgroundDrawables.getDrawable(getContext(),
                "dianjin_default_img.png"));
        iconView.setScaleType(ScaleType.FIT_XY);
        iconView.setLayoutParams(layoutParm);
        return iconView;
    }

    /**
     * Maps the index to the enum constant by declaration order, so 0 picks the first
     * OfferWallStyle; no range check is made.
     */
    private void setStyle(final int s)
    {
        style = OfferWallStyle.values()[s];
    }

    /**
     * Passes the action bar, the app's download URL and logTag to the shared DownloadReceiver,
     * then gives the app to the action bar; app must be non-null, since getDownloadUrl is called
     * on it first.
     */
    public void startDownload(final AppInfo app)
    {
        DownloadReceiver.getInstance().register(actionBar, app.getDownloadUrl(), logTag);
        actionBar.setApp(app);
    }

    /**
     * Nothing to do when the selection clears; the indicator keeps its last position.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {

    }

    /**
     * Keeps the page indicator in step with the gallery, e.g. moving to the third screenshot
     * (position 2) selects indicator position 2.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent,
            final View view, final int position, final long id)
    {
        galleryIndicator.setSelection(position);
    }
}
