/*
 * Report-side calls that other SDK parts use: sending game and float-ball events, reading the last
 * reported role and the active float and extra configs, and being told about float status changes
 * and read notice ids.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.content.Context;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.active.ExtraConfig;

import java.util.Map;

public interface ReportEvent extends SyEventCallback {

    void gameEvent(Context context, ReportEnum event, Map<String, Object> map);

    void floatBallReport(Context context, ReportEnum event, Map<String, Object> map);

    /**
     * The role of the last report, null before one.
     */
    RoleMessage getRoleMessage();

    ActiveConfig getActiveFloatConfig();

    ExtraConfig getExtraConfig();

    /**
     * ReportModelImpl always returns an empty string here.
     */
    String getAntiCheatContent();

    String getVoucherContent();

    void notifyFloatStatusCheck();

    void notifyRemindReadArticleId(String articleId);
}
