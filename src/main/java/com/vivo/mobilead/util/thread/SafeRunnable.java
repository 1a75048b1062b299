package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtils;

/** A Runnable whose failure is logged instead of ending the thread it runs on. */
public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }
    }
}
