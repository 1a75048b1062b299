/*
 * Shows a draw video ad bound into a plain Activity under Robolectric, printing results rather
 * than asserting them. It builds a vertical container with a small logo frame, a media frame and a
 * title, and parses the sample JSON into NativeAdInfo and AdMaterialMeta for
 * NativeDrawVideoAdRender. bindView then gets the two frames' ids. After the main looper runs what
 * binding posted, it inspects both frames, drives the video to its prepared state and prints the
 * controller's play status. It then saves a screenshot and releases the render.
 */
package com.bytedance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeRenderListener;
import com.bytedance.sdk.openadsdk.core.component.nativedraw.NativeDrawVideoAdRender;
import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.mediation.api.nativead.bind.params.MediationNativeParams;
import com.bytedance.sdk.openadsdk.render.nativead.info.AdViewInfo;
import com.bytedance.sdk.openadsdk.render.nativead.meta.AdMaterialMeta;
import com.jalbemex.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Binds a draw video ad from sample JSON into an app's view, in an Activity under Robolectric:
 * prints what was bound and the render result, and writes a screenshot to target/draw_video.png.
 * Run: mvn -q test -Dtest=DrawVideoAdExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawVideoAdExample {

    /**
     * The top-level slotId and landingUrl feed NativeAdInfo, which finds no showDuration here and
     * so keeps 0, meaning no time-over is posted; the material object feeds AdMaterialMeta. The
     * video URL's file scheme is what lets NativeVideoTsView.playVideo accept it.
     */
    static final String AD = "{\"slotId\":901,\"landingUrl\":\"https://example.com/farm\","
            + "\"material\":{\"title\":\"Star Farm\",\"videoUrl\":\"file:///sdcard/star_farm.mp4\"}}";

    @Test
    public void bindDrawVideoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout logo = new FrameLayout(activity);
        // Ids are needed because MediationNativeParams refers to the two slots by id, and a view
        // made in code has none until it is given one.
        logo.setId(View.generateViewId());
        // A 10 by 10 px logo slot; the width printed later shows whether binding resized it.
        container.addView(logo, 10, 10);
        FrameLayout media = new FrameLayout(activity);
        media.setId(View.generateViewId());
        container.addView(media, new LinearLayout.LayoutParams(-1, 360));
        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        container.addView(title);
        // Set before binding, so the container already sits in the resumed activity's window when
        // bindView runs.
        activity.setContentView(container);

        JSONObject json = new JSONObject(AD);
        AdMaterialMeta meta = new AdMaterialMeta(json.getJSONObject("material"));
        title.setText(meta.getTitle());
        NativeDrawVideoAdRender render = new NativeDrawVideoAdRender(activity, new NativeAdInfo(json), 9, meta);
        render.setNativeRenderListener(new NativeRenderListener() {
            @Override
            public void onRenderSuccess(View view) {
                System.out.println("render success: " + view.getClass().getSimpleName());
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                System.out.println("render failed: " + message);
            }
        });
        // The title is the only click view; the callback's null delegate makes its unoverridden
        // onClick and onTimeOver do nothing.
        render.bindView(activity, container, List.of(title), List.of(), List.of(),
                new NativeAdInteractionCallback(null) {
                    @Override
                    public void onShow(View view, AdViewInfo viewInfo) {
                        System.out.println("ad shown, slot " + viewInfo.getAdInfo().getSlotId());
                    }
                }, new MediationNativeParams(logo.getId(), media.getId()));
        // idle() runs only tasks that are due now; anything posted with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("logo slot: " + logo.getChildAt(0).getClass().getSimpleName() + " "
                + logo.getLayoutParams().width + "px");
        // The cast throws if binding left something other than a NativeVideoTsView first in the
        // media slot.
        NativeVideoTsView video = (NativeVideoTsView) media.getChildAt(0);
        System.out.println("media slot: " + video.getClass().getSimpleName());
        // Robolectric's VideoView decodes no video: tell it the file is ready, as a device's player would.
        shadowOf((VideoView) video.getChildAt(0)).getOnPreparedListener().onPrepared(new MediaPlayer());
        System.out.println("playing: " + render.getController().playStatus.isPlaying);
        // The container must have a non-zero size by now, or Bitmap.createBitmap in screenshot
        // throws.
        StartApp.screenshot(container, "target/draw_video.png");
        render.release();
    }
}
