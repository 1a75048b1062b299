/*
 * Lazily created singleton that keeps one activity in a static field. It uses that activity to
 * post callbacks to the UI thread, show toasts, add views over the content and open one
 * DialogLibaoView at a time. A lifecycle callback clears the field when that activity is
 * destroyed, so afterwards every method here sees actContext as null until init runs again.
 */
package com.jalbemex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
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

    // Lets go of the stored activity once it is destroyed, so the static field does not keep it alive.
    private final Application.ActivityLifecycleCallbacks releaseOnDestroy = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the stored activity clears the field; destroying any other activity leaves it
            // set.
            if (activity == actContext) {
                actContext = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static McUIManager getInstance() {
        if (instance == null) {
            instance = new McUIManager();
        }
        return instance;
    }

    /**
     * Stores the activity statically until it is destroyed; the other methods cast or use it, so call this first.
     */
    public void init(Activity context) {
        this.actContext = context;
        // Unregistering first keeps repeated init calls from registering the callback twice.
        context.getApplication().unregisterActivityLifecycleCallbacks(releaseOnDestroy);
        context.getApplication().registerActivityLifecycleCallbacks(releaseOnDestroy);
    }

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

    public void showDialogView(View typeView) {
        // No dialog is built while dialogLibaoShow is true; this class never sets the flag, so it
        // changes only from outside.
        if (!dialogLibaoShow) {
            dlv = new DialogLibaoView(typeView);
            dlv.show();
        }
    }

    public void Closedialogview() {
        // Acts on the last dialog made by showDialogView; calling it before any dialog was shown
        // throws NullPointerException.
        dlv.dismiss();

    }

    public void addViewButton(View view) {
        // Adds the view on top of the activity's current content at its natural size in both
        // directions.
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ((Activity) actContext).addContentView(view, vlp);
    }
}
