package com.torritor.sy.sdk.core.factory.model;

/**
 * Handle on a rewarded ad that was not loaded when asked for.
 */
public interface PreloadCallback {
    boolean isPreloadSuccess();

    /**
     * Plays the ad now, or as soon as it has loaded.
     */
    void show();
}
