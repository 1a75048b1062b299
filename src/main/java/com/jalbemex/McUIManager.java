package com.jalbemex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalbemex.q.RunUICallback;
import com.jalbemex.ui.DialogLibaoView;

public class McUIManager {

    public static McUIManager instance;
    public static Context actContext;
    public boolean dialogLibaoShow;
    DialogLibaoView dlv;

    /**
     * Lazily creates one shared instance on first call; the null check is not synchronized.
     */
    public static McUIManager getInstance() {
        if (instance == null) {
            instance = new McUIManager();
        }
        return instance;
    }

    /**
     * Stores the activity statically; the other methods cast or use it, so call this first.
     */
    public void init(Activity context) {
        this.actContext = context;
    }

    /**
     * Runs the callback on the UI thread of the stored activity.
     */
    public void runUiThead(final RunUICallback rucb) {
        ((Activity) actContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rucb.uiCallBack();
            }
        });
    }

    public void toastShow(String str) {
        Toast.makeText(actContext, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing while dialogLibaoShow is true; otherwise replaces dlv with a new dialog.
     */
    public void showDialogView(View typeView) {
        if (!dialogLibaoShow) {
            dlv = new DialogLibaoView(typeView);
            dlv.show();
        }
    }

    public void Closedialogview() {
        dlv.dismiss();

    }

    public void addViewButton(View view) {
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(-2, -2);
        ((Activity) actContext).addContentView(view, vlp);
    }
}
