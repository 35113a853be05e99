/*
 * Receives the OAID string once a device id request ends.
 */
package com.torritor.fx.sdk.core.listener;

public interface RequestOAIDCallback {
    void invoke(String oaid);
}
