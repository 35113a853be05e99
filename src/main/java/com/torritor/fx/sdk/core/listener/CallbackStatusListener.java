/*
 * Two-outcome callback: success with typed data, or fail with a string code and message.
 */
package com.torritor.fx.sdk.core.listener;

public interface CallbackStatusListener<T> {
    void success(T data);

    void fail(String code, String msg);
}
