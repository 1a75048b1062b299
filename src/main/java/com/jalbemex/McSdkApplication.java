/*
 * Runs the base application setup, then hands itself to McSdkManager's appInit.
 */
package com.jalbemex;

import com.jalbemex.cy.ChBaseApplication;

public class McSdkApplication extends ChBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        McSdkManager.getInstance().appInit(this);
    }
}
