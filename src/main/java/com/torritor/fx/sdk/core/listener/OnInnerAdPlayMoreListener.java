/*
 * Extends the finish listener with show, close, video, click, skip, reward and failure events,
 * plus a reload hook that takes a PreloadCallback.
 */
package com.torritor.fx.sdk.core.listener;

public interface OnInnerAdPlayMoreListener extends OnInnerAdPlayFinishListener {
    enum Error {NOT_LOGIN, NOT_NETWORK, AD_NOT_READY, INNER_AD_ERROR}

    void reload(PreloadCallback callback);

    void onAdShow();

    void onAdClose(boolean closed);

    void onVideoComplete();

    void onAdVideoBarClick();

    void onVideoError();

    void onSkippedVideo();

    void onFailure(Error error, int code, String msg);

    void onRewardArrived(boolean arrived);
}
