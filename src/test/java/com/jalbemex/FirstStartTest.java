/*
 * Runs the first screen under Robolectric: a consent dialog on first start, agreement stored under
 * ysxy, a request for two permissions, then the rzxx notice and the game splash. Stored consent
 * skips the dialog, denied permissions still lead to the game, and a JKZG value of 0 in the assets
 * config opens the game at once.
 */
package com.jalbemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.jalbemex.jgjza.GameSplashActivity;
import com.jalbemex.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Robolectric's setup drives the activity through create, start and resume.
     */
    private RequestPermActivity start() {
        return Robolectric.buildActivity(RequestPermActivity.class).setup().get();
    }

    /**
     * Clicks the dialog view whose id has the given resource name in the app's package.
     */
    private void click(Dialog dialog, String idName) {
        dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
    }

    private void assertNoticeThenGame(RequestPermActivity activity) {
        // Runs queued main-thread work so the notice is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        TextView notice = (TextView) activity.getWindow().getDecorView().findViewWithTag("rzxx");
        assertEquals(activity.getString(activity.getResId("sdk_rzxx", "string")), notice.getText().toString());
        assertFalse(activity.isFinishing());
        // Before three more seconds pass, the activity must not be finishing; after them it is
        // expected to have started the game splash and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAgreeShowsNoticeThenGame() {
        RequestPermActivity activity = start();
        assertEquals("huawei", McSdkManager.getInstance().umChannel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        click(dialog, "positive_sdk");
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getValue(activity, "ysxy", false));
        // Agreeing stores the flag and requests both permissions in one call.
        assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The test delivers the grant itself, with request code 1.
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNoticeThenGame(activity);
    }

    @Test
    public void declineKeepsDialogAndStoresNothing() {
        RequestPermActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "negtive_sdk");
        // Declining keeps the dialog up, shows a toast, stores nothing and requests no
        // permissions.
        assertTrue(dialog.isShowing());
        assertEquals("You need to read and agree before you can use this game", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtil.getValue(activity, "ysxy", false));
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void storedConsentSkipsDialogAndDeniedPermissionsStillGoOn() {
        // With consent stored before start, no dialog is expected, and even two denied permissions
        // still lead to the notice and the game.
        SPUtil.putValue(RuntimeEnvironment.getApplication(), "ysxy", true);
        RequestPermActivity activity = start();
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNoticeThenGame(activity);
    }

    @Test
    public void jkzgZeroOpensGameAtOnce() throws Exception {
        // Builds a zip holding assets/config.txt with JKZG set to 0, then loads it into an
        // AssetManager through addAssetPath by reflection.
        File apk = File.createTempFile("config", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.txt"));
            zip.write("JKZG<string>0</string>".getBytes("UTF-8"));
        }
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        RequestPermActivity activity = start();
        // The activity's context is swapped for a wrapper that returns the zip's assets, so the
        // activity reads that config.
        activity.context = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // With JKZG at 0, agreeing is expected to start the game splash right away, without the
        // notice or the wait.
        click(ShadowDialog.getLatestDialog(), "positive_sdk");
        assertEquals(GameSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
