/*
 * Lets a caller check whether a preload succeeded, then show it.
 */
package com.torritor.fx.sdk.core.listener;

public interface PreloadCallback {
    boolean isPreloadSuccess();

    void show();
}
