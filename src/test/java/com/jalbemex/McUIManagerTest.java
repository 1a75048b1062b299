/*
 * Drives McUIManager against a live game screen under Robolectric. Building GameSplashActivity
 * runs its onCreate, which calls init and makes that activity the static actContext the manager
 * works through. One test then checks, in order, that UI tasks run, toasts show, a second dialog
 * is refused while one is open, and closing clears the dialog flag. It also checks that added
 * buttons land in the content view and that only the game screen's own destroy clears actContext.
 */
package com.jalbemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbemex.jgjza.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class McUIManagerTest {

    @Test
    public void gameUiCallsRunOnTheGameScreen() {
        // setup() runs create, start and resume, so init has already been called by the time the
        // manager is fetched.
        ActivityController<GameSplashActivity> controller = Robolectric.buildActivity(GameSplashActivity.class).setup();
        GameSplashActivity game = controller.get();
        McUIManager ui = McUIManager.getInstance();
        assertSame(game, McUIManager.actContext);

        boolean[] ran = {false};
        // A one-element array lets the lambda set a flag. Checking it straight after the call
        // shows the task ran before runUiThead returned, since the test itself runs on the main
        // thread.
        ui.runUiThead(() -> ran[0] = true);
        assertTrue(ran[0]);

        ui.toastShow("gift received");
        assertEquals("gift received", ShadowToast.getTextOfLatestToast());

        TextView gift = new TextView(game);
        ui.showDialogView(gift);
        assertTrue(ui.dialogLibaoShow);
        // While dialogLibaoShow is true, the second view gets no dialog of its own, so the shown
        // count stays at one.
        ui.showDialogView(new TextView(game));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first view, not the second, sits in the shown dialog's window.
        assertSame(dialog.getWindow().getDecorView(), gift.getRootView());
        ui.Closedialogview();
        // Runs any work queued on the main looper before checking that the dialog is gone and the
        // flag is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ui.dialogLibaoShow);

        View button = new View(game);
        ui.addViewButton(button);
        assertSame(game.findViewById(android.R.id.content), button.getParent());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, button.getLayoutParams().width);

        // The consent screen finishing after the game starts leaves the game's screen stored;
        // the game's own destroy lets go of it.
        Robolectric.buildActivity(RequestPermActivity.class).setup().destroy();
        assertSame(game, McUIManager.actContext);
        controller.destroy();
        assertNull(McUIManager.actContext);
    }
}
