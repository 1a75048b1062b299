/*
 * Shows a title and message with two buttons in a dialog whose layout and views are found by
 * resource name at runtime; the view tree is built in onCreate, which Dialog runs on the first
 * show, so title and message are kept from the constructor. Each button forwards to the listener
 * when one is set; neither button dismisses the dialog, and since it is not cancelable, closing it
 * is left to the listener.
 */
package com.jalbemex.cy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/** The consent dialog: a title, a message, and agree and decline buttons. */
public class CommonDialog_hw extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private final String title;
    private final String message;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog_hw(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }

    public CommonDialog_hw setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        // Returns the dialog so calls can chain, as in setOnClickBottomListener(l).show().
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, after which a feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The package must hold a layout common_dialog_layout_sdk with TextViews title_sdk and
        // message_sdk and views positive_sdk and negtive_sdk; a missing name resolves to 0.
        setContentView(getResId("common_dialog_layout_sdk", "layout"));
        setCancelable(false);
        ((TextView) findViewById(getResId("title_sdk", "id"))).setText(title);
        ((TextView) findViewById(getResId("message_sdk", "id"))).setText(message);
        findViewById(getResId("positive_sdk", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog show before a listener is set; taps then do
                // nothing.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        findViewById(getResId("negtive_sdk", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private int getResId(String name, String type) {
        Context context = getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
