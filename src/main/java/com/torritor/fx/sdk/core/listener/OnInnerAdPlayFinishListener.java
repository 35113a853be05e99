/*
 * Told when a stimulate ad finishes playing; the richer ad listeners extend it.
 */
package com.torritor.fx.sdk.core.listener;

public interface OnInnerAdPlayFinishListener {
    void playFinish();
}
