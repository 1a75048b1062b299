/*
 * Launches RequestPermActivity under Robolectric, picks the topmost window, prints the visible
 * texts in it and saves it as a PNG; printTexts and screenshot are also called from the other
 * examples.
 */
package com.jalbemex;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would, in its host Robolectric: prints the texts on the screen and
 * writes a screenshot of the top window to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        RequestPermActivity activity = Robolectric.buildActivity(RequestPermActivity.class).setup().get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The latest dialog, if it is still showing, covers the activity, so its window is the one
        // captured; otherwise the activity's own decor view is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        printTexts(top);
        screenshot(top, "target/start.png");
    }

    public static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so hidden texts are
        // skipped, yet the walk still descends into every child group.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void screenshot(View view, String path) throws Exception {
        // Uses the size from the last layout; a view never laid out has 0 width, and createBitmap
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist; PNG is lossless, so the quality 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
