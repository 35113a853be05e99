/*
 * Reports an account cancellation outcome as an integer code and a message.
 */
package com.torritor.fx.sdk.core.listener;

public interface CancellationAccountCallback {
    void cancellationAccountResult(int code, String msg);
}
