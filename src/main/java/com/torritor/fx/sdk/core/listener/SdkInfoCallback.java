/*
 * Reports whether loading SDK info succeeded, with the info and a message.
 */
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void loadMsg(boolean isSucceed, FxSdkInfo info, String msg);
}
