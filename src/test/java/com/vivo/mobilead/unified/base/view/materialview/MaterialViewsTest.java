/*
 * Tests ImageMaterialView and ExpressCardView rendering an ad built by appAd under Robolectric.
 * The image is a real 64 by 36 PNG written to a temp file and passed as a file URI, and a file URI
 * that points nowhere drives the failure path. Rendering reports success or failure through a
 * callback that may arrive later, so render and awaitResults pump the main looper until one more
 * result has come in. startRender only starts, for tests that check the view mid-render. Other
 * checks find views by their exact text and read the close, click and result callbacks recorded in
 * the fields.
 */
package com.vivo.mobilead.unified.base.view.materialview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.express.template.ExpressCardView;
import com.vivo.mobilead.unified.base.view.express.template.PaddedAnimationView;
import com.vivo.mobilead.unified.base.view.express.template.SlideAnimationView;
import com.vivo.mobilead.util.ReportUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialViewsTest {
    private Activity activity;
    private String imageUrl;
    /**
     * Holds the outcome of each render in the order reported; the helpers wait on its size.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final List<ClickInfo> clicks = new ArrayList<>();
    /**
     * Counts calls to the close listener.
     */
    private int closes;

    /**
     * Each test gets a fresh activity and image file. The URI form lets the same string serve as
     * both image and video URL.
     */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        File image = File.createTempFile("material", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageUrl = image.toURI().toString();
    }

    /**
     * materialType lands in material.type; the tests use 1 for an image and 4 for a video, and the
     * same url fills both imageUrl and videoUrl. The app values match the texts the render test
     * finds: score 4.46 shows as "4.5", size 51200 as "50M" (51200 / 1024), and downloadCount
     * 1234567 as "123.5万" (1234567 / 10000 = 123.46, rounded).
     */
    static JSONObject appAd(int materialType, String url) throws Exception {
        return new JSONObject("{adId:'a1',adStyle:2,title:'Ad',description:'Sub',ratingEnabled:true,"
                + "material:{type:" + materialType + ",imageUrl:'" + url + "',videoUrl:'" + url + "'},"
                + "appInfo:{name:'Farm',developer:'Dev',versionName:'2.1',score:4.46,size:51200,"
                + "downloadCount:1234567,privacyPolicy:'We keep saves only.',permissions:['Storage'],introduction:'Intro'}}");
    }

    private ImageMaterialView render(JSONObject json) throws Exception {
        return render(new ImageMaterialView(activity), json);
    }

    /**
     * Waits for one more result than already recorded, so a test can render several views in turn
     * and each call waits for its own.
     */
    private <T extends AbstractMaterialView> T render(T view, JSONObject json) throws Exception {
        startRender(view, json);
        awaitResults(results.size() + 1);
        return view;
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, and
     * ends early once count results are in. On timeout it returns quietly, and the following
     * assertion on results fails instead.
     */
    private void awaitResults(int count) throws Exception {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Puts the view on screen before render, then returns without waiting for the result.
     */
    private void startRender(AbstractMaterialView view, JSONObject json) {
        activity.setContentView(view);
        view.render(new AdModel(json), new AdParams("test", true), v -> closes++,
                (v, click) -> clicks.add(click), (v, success) -> results.add(success));
    }

    /**
     * Depth-first search for the first TextView, or subclass such as a button, whose text equals
     * text exactly; returns null when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rendersTitleRowButtonMaterialAndPrivacyRow() throws Exception {
        ImageMaterialView view = render(appAd(1, imageUrl));
        assertEquals(List.of(true), results);
        // Each string is a text the view must show, from the title and score through the button,
        // developer and version to the three privacy links.
        for (String text : new String[]{"Farm", "4.5", "123.5万", "50M", "Sub", "立即下载", "Dev", "V2.1", "隐私", "权限", "介绍"}) {
            assertNotNull(text, find(view, text));
        }
        assertEquals(View.VISIBLE, view.materialContainer.getVisibility());
        // The blurred copy lies under the sharp image.
        assertNotNull(((ImageView) view.materialContainer.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) view.materialContainer.getChildAt(1)).getDrawable());
    }

    @Test
    public void missingImageFailsUnlessTheMaterialIsVideo() throws Exception {
        // The first render, an image that cannot load, reports false. The second, a video with the
        // same missing file, reports true and attaches the video view.
        render(appAd(1, "file:///missing.png"));
        ImageMaterialView video = render(appAd(4, "file:///missing.png"));
        assertEquals(List.of(false, true), results);
        assertNotNull(video.videoView.getParent());
    }

    @Test
    public void privacyLinksOpenTheirPageAndReportUnlessFinishing() throws Exception {
        ImageMaterialView view = render(appAd(1, imageUrl));
        // The permissions link opens a PrivacyDialog listing the ad's permissions and writes one
        // privacy report log under ReportUtils.TAG.
        find(view, "权限").performClick();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "Storage"));
        assertEquals(1, ShadowLog.getLogsForTag(ReportUtils.TAG).size());
        find(view, "介绍").performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Intro"));

        // Once the activity is finishing, the privacy link opens nothing, so the dialog count
        // stays at two.
        activity.finish();
        find(view, "隐私").performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void clicksReachTheCallersListenersWithTheTouch() throws Exception {
        ImageMaterialView view = render(appAd(1, imageUrl));
        view.closeContainer.performClick();
        assertEquals(1, closes);
        // A touch-up at (5, 7) on the material container before its click gives the first
        // ClickInfo those coordinates. The install button adds the second click, while the close
        // container only counts a close.
        view.materialContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 7, 0));
        view.materialContainer.performClick();
        find(view, "立即下载").performClick();
        assertEquals(2, clicks.size());
        assertEquals(5, clicks.get(0).getX());
        assertEquals(7, clicks.get(0).getY());
    }

    @Test
    public void ratingAndPrivacyRowsNeedTheirData() throws Exception {
        // Turning ratingEnabled off hides the score but keeps the privacy row; removing appInfo
        // hides both.
        JSONObject noRating = appAd(1, imageUrl).put("ratingEnabled", false);
        ImageMaterialView view = render(noRating);
        assertNull(find(view, "4.5"));
        assertNotNull(find(view, "隐私"));
        JSONObject notAnApp = appAd(1, imageUrl);
        notAnApp.remove("appInfo");
        view = render(notAnApp);
        assertNull(find(view, "4.5"));
        assertNull(find(view, "隐私"));
    }

    @Test
    public void sourceNameTakesAppThenQuickAppThenSource() throws Exception {
        // getSourceName needs no render. It takes the app name first, then the quick app name,
        // then the source name, and returns an empty string for a null ad.
        ImageMaterialView view = new ImageMaterialView(activity);
        JSONObject json = appAd(1, imageUrl).put("quickAppInfo", new JSONObject("{name:'Quick'}"))
                .put("sourceInfo", new JSONObject("{name:'Source'}"));
        assertEquals("Farm", view.getSourceName(new AdModel(json)));
        json.remove("appInfo");
        assertEquals("Quick", view.getSourceName(new AdModel(json)));
        json.remove("quickAppInfo");
        assertEquals("Source", view.getSourceName(new AdModel(json)));
        assertEquals("", view.getSourceName(null));
    }

    @Test
    public void buttonInfoJoinsTheExtraViewWhenThereIsOne() throws Exception {
        ImageMaterialView view = render(appAd(1, imageUrl));
        // With no extra text, alpha and coordinate hold one entry each. With extraText the extra
        // view joins them, giving "1.0,1.0" and two coordinates split by a semicolon.
        assertEquals("1.0", view.getBtnAlpha());
        assertFalse(view.getBtnCoordinate().contains(";"));
        assertEquals("立即下载", view.getBtnCompntInfo().getString("text"));

        view = render(appAd(1, imageUrl).put("extraText", "Gift"));
        assertSame(find(view, "Gift"), view.extraView);
        assertEquals("1.0,1.0", view.getBtnAlpha());
        assertEquals(2, view.getBtnCoordinate().split(";").length);
    }

    @Test
    public void expressCardShowsItsPartsOnceTheAnimationEnds() throws Exception {
        // Template 52 wraps its content in a PaddedAnimationView and keeps the material hidden
        // until the animation ends, so the test waits for the result and a further second before
        // checking.
        ExpressCardView card = new ExpressCardView(activity, 52);
        startRender(card, appAd(1, imageUrl).put("extraText", "Gift"));
        assertTrue(card.contentLayout.getChildAt(1) instanceof PaddedAnimationView);
        assertEquals(View.INVISIBLE, card.materialContainer.getVisibility());
        awaitResults(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(true), results);
        assertEquals(View.VISIBLE, card.materialContainer.getVisibility());
        // The developer appears with a prefix, and the description is capped at two lines.
        for (String text : new String[]{"来源：Dev", "广告", "Sub", "Farm", "立即下载", "Gift"}) {
            assertNotNull(text, find(card, text));
        }
        assertEquals(2, ((TextView) find(card, "Sub")).getMaxLines());
        card.closeContainer.performClick();
        assertEquals(1, closes);
    }

    @Test
    public void expressCardOtherTemplateSlidesAndShowsAtOnceWithoutAnimation() throws Exception {
        // Template 1 uses a SlideAnimationView. With animation off, the material is visible
        // straight after render starts, with no waiting.
        ExpressCardView card = new ExpressCardView(activity, 1);
        card.setAnimationEnable(false);
        startRender(card, appAd(1, imageUrl));
        assertTrue(card.contentLayout.getChildAt(1) instanceof SlideAnimationView);
        assertEquals(View.VISIBLE, card.materialContainer.getVisibility());
    }

    @Test
    public void expressCardMissingImageFailsUnlessVideo() throws Exception {
        // The express card follows the same rule: a missing image fails, and the same missing file
        // as a video succeeds.
        render(new ExpressCardView(activity, 52), appAd(1, "file:///missing.png"));
        render(new ExpressCardView(activity, 52), appAd(4, "file:///missing.png"));
        assertEquals(List.of(false, true), results);
    }
}
