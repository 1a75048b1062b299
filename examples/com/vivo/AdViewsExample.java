/*
 * Renders four material views and two ending cards in three equal columns, using one locally drawn
 * PNG as every image, icon and video URL. Render results arrive through a shared listener into a
 * list. The main looper is pumped until each view has reported or about five seconds pass. The
 * ending cards are then bound field by field, the clock is advanced so delayed work runs, and the
 * whole screen is captured.
 */
package com.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.LinearLayout;

import com.jalbemex.StartApp;
import com.vivo.ad.endingcard.EndingCardView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.express.template.ExpressCardView;
import com.vivo.mobilead.unified.base.view.materialview.AbstractMaterialView;
import com.vivo.mobilead.unified.base.view.materialview.ImageMaterialView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the ad views (ImageMaterialView with image and video material, ExpressCardView with
 * templates 52 and 1, EndingCardView with styles 0 and 1) as an app would, in an Activity under Robolectric: prints each render
 * result and writes a screenshot to target/ad_views.png. Run: mvn -q test -Dtest=AdViewsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1100dp-h1300dp")
public class AdViewsExample {

    /**
     * A format template: the positional %1$s puts the one picture URL into iconUrl, imageUrl and
     * videoUrl, and %2$d sets the material type, e.g. format(APP_AD, url, 4) gives "type":4.
     */
    static final String APP_AD = "{\"adId\":\"app-1\",\"positionId\":\"pos-1\",\"adStyle\":2,"
            + "\"title\":\"Star Farm\",\"description\":\"Grow, build and trade with friends\","
            + "\"iconUrl\":\"%1$s\",\"ratingEnabled\":true,\"extraText\":\"Gift pack\","
            + "\"material\":{\"type\":%2$d,\"imageUrl\":\"%1$s\",\"videoUrl\":\"%1$s\"},"
            + "\"appInfo\":{\"name\":\"Star Farm\",\"developer\":\"Green Field Games\",\"versionName\":\"2.1\","
            + "\"score\":4.46,\"size\":51200,\"downloadCount\":1234567,\"privacyPolicy\":\"We keep your saves only.\","
            + "\"permissions\":[\"Storage: keep your saves\"],\"introduction\":\"A farming game.\"}}";

    @Test
    public void showAdViews() throws Exception {
        // Written first because its file URI is what every ad JSON below points at.
        String imageUrl = writeMaterialImage(new File("target/ad_material.png"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        LinearLayout images = column(screen);
        LinearLayout cards = column(screen);

        final List<String> results = new ArrayList<>();
        AbstractMaterialView.RenderListener listener = (view, success) ->
                results.add(view.getClass().getSimpleName() + " rendered: " + success);
        List<AbstractMaterialView> views = new ArrayList<>();
        // Two ImageMaterialViews become views 0 and 1; the render loop below decides by index
        // which material type each one gets.
        for (int type : new int[]{1, 4}) {
            views.add(new ImageMaterialView(activity));
            images.addView(views.get(views.size() - 1));
        }
        for (int template : new int[]{52, 1}) {
            views.add(new ExpressCardView(activity, template));
            cards.addView(views.get(views.size() - 1));
        }
        for (int i = 0; i < views.size(); i++) {
            // Index 1, the second ImageMaterialView, gets material type 4, and indexes 0, 2 and 3
            // get type 1. Each view gets its own AdModel from a fresh parse.
            AdModel ad = new AdModel(new JSONObject(String.format(APP_AD, imageUrl, i == 1 ? 4 : 1)));
            views.get(i).render(ad, new AdParams("example", true), v -> System.out.println("close clicked"),
                    (v, click) -> System.out.println("ad clicked"), listener);
        }
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, and stops as soon as all
        // four views have reported; the sleep lets real time pass for any work the main looper
        // does not drive.
        for (int i = 0; i < 500 && results.size() < views.size(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Lets the express cards' entrance animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        results.forEach(System.out::println);

        LinearLayout endings = column(screen);
        // Reads the same PNG back into a bitmap for the icon and background; decodeByteArray
        // returns null if the bytes cannot be decoded.
        byte[] png = Files.readAllBytes(new File("target/ad_material.png").toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        for (int style : new int[]{0, 1}) {
            AdModel ad = new AdModel(new JSONObject(String.format(APP_AD, imageUrl, 1)));
            EndingCardView card = new EndingCardView(activity, ad, style);
            // -1 is MATCH_PARENT width; a height of 0 with weight 1 lets the two cards split any
            // height the column hands out.
            endings.addView(card, new LinearLayout.LayoutParams(-1, 0, 1));
            card.bindAdData(ad, true, "example");
            card.setTitle(ad.getTitle());
            card.setDesc(ad.getDescription());
            card.setIcon(picture);
            card.setScore(ad.getAppInfo().getScore());
            card.setScoreState(true);
            // The JSON's downloadCount 1234567 counted in ten-thousands: 1234567 / 10000 = 123.46,
            // shown as 123.5万.
            card.setDownloadCount("123.5万");
            card.setAppSize(ad.getAppInfo().getSize());
            card.setBg(picture);
            card.setBtnText(ad);
            card.setRewardText("Reward in");
            card.setCloseClick(v -> System.out.println("ending card closed"));
            card.loadAdImage(ad.getPositionId(), "request-1", imageUrl);
        }
        // Moves the paused looper's clock 2 seconds ahead, running anything the cards posted with
        // a delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("EndingCardView styles 0 and 1 bound");
        StartApp.screenshot(screen, "target/ad_views.png");
    }

    static LinearLayout column(LinearLayout screen) {
        LinearLayout column = new LinearLayout(screen.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 each, so the three columns split the 1100 dp wide screen at about
        // 367 dp apiece.
        screen.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    /** A placeholder picture: a blue band with an orange disc. */
    static String writeMaterialImage(File file) throws Exception {
        // 640 by 360 px; the disc centred at (320, 180) with radius 120 leaves 60 px above and
        // below it.
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 90, 170));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(250, 160, 40));
        canvas.drawCircle(320, 180, 120, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An absolute file: URI, whose scheme passes NativeVideoTsView's URL check.
        return file.toURI().toString();
    }
}
