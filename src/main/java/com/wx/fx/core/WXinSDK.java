/*
 * Singleton that either shows the platform's splash view or, when told not to, tells the listener
 * at once that the splash is finished.
 */
package com.wx.fx.core;

import android.app.Activity;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.listener.FxSplashListener;

public class WXinSDK {
    private static final WXinSDK INSTANCE = new WXinSDK();

    public static WXinSDK getInstance() {
        return INSTANCE;
    }

    public void startSplashFragment(Activity activity, boolean show, FxSplashListener listener) {
        if (show) {
            FWxSDK.getInstance().getPlatform().showSplashView(activity, listener);
        } else {
            // With show false, no view is shown and finish() is called synchronously on the
            // caller's thread.
            listener.finish();
        }
    }
}
