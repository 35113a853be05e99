/*
 * Receives the outcome of pay() as a SyPayResult plus a message.
 */
package com.torritor.sy.sdk.core.fun.pay;

public interface SyPayCallback {
    void onResult(SyPayResult result, String message);
}
