/*
 * Gets a new user's id and name, posted on the UI handler.
 */
package com.torritor.sy.sdk.core.fun.auth;

public interface SyRegisterCallback {
    void onResult(String userId, String userName);
}
