package com.vivo.mobilead.nnative;

import android.view.View;

/** Tells the click report which part of an ad a view is, and whether its click opens the ad. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** A view's area is the number in its tag; 0 for an untagged view. */
    public int getArea(View view) {
        // Only an Integer tag counts; any other tag, or none, gives area 0.
        return view.getTag() instanceof Integer ? (Integer) view.getTag() : 0;
    }

    /** A view that takes clicks opens the ad on its click. */
    public boolean handlerJump(View view) {
        // Reads only isClickable, so a disabled but clickable view still counts.
        return view.isClickable();
    }
}
