/*
 * Declares the activity and flash-page contract: recording and reading shown flash ids, checking
 * activity configuration on login and payment, scheduling an online-time recheck, and opening the
 * showCorpWechat page.
 */
package com.torritor.sy.sdk.core.fun.active;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;

import java.util.Set;

public interface SyActiveEvent extends SyEventCallback {

    void setAlreadyShowFlashId(String flashId);

    Set<String> getShowFlashIds();

    Set<String> getYY527NewShowFlashIds();

    void checkActiveConfig(RoleMessage roleMessage);

    void checkPayActiveConfig(RoleMessage roleMessage);

    void checkOnLineTime(SyActivityShowResp showResp);

    void showCorpWechat();

}
