/*
 * Receives each login outcome with auth details, a message and whether it was an automatic login.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

public interface LoginCallback {
    void loginResult(FxResult result, FxAuthInfo info, String msg, boolean isAutoLogin);
}
