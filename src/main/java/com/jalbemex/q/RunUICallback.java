package com.jalbemex.q;

/** Work the game hands to McUIManager.runUiThead to run on the UI thread. */
public interface RunUICallback {
    /**
     * Takes no arguments and returns nothing; any result must go back through the game's own
     * state.
     */
    void uiCallBack();
}
