/*
 * Handler with a lazily created, shared main-thread instance. getUi creates it under the class
 * lock when it is missing or not bound to the main looper.
 */
package com.torritor.sy.sdk.core.utils.sync;

import android.os.Handler;
import android.os.Looper;

public class SyHandler extends Handler {
    private static SyHandler ui;

    public SyHandler(Looper looper) {
        super(looper);
    }

    public static synchronized SyHandler getUi() {
        if (ui == null || ui.getLooper() != Looper.getMainLooper()) {
            ui = new SyHandler(Looper.getMainLooper());
        }
        return ui;
    }
}
