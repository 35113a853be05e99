/*
 * Looks up the page that the web prepare config maps to an event type and opens it through
 * WebEventActivity, logging whether it loaded. Events with no mapped feature, or with an empty
 * URL, are logged and dropped.
 */
package com.torritor.sy.sdk.core.web.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

/**
 * Opens the page that the prepare config names for an SDK event, if it names one.
 */
public class WebEventHelper {
    private static final String TAG = "sy-web-event";

    public static void triggerEvent(WebEventType type) {
        // Prefers the current valid activity as the context and falls back to the application when
        // there is none.
        Context context = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
        triggerEvent(context != null ? context : SyGlobalUtils.syUtil().application(), type);
    }

    public static void triggerEvent(Context context, WebEventType type) {
        ClientPrepareConfigResp.Feature feature = SyGlobalUtils.config().getWebPrepareConfig().get(type);
        if (feature == null || TextUtils.isEmpty(feature.getUrl())) {
            Log.d(TAG, "triggerEvent: no page for " + type);
            return;
        }
        // The load result is only logged; callers of triggerEvent get no result back.
        WebEventActivity.load(context, new LoadConfig(feature.getUrl()),
                loaded -> Log.d(TAG, "triggerEvent: " + type + " loaded=" + loaded));
    }
}
