package com.jalbemex.cy;

import android.app.Application;

/** The app's base Application: the place for setup shared by every channel build. */
public class ChBaseApplication extends Application {

    @Override
    public void onCreate() {
        // Setup shared by every channel build goes after this super call.
        super.onCreate();
    }
}
