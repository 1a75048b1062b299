/*
 * Tests EndingCardView, the card shown for an ad in style 0 or style 1, under Robolectric. Each
 * test builds its card through card(), which parses a JSON ad, puts the card on screen, binds it
 * and routes the close, background and button listeners into the events and clicks lists, so
 * assertions read what reached the caller. The tests cover close and label placement, the style 1
 * reward countdown with pause and resume, state reset, click-area filtering and the slide guide.
 */
package com.vivo.ad.endingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.label.AdLabelManager;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.ClickInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndingCardViewTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity and empty lists.
     * Every card() call replaces the previous content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final List<ClickInfo> clicks = new ArrayList<>();

    /**
     * extra is spliced inside the JSON object, so it must begin with a comma, as in
     * ",displayConfig:{closePosition:1}"; an empty string gives the bare ad. The background
     * listener records "background" when it receives the card itself and "card" for any other
     * view. The final idle runs work the card posted to the main looper.
     */
    private EndingCardView card(int style, String extra) throws Exception {
        AdModel ad = new AdModel(new JSONObject("{adId:'e1',positionId:'p1',adStyle:2,title:'Farm',"
                + "appInfo:{name:'Farm',developer:'Dev',versionName:'2.1'}" + extra + "}"));
        EndingCardView card = new EndingCardView(activity, ad, style);
        activity.setContentView(card);
        card.bindAdData(ad, true, "test");
        card.setBtnText(ad);
        card.setCloseClick(v -> events.add("close"));
        card.setBgClick((v, click) -> events.add(v == card ? "background" : "card"));
        card.setBtnClick((v, click) -> clicks.add(click));
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    /**
     * Returns the RelativeLayout rule value for verb: a set boolean rule reads RelativeLayout.TRUE
     * and an unset one reads 0.
     */
    private static int rule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb);
    }

    @Test
    public void styleZeroBindsTheCardAndCloses() throws Exception {
        EndingCardView card = card(0, "");
        card.setScore(4.46f);
        card.setDownloadCount("12万");
        card.setAppSize(51200);
        card.setBg(null);
        AdLabelManager.getInstance().setLabel("p1", "推广");
        // The label set for "p1" matches the ad's positionId, and the checks below find that text
        // in the card's second-to-last child.
        card.loadAdImage("p1", "r1", null);
        assertEquals("立即下载", card.installView.getText().toString());
        assertEquals(View.VISIBLE, card.bottomView.getVisibility());
        assertNull(card.rewardView);
        card.closeButton.performClick();
        assertEquals(List.of("close"), events);
        // Close on the right, the label on the left, by default.
        assertEquals(RelativeLayout.TRUE, rule(card.closeButton, RelativeLayout.ALIGN_PARENT_RIGHT));
        View label = card.getChildAt(card.getChildCount() - 2);
        assertEquals("推广", ((android.widget.TextView) label).getText().toString());
        assertEquals(RelativeLayout.TRUE, rule(label, RelativeLayout.ALIGN_PARENT_LEFT));
    }

    @Test
    public void closePositionOneMirrorsCloseAndLabel() throws Exception {
        EndingCardView card = card(0, ",displayConfig:{closePosition:1}");
        assertEquals(RelativeLayout.TRUE, rule(card.closeButton, RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(RelativeLayout.TRUE, rule(card.getChildAt(card.getChildCount() - 2), RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    @Test
    public void styleOneCountsDownPausesAndResumes() throws Exception {
        // Style 1 has a reward countdown in place of the close button, so closeButton stays null.
        EndingCardView card = card(1, "");
        card.setRewardText("Reward");
        assertNull(card.closeButton);
        // Two seconds in, the text shows 3s remaining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Reward 3s", card.rewardView.getText().toString());
        card.pauseRewardCountdown();
        // Five paused seconds leave the text at 3s. The click that follows, before the countdown
        // ends, adds no close event, as the final list holds only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        card.rewardView.performClick();
        assertEquals("Reward 3s", card.rewardView.getText().toString());
        card.resumeRewardCountdown();
        // Four resumed seconds take the countdown past zero, after which the text ends in the
        // close label and a click closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Reward | 关闭", card.rewardView.getText().toString());
        card.rewardView.performClick();
        assertEquals(List.of("close"), events);
    }

    @Test
    public void stateResetsOnlyInStyleOne() throws Exception {
        // Runs the same steps for both styles. The child at index 3 is taken as the content view,
        // and after rearrangeInstallButton its install view is a direct child of the card in both
        // styles.
        for (int style : new int[]{0, 1}) {
            EndingCardView card = card(style, "");
            card.rearrangeInstallButton();
            card.installView.setText("50%");
            EndingCardContentView content = (EndingCardContentView) card.getChildAt(3);
            content.getAdInstallView().setText("50%");
            // Only style 1 resets the install text to "立即下载"; style 0 keeps "50%".
            card.onAdStateReset();
            assertEquals(style == 1 ? "立即下载" : "50%", content.getAdInstallView().getText().toString());
            assertSame(card, content.getAdInstallView().getParent());
        }
    }

    @Test
    public void clickAreaRulesFilterCardAndBackgroundClicks() throws Exception {
        // Each of clickArea 0, 1 and 2 gets the same four clicks: the content view, a touch-up at
        // (3, 4) followed by a click on the card itself, and the bottom view. Of these twelve,
        // only four reach a listener: two reporting a view other than the card, then two reporting
        // the card itself.
        for (int area = 0; area <= 2; area++) {
            EndingCardView card = card(0, ",displayConfig:{clickArea:" + area + "}");
            card.getChildAt(3).performClick();
            card.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3, 4, 0));
            card.performClick();
            card.bottomView.performClick();
        }
        assertEquals(List.of("card", "card", "background", "background"), events);
    }

    @Test
    public void slideGuideOnlyWhenEnabledReportsOneZeroOffsetSlide() throws Exception {
        // Without interaction settings, showSlideGuide creates no guide view.
        EndingCardView off = card(0, "");
        off.showSlideGuide();
        assertNull(off.slideGuideView);

        EndingCardView card = card(0, ",interaction:{slideEnabled:true,slideDistance:10}");
        card.showSlideGuide();
        assertNotNull(((ColorDrawable) card.slideGuideView.getDrawable()));
        // Dragging up from y 300 to y 100 covers 200 pixels, well over the slideDistance of 10. It
        // yields one SLIDE click whose offsetY is 0 and hides the guide.
        card.slideGuideView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        card.slideGuideView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(1, clicks.size());
        assertEquals(ClickConstants.ActionType.SLIDE, clicks.get(0).getActionType());
        assertEquals(0.0, clicks.get(0).getOffsetY(), 0);
        assertEquals(View.GONE, card.slideGuideView.getVisibility());
    }
}
