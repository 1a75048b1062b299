/*
 * Builds and attaches a draw-style native video ad view. The constructor gives a
 * NativeDrawVideoController to the base class and registers a callback that relays show, click and
 * time-over events to the controller's current video view. render creates that view, wires player
 * status, clicks, load and interaction listeners onto the controller, reports stats and starts
 * playback. bindView binds the caller's container, fills the logo slot and places the rendered
 * view in the media slot. setLastFrame, setCanInterruptVideoPlay and setDrawVideoListener only
 * store values that render reads, so they must be called before render or bindView.
 */
package com.bytedance.sdk.openadsdk.core.component.nativedraw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeRenderListener;
import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;
import com.bytedance.sdk.openadsdk.core.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.core.utils.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.utils.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.media.api.draw.listener.DrawVideoListener;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.nativead.bind.params.MediationNativeParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.nativead.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.render.nativead.NativeRenderBase;
import com.bytedance.sdk.openadsdk.render.nativead.info.AdViewInfo;
import com.bytedance.sdk.openadsdk.render.nativead.meta.AdMaterialMeta;

import java.util.List;

public class NativeDrawVideoAdRender extends NativeRenderBase {
   private final Context context;
   private final NativeAdInfo adInfo;
   private NativeDrawVideoController controller;
   private Bitmap lastFrame;
   private AdMaterialMeta materialMeta;
   private int imageScale;
   private boolean canInterruptVideoPlay;
   /**
    * Field initializers run before the constructor body, so this callback already exists when it
    * is registered on the interaction manager; each method looks up the video view at call time,
    * so it reaches whichever view render bound last and does nothing while none exists.
    */
   private NativeAdInteractionCallback interactionListener = new NativeAdInteractionCallback(null) {
      @Override
      public void onShow(View view, AdViewInfo viewInfo) {
         NativeVideoTsView videoView = NativeDrawVideoAdRender.this.controller.getVideoView();
         if (videoView != null) {
            videoView.handleInteraction();
         }

      }

      @Override
      public void onClick(View view, AdViewInfo viewInfo) {
         NativeVideoTsView videoView = NativeDrawVideoAdRender.this.controller.getVideoView();
         if (videoView != null) {
            videoView.handleInteraction();
         }

      }

      @Override
      public void onTimeOver(AdViewInfo viewInfo) {
         NativeVideoTsView videoView = NativeDrawVideoAdRender.this.controller.getVideoView();
         if (videoView != null) {
            videoView.handleTimeOver();
         }

      }
   };
   private DrawVideoListener drawVideoListener;
   public NativeDrawVideoAdRender(Context context, NativeAdInfo adInfo, int adType, AdMaterialMeta materialMeta) {
      super(new NativeDrawVideoController(context, adInfo, adType, materialMeta));
      this.materialMeta = materialMeta;
      // The controller is read back from the base class through getController instead of being
      // kept from the super call, so this field and the base class hold the controller it returns.
      this.controller = this.getController();
      this.adInfo = adInfo;
      this.context = context;
      // Registered here so that interaction events from the manager are forwarded to the video
      // view even though that view is created later, in render.
      this.controller.getInteractionManager().setInteractionCallback(this.interactionListener);
   }

   @Override
   public View render() {
      // Without ad data or a context nothing is built or reported and null is returned.
      if (this.adInfo != null && this.context != null) {
         NativeVideoTsView videoView;
         if (this.controller.isVideoAvailable()) {
            try {
               // Any exception while building or wiring the view, including a failed
               // NativeDrawVideoTsView cast below, is caught and turns the result into null.
               videoView = this.controller.createVideoView(true);
               this.controller.bindVideoView(videoView);
               videoView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallback() {
                  @Override
                  public void onStatusChanged(boolean isPlaying, long currentTime, long duration, long bufferedTime, boolean isMuted, boolean isCompleted) {
                     // Copies each status report into the controller's shared playStatus, so code
                     // reading it sees the latest play position, buffering, mute and completion
                     // state.
                     NativeDrawVideoAdRender.this.controller.playStatus.isPlaying = isPlaying;
                     NativeDrawVideoAdRender.this.controller.playStatus.currentTime = currentTime;
                     NativeDrawVideoAdRender.this.controller.playStatus.duration = duration;
                     NativeDrawVideoAdRender.this.controller.playStatus.bufferedTime = bufferedTime;
                     NativeDrawVideoAdRender.this.controller.playStatus.isMuted = isMuted;
                     NativeDrawVideoAdRender.this.controller.playStatus.isCompleted = isCompleted;
                  }
               });
               videoView.setAdCreativeClickListener(new NativeVideoTsView.CreativeClickListener() {
                  @Override
                  public void onClick(View view, int clickType) {
                     // Clicks on the creative go through the interaction manager's click handler;
                     // if none is set, the click is dropped.
                     AdClickHandler clickHandler = NativeDrawVideoAdRender.this.controller.getInteractionManager().getClickHandler();
                     if (clickHandler != null) {
                        clickHandler.handleClick(view, clickType);
                     }

                  }
               });
               videoView.setVideoAdLoadListener(this.controller);
               videoView.setVideoAdInteractionListener(this.controller);
               // The slot id drives both the auto-play decision and the mute setting from
               // AdConfigManager.
               int slotId = AdInfoUtils.getSlotId(this.adInfo);
               videoView.setIsAutoPlay(this.shouldAutoPlay(slotId));
               videoView.setIsQuiet(AdConfigManager.getInstance().isMuted(slotId));
               ((NativeDrawVideoTsView)videoView).setCanInterruptVideoPlay(this.canInterruptVideoPlay);
               // A pause icon is set only if setLastFrame ran earlier; its scale is already
               // clamped to 20..200.
               if (this.lastFrame != null) {
                  ((NativeDrawVideoTsView)videoView).setPauseIcon(this.lastFrame, this.imageScale);
               }

               videoView.setDrawVideoListener(this.drawVideoListener);
            } catch (Exception e) {
               videoView = null;
            }
         } else {
            videoView = null;
         }

         // The stats report is sent on every render call that passes the null check, even when
         // video is unavailable or the view could not be built.
         AdStatsReporter.getInstance().withAdInfo(this.adInfo).withParams(this.controller.getReportParams()).report(this.controller.getReportExtras());
         // The view is returned only if video is available, the view was built and playVideo
         // starting at 0 returns true; otherwise the caller gets null.
         return !this.controller.isVideoAvailable() || videoView == null || !videoView.playVideo(0L, true, false) ? null : videoView;
      } else {
         return null;
      }
   }

   @Override
   public void bindView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, NativeAdInteractionCallback interactionCallback, MediationNativeParams params) {
      try {
         // Base binding gets the caller's click, creative and download views and interaction
         // callback, with null for the two other arguments.
         this.bindBaseView(container, null, clickViews, creativeViews, directDownloadViews, null, interactionCallback);
         View logoView;
         // With no params only the base binding happens; no logo is shown and no video is placed.
         if (params != null) {
            logoView = container.findViewById(params.getLogoViewId());
            if (logoView != null && this.getLogoBitmap() != null) {
               logoView.setVisibility(View.VISIBLE);
               // A container slot is cleared and given a new ImageView filling it, and the slot
               // itself is sized to 38 by 38 dp; an ImageView slot simply receives the bitmap.
               if (logoView instanceof ViewGroup) {
                  ((ViewGroup)logoView).removeAllViews();
                  ImageView logoImage = new ImageView(container.getContext());
                  logoImage.setImageBitmap(this.getLogoBitmap());
                  logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                  ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                  layoutParams.width = ViewUtils.dpToPx(container.getContext(), 38.0F);
                  layoutParams.height = ViewUtils.dpToPx(container.getContext(), 38.0F);
                  logoView.setLayoutParams(layoutParams);
                  ((ViewGroup)logoView).addView(logoImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
               } else if (logoView instanceof ImageView) {
                  ((ImageView)logoView).setImageBitmap(this.getLogoBitmap());
               }
            }

            FrameLayout mediaLayout = container.findViewById(params.getMediaViewId());
            if (mediaLayout != null) {
               // The logoView variable is reused to hold the rendered video view; a null result
               // returns early and leaves the media slot's current children in place.
               logoView = this.render();
               if (logoView == null) {
                  return;
               }

               // The view is detached from any earlier parent before it is added, since a view can
               // have only one parent.
               ViewUtils.removeFromParent(logoView);
               mediaLayout.removeAllViews();
               mediaLayout.addView(logoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
         }
      } catch (Throwable e) {
         // Any failure during binding, including one from render, is printed and swallowed, so the
         // caller gets no error.
         e.printStackTrace();
      }

   }

   @Override
   public void setNativeRenderListener(final NativeRenderListener listener) {
      if (this.controller != null) {
         // The listener is handed to the controller, which receives the video view's load and
         // interaction events.
         this.controller.setNativeRenderListener(listener);
      }

   }

   @Override
   public MediationNativeManager createMediationManager() {
      return new MediationNativeManagerDefault();
   }

   @Override
   public void setCanInterruptVideoPlay(boolean canInterrupt) {
      this.canInterruptVideoPlay = canInterrupt;
   }

   @Override
   public void setLastFrame(Bitmap lastFrame, int imageScale) {
      this.lastFrame = lastFrame;
      this.imageScale = imageScale;
      this.clampImageScale();
   }

   @Override
   public void release() {
      super.release();
   }

   /**
    * Reads the slot's auto-play mode from AdConfigManager; for example mode 3 returns false, while
    * mode 1 on a cellular connection returns true.
    */
   private boolean shouldAutoPlay(int slotId) {
      int autoPlayMode = AdConfigManager.getInstance().getAutoPlayMode(slotId);
      boolean autoPlay = true;
      if (3 == autoPlayMode) {
         autoPlay = false;
      } else if (1 != autoPlayMode || !NetworkUtils.isWifi(this.context)) {
         // These network checks leave the result unchanged; only mode 3 turns auto play off.
         if (2 == autoPlayMode) {
            if (!NetworkUtils.is4G(this.context) && !NetworkUtils.isWifi(this.context) && !NetworkUtils.is5G(this.context)) {
            }
         } else if (5 == autoPlayMode && !NetworkUtils.isWifi(this.context) && NetworkUtils.is5G(this.context)) {
         }
      }

      return autoPlay;
   }

   @Override
   public void setDrawVideoListener(DrawVideoListener listener) {
      this.drawVideoListener = listener;
   }

   // Keeps the scale within 20..200.
   private void clampImageScale() {
      // Worked values: 250 becomes 200, 5 becomes 20, 100 is kept; the bounds 20 and 200 map to
      // themselves.
      if (this.imageScale >= 200) {
         this.imageScale = 200;
      } else if (this.imageScale <= 20) {
         this.imageScale = 20;
      }

   }
}
