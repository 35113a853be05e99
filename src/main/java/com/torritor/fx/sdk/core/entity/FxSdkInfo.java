/*
 * Device and app details built with chained setters and rendered as JSON by toString.
 */
package com.torritor.fx.sdk.core.entity;

import com.google.gson.Gson;

public class FxSdkInfo {
    /**
     * No getters; the values are read back only through the JSON from toString.
     */
    private String appKey, channel, inIp, deviceType, network, op, os, osVersion, gameVersion, sdkVersion;
    private String idfv, androidId, imei, idfa, oaid, extra;

    public FxSdkInfo setAppKey(String appKey) { this.appKey = appKey; return this; }

    public FxSdkInfo setChannel(String channel) { this.channel = channel; return this; }

    public FxSdkInfo setInIp(String inIp) { this.inIp = inIp; return this; }

    public FxSdkInfo setDeviceType(String deviceType) { this.deviceType = deviceType; return this; }

    public FxSdkInfo setNetwork(String network) { this.network = network; return this; }

    public FxSdkInfo setOp(String op) { this.op = op; return this; }

    public FxSdkInfo setOs(String os) { this.os = os; return this; }

    public FxSdkInfo setOsVersion(String osVersion) { this.osVersion = osVersion; return this; }

    public FxSdkInfo setGameVersion(String gameVersion) { this.gameVersion = gameVersion; return this; }

    public FxSdkInfo setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; return this; }

    public FxSdkInfo setIdfv(String idfv) { this.idfv = idfv; return this; }

    public FxSdkInfo setAndroidId(String androidId) { this.androidId = androidId; return this; }

    public FxSdkInfo setImei(String imei) { this.imei = imei; return this; }

    public FxSdkInfo setIdfa(String idfa) { this.idfa = idfa; return this; }

    public FxSdkInfo setOaid(String oaid) { this.oaid = oaid; return this; }

    public FxSdkInfo setExtra(String extra) { this.extra = extra; return this; }

    @Override
    public String toString() {
        // Gson uses the field names as keys and by default leaves out null fields, so new
        // FxSdkInfo().setOs("android").toString() gives {"os":"android"}; a new Gson is built on
        // every call.
        return new Gson().toJson(this);
    }
}
