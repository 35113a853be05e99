/*
 * Notified on logout after the controller has cleared the login flag.
 */
package com.torritor.fx.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
