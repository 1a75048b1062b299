/*
 * Runs the draw-video ad render under Robolectric. bind lays out logo, media and title views,
 * creates a render for a slot and a video URL, records render and interaction events in one list,
 * and binds with or without mediation params. The tests then drive the player through its shadow,
 * click views, and check started activities, the logo, the layout and the event order.
 */
package com.bytedance.sdk.openadsdk.core.component.nativedraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeRenderListener;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;
import com.bytedance.sdk.openadsdk.core.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.nativead.bind.params.MediationNativeParams;
import com.bytedance.sdk.openadsdk.render.nativead.info.AdViewInfo;
import com.bytedance.sdk.openadsdk.render.nativead.meta.AdMaterialMeta;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeDrawVideoAdRenderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final FrameLayout logo = new FrameLayout(activity);
    private final FrameLayout media = new FrameLayout(activity);
    private final View title = new View(activity);
    private final List<String> events = new ArrayList<>();

    private NativeDrawVideoAdRender bind(int slotId, String videoUrl, boolean withParams) throws Exception {
        // These ids match the two passed to MediationNativeParams below; with null params, neither
        // view is expected to be filled.
        logo.setId(11);
        media.setId(12);
        container.addView(logo, 10, 10);
        container.addView(media);
        // Media starts with a placeholder child, so index 0 after binding shows whether the
        // render's view took the first slot.
        media.addView(new View(activity));
        container.addView(title);
        activity.setContentView(container);
        // The slot id and video URL vary per test; the landing URL is the one later expected as a
        // started activity's data.
        NativeDrawVideoAdRender render = new NativeDrawVideoAdRender(activity,
                new NativeAdInfo(new JSONObject("{slotId:" + slotId + ",landingUrl:'https://example.com/ad'}")), 9,
                new AdMaterialMeta(new JSONObject("{videoUrl:'" + videoUrl + "'}")));
        render.setNativeRenderListener(new NativeRenderListener() {
            @Override
            public void onRenderSuccess(View view) {
                events.add("rendered");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                events.add("failed");
            }
        });
        // Title is the only view in the first list, and clicking it is expected to report a click.
        render.bindView(activity, container, List.of(title), List.of(), List.of(), new NativeAdInteractionCallback(null) {
            @Override
            public void onShow(View view, AdViewInfo viewInfo) {
                events.add("show");
            }

            @Override
            public void onClick(View view, AdViewInfo viewInfo) {
                events.add("click");
            }
        }, withParams ? new MediationNativeParams(11, 12) : null);
        return render;
    }

    /**
     * The player is the first child of the controller's video view, and tests use its shadow to
     * fire onPrepared or to start it.
     */
    private static VideoView player(NativeDrawVideoAdRender render) {
        return (VideoView) render.getController().getVideoView().getChildAt(0);
    }

    @Test
    public void bindsLogoAndVideoAndPassesEventsOn() throws Exception {
        NativeDrawVideoAdRender render = bind(1, "file:///ad.mp4", true);
        assertEquals(38, logo.getLayoutParams().width);
        assertSame(render.getLogoBitmap(), ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) logo.getChildAt(0)).getDrawable()).getBitmap());
        assertSame(render.getController().getVideoView(), media.getChildAt(0));
        // Binding is expected to log exactly one entry under the stats reporter's tag.
        assertEquals(1, ShadowLog.getLogsForTag(AdStatsReporter.TAG).size());

        // The test calls the prepared listener itself; with no slot config set, playback is
        // expected to start.
        shadowOf(player(render)).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(render.getController().playStatus.isPlaying);
        title.performClick();
        // Show comes before rendered, and the title click comes last.
        assertEquals(List.of("show", "rendered", "click"), events);
        // A title click is expected to open an ACTION_VIEW activity, and a tap on the video view
        // one whose data is the landing URL.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        render.getController().getVideoView().performClick();
        assertEquals("https://example.com/ad", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(render.createMediationManager() instanceof MediationNativeManagerDefault);
        render.release();
        assertFalse(render.getController().playStatus.isPlaying);
    }

    @Test
    public void noVideoOrAFailingPlayLeavesTheMediaSlotAlone() throws Exception {
        // Both an empty and a malformed URL are expected to give a null render and no video view
        // in media; views are cleared each round because bind adds them again.
        for (String url : new String[]{"", "not a url"}) {
            NativeDrawVideoAdRender render = bind(2, url, true);
            assertNull(render.render());
            assertFalse(media.getChildAt(0) instanceof com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView);
            container.removeAllViews();
            media.removeAllViews();
        }
    }

    @Test
    public void autoPlayModeThreeHoldsTheVideoAndMuteComesFromTheSlot() throws Exception {
        // The config is set for slot 3, the id that bind uses below, before binding; after
        // onPrepared the video is expected to stay paused and muted.
        AdConfigManager.getInstance().setSlotConfig(3, 3, true);
        NativeDrawVideoAdRender render = bind(3, "file:///ad.mp4", true);
        shadowOf(player(render)).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertFalse(render.getController().playStatus.isPlaying);
        assertTrue(render.getController().playStatus.isMuted);
    }

    @Test
    public void lastFrameScaleIsClampedAndATapPausesWhereInterruptible() throws Exception {
        Bitmap frame = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Each case pairs a requested last-frame scale with the expected pause icon width: 500
        // clamps to 200, 5 rises to 20, and 80 stays.
        int[][] cases = {{500, 200}, {5, 20}, {80, 80}};
        for (int[] scale : cases) {
            NativeDrawVideoAdRender render = new NativeDrawVideoAdRender(activity,
                    new NativeAdInfo(new JSONObject("{slotId:4}")), 9, new AdMaterialMeta(new JSONObject("{videoUrl:'file:///a.mp4'}")));
            render.setLastFrame(frame, scale[0]);
            render.setCanInterruptVideoPlay(true);
            // Each round's tap should reach this listener once, giving three events in all, and
            // should show the pause icon without starting any activity.
            render.setDrawVideoListener(() -> events.add("draw click"));
            ViewGroup video = (ViewGroup) render.render();
            View pauseIcon = video.getChildAt(1);
            assertEquals(scale[1], pauseIcon.getLayoutParams().width);
            player(render).start();
            video.performClick();
            assertEquals(View.VISIBLE, pauseIcon.getVisibility());
        }
        assertEquals(3, events.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nullParamsBindOnlyTheBase() throws Exception {
        NativeDrawVideoAdRender render = bind(5, "file:///ad.mp4", false);
        // Without params the logo stays empty and no video view is made, yet the title click still
        // reports, with no rendered event.
        assertEquals(0, logo.getChildCount());
        assertNull(render.getController().getVideoView());
        title.performClick();
        assertEquals(List.of("show", "click"), events);
    }
}
