/*
 * One shared instance holds the last TT/KS values set and a cached OAID. Each call to setTTParams
 * stores and logs its three values, replacing the earlier ones.
 */
package com.torritor.sy.sdk.core.plugin.custom.oaid;

import android.content.Context;
import android.util.Log;

import com.torritor.stub.oaid.OaidProvider;

/**
 * The device's OAID, from the OAID provider; the config's TT/KS parameters are kept for it.
 */
public class CustomOaid {
    public static final String TAG = "sy-oaid";
    private static final CustomOaid INSTANCE = new CustomOaid();

    private String ttId;
    private String ttChannelId;
    private Integer ksOaidEnable;
    private String oaid;

    public static CustomOaid singleInstance() {
        return INSTANCE;
    }

    public void setTTParams(String ttId, String ttChannelId, Integer ksOaidEnable) {
        this.ttId = ttId;
        this.ttChannelId = ttChannelId;
        this.ksOaidEnable = ksOaidEnable;
        Log.d(TAG, "setTTParams: " + ttId + ", " + ttChannelId + ", " + ksOaidEnable);
    }

    /**
     * Synchronized, so concurrent first calls ask the provider only once. A null result is not
     * cached, so the provider is asked again on the next call.
     */
    public synchronized String oaid(Context context) {
        if (oaid == null) {
            oaid = OaidProvider.getOaid(context);
        }
        return oaid;
    }
}
