/*
 * Signals that the splash step has finished, with no result data.
 */
package com.torritor.fx.sdk.core.listener;

public interface FxSplashListener {
    void finish();
}
