package com.vivo.mobilead.unified.base.view.materialview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdLabelView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.util.AdTrackUtils;
import com.vivo.mobilead.util.ClickInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.viewinfo.ViewInfoUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Base of the ad's material views. The caller hands in the ad and its listeners with render and
 * learns the render result through its RenderListener; the subclasses lay the ad out in
 * initSizes from the parts built here.
 */
public abstract class AbstractMaterialView extends RelativeLayout {

    /** Told whether the ad rendered: its material is in place, or video stands in for it. */
    public interface RenderListener {
        void onRenderResult(AbstractMaterialView view, boolean success);
    }

    /** The container of the material, with the label, close and privacy bars laid over it. */
    public static class MaterialContainer extends RelativeLayout {

        public MaterialContainer(Context context) {
            super(context);
        }

        public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
            ClickInfoUtils.setOnAdWidgetClickListener(this, listener);
        }
    }

    /** Plays a video material, muted when asked, over and over. */
    public static class MaterialVideoView extends VideoView {

        public MaterialVideoView(Context context) {
            super(context);
        }

        public void bindData(AdModel adModel, String sourceAppend, String scene, final Boolean mute) {
            setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Only Boolean.TRUE mutes; false and null keep the player's volume.
                    if (Boolean.TRUE.equals(mute)) {
                        player.setVolume(0, 0);
                    }
                    // Loops, and starts as soon as it is prepared, with no call from outside.
                    player.setLooping(true);
                    start();
                }
            });
            // The prepared listener is set before the URI, so it is in place when the video starts
            // loading.
            setVideoURI(Uri.parse(adModel.getVideoUrl()));
        }
    }

    protected Context context;
    /**
     * Every dp size here is multiplied by scale, so a subclass must change it before render.
     */
    protected float scale = 1;
    protected AdModel adData;
    protected AdParams adParams;
    protected LinearLayout contentLayout;
    protected MaterialContainer materialContainer;
    protected MaterialVideoView videoView;
    protected ImageView coverImageView;
    protected View extraView;
    protected RelativeLayout closeContainer;
    protected View.OnClickListener closeClickListener;
    protected OnAdWidgetClickListener adWidgetClickListener;
    /** What the material is: 0 for the image or video in materialContainer. */
    protected int contentType;
    /**
     * Set only in render; a result reported before then is dropped.
     */
    private RenderListener renderListener;

    public AbstractMaterialView(Context context) {
        this(context, null, 0);
    }

    public AbstractMaterialView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The id lets the cover image align its top and bottom to this layout.
        contentLayout.setId(generateViewId());
        addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays the ad out. The listeners are set first, since the parts take them as they are built;
     * the render result follows once the material has loaded.
     */
    public void render(AdModel adModel, AdParams adParams, View.OnClickListener closeClickListener,
                       OnAdWidgetClickListener adWidgetClickListener, RenderListener renderListener) {
        this.adData = adModel;
        this.adParams = adParams;
        this.closeClickListener = closeClickListener;
        this.adWidgetClickListener = adWidgetClickListener;
        this.renderListener = renderListener;
        // 13 dp times scale on every side: at scale 0.5 and density 2 that is 13 px.
        int padding = DensityUtils.dip2px(context, 13 * scale);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        // getMinSize must return the width, then the height; both are scaled here like every other
        // size.
        int[] minSize = getMinSize();
        setMinimumWidth(DensityUtils.dip2px(context, minSize[0] * scale));
        setMinimumHeight(DensityUtils.dip2px(context, minSize[1] * scale));
        initSizes(adModel, adParams);
        // Must follow initSizes: the material container built there stays invisible until this
        // call.
        showContent();
    }

    protected abstract void initSizes(AdModel adModel, AdParams adParams);

    /** The minimum width and height of the view, in dp at scale 1. */
    protected abstract int[] getMinSize();

    protected abstract int getMaterialContainerWidth();

    protected abstract int getMaterialContainerHeight();

    /** Takes the material's image, or null when it could not be loaded. */
    public abstract void onImageLoaded(String url, Bitmap bitmap);

    protected abstract LinearLayout createRatingRow(AppInfo appInfo);

    protected abstract LinearLayout createLabelLayout(AdModel adModel, AdParams adParams);

    public abstract JSONObject getBtnCompntInfo();

    protected void onRenderResult(boolean success) {
        if (renderListener != null) {
            renderListener.onRenderResult(this, success);
        }
    }

    /** Shows the material, which stays hidden until then. */
    protected void showContent() {
        // A subclass that builds no material container makes this do nothing.
        if (materialContainer != null) {
            materialContainer.setVisibility(VISIBLE);
        }
    }

    /** Loads the material's image into onImageLoaded, on the UI thread. */
    protected void loadMaterial(String url) {
        // A null or empty URL reports a missing image at once, on the caller's thread, without a
        // load.
        if (TextUtils.isEmpty(url)) {
            onImageLoaded(url, null);
            return;
        }
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String picUrl, final Bitmap bitmap) {
                // Posted so that onImageLoaded runs on this view's UI thread, whichever thread the
                // loader calls back on.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(picUrl, bitmap);
                    }
                });
            }

            @Override
            public void onGifLoaded(String gifUrl, byte[] rawData, File imageFile) {
                // A GIF is shown as a still: BitmapFactory decodes only its first frame, and bytes
                // it cannot decode pass on null.
                onBitmapLoaded(gifUrl, BitmapFactory.decodeByteArray(rawData, 0, rawData.length));
            }
        });
    }

    protected MaterialContainer createImageContainer() {
        MaterialContainer container = new MaterialContainer(context);
        container.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Starts invisible so nothing shows before render is done; showContent reveals it.
        container.setVisibility(INVISIBLE);
        return container;
    }

    protected MaterialContainer createVideoContainer() {
        MaterialContainer container = createImageContainer();
        // The same invisible container, but black behind the video.
        container.setBackgroundColor(Color.BLACK);
        return container;
    }

    protected MaterialVideoView createVideoView() {
        MaterialVideoView video = new MaterialVideoView(context);
        // These are RelativeLayout params, so the video works only inside a RelativeLayout such as
        // MaterialContainer, where it fills and centres.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        video.setLayoutParams(params);
        return video;
    }

    protected ImageView createMainImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /** Registers the material's view for the ad's exposure report. */
    protected void registerAdView(View view, AdModel adModel) {
        AdTrackUtils.setup(context, 4, adModel, view);
    }

    /** Lays a faint copy of the material behind the content; it gets the material's image. */
    protected void initExtraViews(AdModel adModel) {
        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setAlpha(0.15f);
        // The ALIGN_TOP and ALIGN_BOTTOM rules override height 0 and stretch the cover to
        // contentLayout's height, not this view's.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        params.addRule(ALIGN_TOP, contentLayout.getId());
        params.addRule(ALIGN_BOTTOM, contentLayout.getId());
        // Index 0 puts it under every other child, so it draws behind the content.
        addView(coverImageView, 0, params);
    }

    protected AdLabelView createLabelView(Context context) {
        return new AdLabelView(context);
    }

    protected LinearLayout createLabelLayout(AdModel adModel, AdParams adParams, float[] corners) {
        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setGravity(Gravity.CENTER_VERTICAL);
        // corners takes eight values, an x and a y radius per corner, as GradientDrawable expects.
        labelLayout.setBackground(createRoundBackground(corners));
        labelLayout.addView(createLabelView(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return labelLayout;
    }

    protected GradientDrawable createRoundBackground(float[] r) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(r);
        return drawable;
    }

    /** The ad's description, in at most the given number of lines. */
    protected TextView createDescriptionView(int lines, AdModel adModel) {
        TextView description = new TextView(context);
        description.setMaxLines(lines);
        // When the text runs past the given lines, the last shown line ends in an ellipsis.
        description.setEllipsize(TextUtils.TruncateAt.END);
        // Sized in dp times scale, so the text ignores the user's font size setting.
        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * scale);
        description.setTextColor(Color.parseColor("#333333"));
        description.setText(adModel.getDescription());
        return description;
    }

    /** Tells where a download ad's app comes from: its developer, in small grey text. */
    protected void addSourceLabel(ViewGroup container, AdModel adModel, String sourceAppend) {
        TextView source = new TextView(context);
        source.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
        source.setTextColor(Color.GRAY);
        // Needs an app ad. A blank developer leaves just the 来源： prefix.
        source.setText("来源：" + adModel.getAppInfo().getDeveloper());
        container.addView(source);
    }

    /** The app's downloads, in 万 (ten thousand) or 亿 (a hundred million) past those. */
    protected String getDownloadCountText(AppInfo appInfo) {
        long count = appInfo.getDownloadCount();
        if (count >= 100000000L) {
            // count / 10^7 is rounded, then divided by 10: 123,456,789 gives 12.35, then 12, then
            // "1.2亿".
            return Math.round(count / 10000000.0) / 10.0 + "亿";
        }
        if (count >= 10000L) {
            // The same rounding in 万: 56,789 gives 56.79, then 57, then "5.7万". 10,000 shows as
            // "1.0万".
            return Math.round(count / 1000.0) / 10.0 + "万";
        }
        return String.valueOf(count);
    }

    /** The alpha of the extra view, the ad's other button, or "-1" without one. */
    public String getBtnAlpha() {
        // -1, as a string, stands for no button beside real alpha values.
        return extraView == null ? "-1" : String.valueOf(ViewInfoUtils.getAlpha(extraView));
    }

    /** The place of the extra view, the ad's other button, or "" without one. */
    public String getBtnCoordinate() {
        return ViewInfoUtils.getCoordinate(extraView);
    }
}
