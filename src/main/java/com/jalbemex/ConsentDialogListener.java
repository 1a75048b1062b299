/*
 * Handles the two buttons of the activity's consent dialog. Accepting closes the dialog, saves
 * "ysxy" as true and moves on to the permission check. Declining only logs the channel and shows a
 * toast.
 */
package com.jalbemex;

import android.widget.Toast;

import com.jalbemex.cy.CommonDialog_hw;
import com.jalbemex.util.SPUtil;

class ConsentDialogListener implements CommonDialog_hw.OnClickBottomListener {

    final RequestPermActivity activity;

    ConsentDialogListener(RequestPermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.dialog_hw.dismiss();
        SPUtil.putValue(activity.context, "ysxy", true);
        activity.checkAndRequestPermission();
    }

    @Override
    public void onNegtiveClick() {
        System.out.println("yszchw:" + McSdkManager.getInstance().umChannel);
        Toast.makeText(activity.context, "You need to read and agree before you can use this game", Toast.LENGTH_LONG).show();
    }
}
