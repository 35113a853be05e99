/*
 * Extends the finish listener with a reload hook and a failure reported as a single Error value.
 */
package com.torritor.fx.sdk.core.listener;

public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {
    enum Error {NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR}

    void reload(PreloadCallback callback);

    void onFailure(Error error);
}
