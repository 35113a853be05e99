/*
 * Shows every configured server host, one "NAME: host" line per map entry in the map's iteration
 * order, in an alert whose OK button only dismisses it.
 */
package com.torritor.sy.sdk.core.fun;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;

/**
 * A dialog listing the sy hosts in use.
 */
public class UriTipDialog {
    public static void show(Context context) {
        StringBuilder hosts = new StringBuilder();
        for (Map.Entry<ReqServer, String> entry : SyGlobalUtils.syUtil().configParams().getServerHost().entrySet()) {
            hosts.append(entry.getKey().name()).append(": ").append(entry.getValue()).append('\n');
        }
        // trim drops the newline after the last line, and an empty map gives an empty message.
        // Like any dialog, it must be shown from the main thread.
        new AlertDialog.Builder(context)
                .setTitle("SY hosts")
                .setMessage(hosts.toString().trim())
                .setPositiveButton("OK", null)
                .show();
    }
}
