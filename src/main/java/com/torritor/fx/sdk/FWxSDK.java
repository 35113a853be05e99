/*
 * Holds the one FxSdkController for the process, created on first request; synchronized so that
 * concurrent first calls still create just one.
 */
package com.torritor.fx.sdk;

import com.torritor.fx.sdk.core.FxSdkController;

public class FWxSDK {
    private static FxSdkController instance;

    public static synchronized FxSdkController getInstance() {
        if (instance == null) {
            instance = new FxSdkController();
        }
        return instance;
    }
}
