/*
 * Gates the start of the game: on first launch it shows the consent dialog, whose buttons go to a
 * ConsentDialogListener, and once the stored consent flag is true it goes straight to asking for
 * runtime permissions. Permission results are not checked; whatever the user picks, a
 * StartGameRunnable built on the same listener runs on the UI thread. The static helpers read text
 * and assets from the package, and the instance helpers inflate compiled layouts and look up views
 * and resource ids by name.
 */
package com.jalbemex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.jalbemex.cy.CommonDialog_hw;
import com.jalbemex.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: asks for consent once, then for the manifest's permissions, then runs
 * StartGameRunnable.
 */
public class RequestPermActivity extends Activity {

    public Context context;
    public CommonDialog_hw dialog_hw;
    ConsentDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // One listener serves both the dialog and every StartGameRunnable, so any state it keeps
        // is shared by the consent and start paths.
        listener = new ConsentDialogListener(this);
        // The flag defaults to false, so the dialog shows until true is stored under this key in
        // SPUtil's preferences.
        if (SPUtil.getValue(context, "ysxy", false)) {
            checkAndRequestPermission();
        } else {
            dialog_hw = new CommonDialog_hw(this, "User Agreement and Privacy Policy",
                    "Before you play, please read and agree to the User Agreement and the Privacy Policy.");
            dialog_hw.setOnClickBottomListener(listener);
            dialog_hw.show();
        }
    }

    /**
     * Asks for the manifest's permissions not granted yet; with none to ask, goes on at once.
     */
    public void checkAndRequestPermission() {
        List<String> missing = new ArrayList<>();
        try {
            String[] requested = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest declares none; permissions granted at
            // install time already report granted, so only runtime ones reach the list.
            if (requested != null) {
                for (String permission : requested) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            // From onCreate this is already the UI thread, so runOnUiThread runs the runnable at
            // once rather than posting it.
            runOnUiThread(new StartGameRunnable(listener));
        } else {
            // Request code 1 is not checked when the result comes back.
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    /**
     * Granted or denied, the game goes on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(new StartGameRunnable(listener));
    }

    /**
     * Returns the text between startTag and endTag that follows key, or null when one is missing.
     */
    public static String getStr(String text, String key, String startTag, String endTag) {
        int keyIndex = text.indexOf(key);
        if (keyIndex < 0) {
            return null;
        }
        int start = text.indexOf(startTag, keyIndex);
        // The startTag search begins at the key, so a tag before the key is ignored; a missing
        // startTag forces end to -1, so both misses return null. Example: text "a=<x>1</x>", key
        // "a", tags "<x>" and "</x>": keyIndex 0, start 2, end 6, result substring(5, 6) = "1".
        int end = start < 0 ? -1 : text.indexOf(endTag, start);
        if (end < 0) {
            return null;
        }
        return text.substring(start + startTag.length(), end);
    }

    public static String getAssetFile(Context context, String name) {
        // try-with-resources closes the asset stream on every path; all bytes are gathered before
        // decoding, so a UTF-8 character split across two reads stays whole.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty string, not null.
            return "";
        }
    }

    /**
     * Inflates a compiled layout from the package's files, such as "res/layout/jkzg.xml".
     */
    public View getAssetsLayout(String path) {
        try {
            // openXmlResourceParser reads only compiled binary XML, so the path must name a layout
            // as packaged; with no parent given, the root's layout_ attributes are not applied.
            return getLayoutInflater().inflate(getAssets().openXmlResourceParser(path), null);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null when the file can't be opened.
            return null;
        }
    }

    public View getViewByTag(View view, String tag) {
        // Searches the view and its descendants, returning the first match or null.
        return view.findViewWithTag(tag);
    }

    public int getResId(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package.
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
