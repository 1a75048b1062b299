/*
 * Scales bitmaps and makes blurred, dimmed copies of them; blur works on the calling thread and
 * calls back before it returns.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class BitmapUtils {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Each side is held at 1 pixel or more, since createScaledBitmap rejects a width or height
        // of 0 or less.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * Blurs a copy of the bitmap (three box passes of the given radius, close to a gaussian) and
     * darkens it by dimAlpha (0..255) of black, so text over it stays readable.
     */
    public static void blur(Bitmap bitmap, float radius, int dimAlpha, BlurCallback callback) {
        Bitmap blurred;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The radius is rounded and held at 1 or more, so 0.4 becomes 1 and 2.6 becomes 3.
            int r = Math.max(1, Math.round(radius));
            int[] pixels = new int[width * height];
            int[] buffer = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pass blurs rows from pixels into buffer, then columns from buffer back into
            // pixels, so the final result is in pixels.
            for (int pass = 0; pass < 3; pass++) {
                for (int y = 0; y < height; y++) {
                    blurLine(pixels, buffer, y * width, 1, width, r);
                }
                for (int x = 0; x < width; x++) {
                    blurLine(buffer, pixels, x, width, height, r);
                }
            }
            blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            blurred.setPixels(pixels, 0, width, 0, 0, width, height);
            new Canvas(blurred).drawColor(Color.argb(dimAlpha, 0, 0, 0));
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
            callback.onFailure();
            return;
        }
        callback.onSuccess(blurred);
    }

    /** Averages each pixel of one row or column with its neighbours within r. */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int r) {
        for (int i = 0; i < length; i++) {
            int a = 0, red = 0, green = 0, blue = 0, n = 0;
            // The window is clipped at the line's ends, so n counts only real neighbours: with r =
            // 2, the first pixel averages 3 values and a middle one 5.
            for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++, n++) {
                int color = in[start + k * step];
                a += color >>> 24;
                red += (color >> 16) & 0xff;
                green += (color >> 8) & 0xff;
                blue += color & 0xff;
            }
            out[start + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
        }
    }
}
