/*
 * Signals that platform initialization has finished; it carries no result.
 */
package com.torritor.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
