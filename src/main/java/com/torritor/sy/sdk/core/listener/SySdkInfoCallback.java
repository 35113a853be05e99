/*
 * Reports one result: a success flag, the SySdkInfo data and a message.
 */
package com.torritor.sy.sdk.core.listener;

import com.torritor.sy.sdk.core.entity.SySdkInfo;

public interface SySdkInfoCallback {
    void onResult(boolean isSucceed, SySdkInfo data, String message);
}
