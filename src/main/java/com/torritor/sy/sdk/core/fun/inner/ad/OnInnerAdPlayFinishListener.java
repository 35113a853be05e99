/*
 * Told when a rewarded ad closes after playing.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

public interface OnInnerAdPlayFinishListener {
    void playFinish();
}
