package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;

import java.util.HashMap;

/**
 * Reporting calls: data reports tied to a role, game behaviour events as a key-value map, and
 * showing or dismissing the float popup, where dismissing needs no activity.
 */
public interface ReportModel extends ModelFactory {

    void reportedData(Report report, RoleMessage roleMessage);

    void reportGameBehaviorEvent(HashMap<String, Object> map);

    void floatPopupShow(Activity activity);

    void floatPopupDismiss();
}
