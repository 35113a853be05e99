/*
 * Full ad listener: reload decides after a waited load, the event methods follow playback.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.sy.sdk.core.factory.model.PreloadCallback;

public interface OnInnerAdPlayMoreListener extends OnInnerAdPlayFinishListener {
    void reload(PreloadCallback callback);

    void onAdShow();

    void onAdClose(boolean closed);

    void onVideoComplete();

    void onAdVideoBarClick();

    void onVideoError();

    void onSkippedVideo();

    /**
     * code is -1 for NOT_LOGIN, -2 for NOT_NETWORK, and the ad's own code for INNER_AD_ERROR.
     */
    void onFailure(Error error, int code, String msg);

    void onRewardArrived(boolean arrived);

    enum Error {
        NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR
    }
}
