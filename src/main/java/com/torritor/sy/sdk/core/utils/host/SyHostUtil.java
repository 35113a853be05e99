/*
 * Stores one address under a fixed key in a private preferences file, replacing any earlier one. A
 * null or empty host returns early and leaves the stored value alone. Unlike BusinessHostUtil, it
 * writes through the Context and has no separate test file.
 */
package com.torritor.sy.sdk.core.utils.host;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Keeps the newest SY server address that the host list names.
 */
public class SyHostUtil {
    public static final String TAG = "sy-host";
    public static final String SP_NAME = "sy-host-new";
    public static final String SP_KEY = "sy_server";

    public static void addNewHost(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        Log.d(TAG, "addNewHost: " + host);
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(SP_KEY, host).apply();
    }
}
