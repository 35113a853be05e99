/*
 * saveBusinessHost merges a fetched host map into the live default map and stores the same
 * entries. loadBusinessHost reads the stored entries back into a map. Both use the preferences
 * file that sp picks, which gets a -test suffix when test hosts are on.
 */
package com.torritor.sy.sdk.core.utils.host;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.ReqServer;

import java.util.Map;

/**
 * The hosts that the host list names (keyed by the lower-case ReqServer name) replace the defaults
 * and are kept for the next start, apart for each environment.
 */
public class BusinessHostUtil {
    public static final String TAG = "sy-host";
    public static final String SP_NAME = "sy-business-host";

    public static void saveBusinessHost(Map<String, String> hostMap, Map<ReqServer, String> defaultHostMap, UtilFactory utilFactory) {
        SharedPreferences.Editor editor = sp(utilFactory).edit();
        for (ReqServer server : ReqServer.values()) {
            // Lookup uses the lower-case enum name, but storage uses the name as declared: a
            // constant API is read from the key api and saved as API. A missing or empty host
            // keeps the default.
            String host = hostMap.get(server.name().toLowerCase());
            if (!TextUtils.isEmpty(host)) {
                defaultHostMap.put(server, host);
                editor.putString(server.name(), host);
            }
        }
        // apply writes asynchronously. Nothing is cleared, so keys not in this map keep their
        // earlier saved values.
        editor.apply();
        Log.d(TAG, "saveBusinessHost: " + defaultHostMap);
    }

    public static void loadBusinessHost(Map<ReqServer, String> hostMap, UtilFactory utilFactory) {
        SharedPreferences sp = sp(utilFactory);
        for (ReqServer server : ReqServer.values()) {
            // Stored empty strings are skipped, just like absent keys.
            String host = sp.getString(server.name(), null);
            if (!TextUtils.isEmpty(host)) {
                hostMap.put(server, host);
            }
        }
    }

    private static SharedPreferences sp(UtilFactory utilFactory) {
        return utilFactory.activity().sp(utilFactory.isTestHosts() ? SP_NAME + "-test" : SP_NAME);
    }
}
