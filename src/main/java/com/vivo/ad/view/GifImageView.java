/*
 * Decodes raw image bytes into a drawable with ImageDecoder and starts it when it is animated, so
 * GIFs play. In onDraw, it clips the canvas to a rounded rectangle and fills the optional overlay
 * colour before the image is drawn. The radius is fixed at construction. The overlay colour can be
 * set at any time and forces a redraw.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.ImageDecoder;
import android.widget.ImageView;

import com.vivo.mobilead.util.LogUtils;

import java.io.File;
import java.nio.ByteBuffer;

/** An image view that also plays GIFs, with corners rounded by the given radius. */
public class GifImageView extends ImageView {
    /**
     * In canvas pixels. Zero or less turns the rounded clip off.
     */
    private final float radius;
    /**
     * Reused on every draw and reset first, so the clip follows the current size.
     */
    private final Path clip = new Path();
    /**
     * Boxed so that null means no overlay. An int could not tell "unset" from colour 0.
     */
    private Integer overlayColor;

    public GifImageView(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    /** The colour drawn under the GIF, which shows through its clear pixels. */
    public void setGifRoundWithOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public void setGifData(byte[] rawData, File imageFile) {
        try {
            // Bytes that cannot be decoded throw and are caught below, leaving the previous
            // drawable in place.
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(rawData)));
            setImageDrawable(gif);
            if (gif instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) gif).start();
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            clip.reset();
            // The clip covers the whole view, padding included.
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        if (overlayColor != null) {
            // Filled before super.onDraw, so the image lies on top and both stay inside the clip.
            canvas.drawColor(overlayColor);
        }
        super.onDraw(canvas);
    }
}
