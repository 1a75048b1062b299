package com.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.LinearLayout;

import com.jalbemex.StartApp;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the ad views as an app would, in an Activity under Robolectric: prints each render
 * result and writes a screenshot to target/ad_views.png. Run: mvn -q test -Dtest=AdViewsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
public class AdViewsExample {

    static final String APP_AD = "{\"adId\":\"app-1\",\"positionId\":\"pos-1\",\"adStyle\":2,"
            + "\"title\":\"Star Farm\",\"description\":\"Grow, build and trade with friends\","
            + "\"iconUrl\":\"%1$s\",\"ratingEnabled\":true,\"extraText\":\"Gift pack\","
            + "\"material\":{\"type\":%2$d,\"imageUrl\":\"%1$s\",\"videoUrl\":\"%1$s\"},"
            + "\"appInfo\":{\"name\":\"Star Farm\",\"developer\":\"Green Field Games\",\"versionName\":\"2.1\","
            + "\"score\":4.46,\"size\":51200,\"downloadCount\":1234567,\"privacyPolicy\":\"We keep your saves only.\","
            + "\"permissions\":[\"Storage: keep your saves\"],\"introduction\":\"A farming game.\"}}";

    @Test
    public void showAdViews() throws Exception {
        String imageUrl = writeMaterialImage(new File("target/ad_material.png"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);

        final List<String> results = new ArrayList<>();
        AbstractMaterialView.RenderListener listener = (view, success) ->
                results.add(view.getClass().getSimpleName() + " rendered: " + success);
        for (int type : new int[]{1, 4}) {
            AdModel ad = new AdModel(new JSONObject(String.format(APP_AD, imageUrl, type)));
            ImageMaterialView view = new ImageMaterialView(activity);
            screen.addView(view);
            view.render(ad, new AdParams("example", true), v -> System.out.println("close clicked"),
                    (v, click) -> System.out.println("ad clicked"), listener);
        }
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        results.forEach(System.out::println);
        StartApp.screenshot(screen, "target/ad_views.png");
    }

    /** A placeholder picture: a blue band with an orange disc. */
    static String writeMaterialImage(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 90, 170));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(250, 160, 40));
        canvas.drawCircle(320, 180, 120, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }
}
