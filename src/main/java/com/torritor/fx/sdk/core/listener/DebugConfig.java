/*
 * Stores an environment choice per key in the fx_debug_config preferences and exposes it as one of
 * a fixed list of Config pairs, each a stored value with a display name.
 */
package com.torritor.fx.sdk.core.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.List;

public class DebugConfig {
    private final Context context;
    private final SharedPreferences sp;
    private final String key;
    private final List<Config> sets;
    private Config config;

    public DebugConfig(Context context, String key, List<Config> sets) {
        this.context = context;
        this.sp = context.getSharedPreferences("fx_debug_config", Context.MODE_PRIVATE);
        this.key = key;
        this.sets = sets;
        String saved = sp.getString(key, null);
        // Defaults to the first entry, so an empty list throws; a missing or unknown stored value
        // keeps that default, and duplicate values resolve to the last match because the loop
        // never breaks.
        config = sets.get(0);
        for (Config c : sets) {
            if (c.config.equals(saved)) {
                config = c;
            }
        }
    }

    public List<Config> getDebugConfigSet() {
        return sets;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(String config) {
        // Changes only the stored value, not this object's config; a DebugConfig built later for
        // the same key picks it up.
        sp.edit().putString(key, config).apply();
        new WebView(context).clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static class Config {
        private final String config;
        private final String name;

        public Config(String config, String name) {
            this.config = config;
            this.name = name;
        }

        public String getConfig() {
            return config;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
