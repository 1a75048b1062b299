package com.vivo.mobilead.nnative.viewcallback;

import android.view.View;

/** A view that the video ad's screen shows as its third scene, after the video: the ending card. */
public interface S3View {
    View getView();
}
