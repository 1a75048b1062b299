/*
 * Reads JKZG from the config.txt asset, then opens GameSplashActivity and finishes the current
 * activity. With JKZG equal to 0 this happens at once. For any other value, a notice layout
 * showing the sdk_rzxx text stays up for three seconds first.
 */
package com.jalbemex;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jalbemex.jgjza.GameSplashActivity;

class StartGameRunnable implements Runnable {

    final ConsentDialogListener listener;

    StartGameRunnable(ConsentDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Integer.valueOf throws NumberFormatException when the text between the string tags is
        // not a whole number.
        int JKZG = Integer.valueOf(RequestPermActivity.getStr(RequestPermActivity.getAssetFile(listener.activity.context,
                "config.txt"), "JKZG", "<string>", "</string>"));
        if (JKZG == 0) {
            Intent in = new Intent(listener.activity, GameSplashActivity.class);
            listener.activity.startActivity(in);
            listener.activity.finish();
        } else {
            // Show the notice layout, then move on to the splash screen after 3 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent in = new Intent(listener.activity, GameSplashActivity.class);
                    listener.activity.startActivity(in);
                    listener.activity.finish();
                }
            }, 3000);
            // The delayed start is queued before this layout is set, but it still runs after these
            // lines because it waits 3000 ms.
            View lay = listener.activity.getAssetsLayout("res/layout/jkzg.xml");
            listener.activity.setContentView(lay);
            TextView messageTv = (TextView) listener.activity.getViewByTag(lay, "rzxx");
            String rzxx = listener.activity.getResources().getString(listener.activity.getResId("sdk_rzxx", "string"));
            messageTv.setText(rzxx);
        }
    }
}
