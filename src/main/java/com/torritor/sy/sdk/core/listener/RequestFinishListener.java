/*
 * Callback with no arguments, run when a request has finished.
 */
package com.torritor.sy.sdk.core.listener;

public interface RequestFinishListener {
    void finish();
}
