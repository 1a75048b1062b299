package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import java.io.File;

/** Told on the loader's thread what an image URL held; a failed load gives a null bitmap. */
public interface ImageLoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    /**
     * imageFile is null when a network GIF could not be written to a temporary file.
     */
    void onGifLoaded(String url, byte[] rawData, File imageFile);
}
