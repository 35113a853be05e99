/*
 * Reads the game id, game secret and platform id from the app's manifest meta-data, each null when
 * the key is absent or the lookup fails.
 */
package com.torritor.fx.sdk.core.plugin;

import android.content.Context;

import com.torritor.fx.sdk.core.utils.AppUtil;

public class PlatformParams {

    public String getGameId(Context context) {
        return AppUtil.getMetaData(context, "FX_GAME_ID", null);
    }

    public String getGameSecret(Context context) {
        return AppUtil.getMetaData(context, "FX_GAME_SECRET", null);
    }

    public String getPlatformId(Context context) {
        return AppUtil.getMetaData(context, "FX_PLATFORM_ID", null);
    }
}
