/*
 * Gets each login result; isAutoLogin is true only for the saved-user path.
 */
package com.torritor.sy.sdk.core.fun.auth;

public interface SyLoginCallback {
    void onResult(SyLoginResult result, SyAuthInfo authInfo, String message, boolean isAutoLogin);
}
