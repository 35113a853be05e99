/*
 * Gets reload, playFinish and a bare error, with no code or message.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

public interface OnInnerAdPlayOnReloadListener extends OnInnerAdPlayFinishListener {
    void reload(PreloadCallback callback);

    void onFailure(Error error);

    enum Error {
        NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR
    }
}
