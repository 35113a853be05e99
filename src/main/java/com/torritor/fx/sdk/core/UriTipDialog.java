/*
 * Shows a one-button dialog with the current SDK environment's display name and both host values,
 * for checking which hosts are in effect.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class UriTipDialog {

    public static void show(Context context) {
        FxGlobalUtil util = FxGlobalUtil.instance();
        new AlertDialog.Builder(context)
                .setTitle("fx " + util.getDebugConfig().getConfig())
                .setMessage("FX_HOST: " + util.getHost() + "\nFX_NEW_HOST: " + util.getNewHost())
                .setPositiveButton("确定", null)
                .show();
    }
}
