/*
 * Callback that reports a result as an integer code and a message.
 */
package com.torritor.sy.sdk.core.listener;

public interface CancellationCallback {
    void onResult(int code, String msg);
}
