/*
 * Wraps the given view in a titleless dialog and keeps McUIManager's dialogLibaoShow flag in step:
 * true after show, false after any dismissal.
 */
package com.jalbemex.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.jalbemex.McUIManager;

/** A dialog whose content is the game's view; McUIManager.dialogLibaoShow tells whether it shows. */
public class DialogLibaoView {

    private final Dialog dialog;

    public DialogLibaoView(View view) {
        // The window uses the view's context, so it must be one that can show a dialog, such as an
        // Activity; the view must not already have a parent.
        dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Canceling a Dialog dismisses it, so a back-key close clears the flag too.
                McUIManager.getInstance().dialogLibaoShow = false;
            }
        });
    }

    public void show() {
        dialog.show();
        McUIManager.getInstance().dialogLibaoShow = true;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
