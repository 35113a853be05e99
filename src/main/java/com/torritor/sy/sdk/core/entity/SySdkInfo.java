/*
 * A mutable holder of sixteen string values about the app, the device and the SDK, filled through
 * chained setters and read back through plain getters. Every field starts as null and stays null
 * until its setter runs. Nothing here checks, trims or derives a value, so an empty or null
 * argument is stored as given. Each setter returns the same instance, so one expression can fill
 * several values, as new SySdkInfo().setAppKey(k).setChannel(c).setOs(o).
 */
package com.torritor.sy.sdk.core.entity;

/**
 * Device and app info for getSDkInfo.
 */
public class SySdkInfo {
    private String appKey;
    private String channel;
    private String inIp;
    private String deviceType;
    private String network;
    private String op;
    private String os;
    private String osVersion;
    private String gameVersion;
    private String sdkVersion;
    private String idfv;
    /**
     * Each identifier field is set on its own, so any of them can stay null while the others hold
     * values.
     */
    private String androidId;
    private String imei;
    private String idfa;
    private String oaid;
    /**
     * A free-form string; no code here parses it or requires a format for it.
     */
    private String extra;

    /**
     * Getters return the field as stored, so a caller has to handle null for any value whose
     * setter never ran.
     */
    public String getAppKey() { return appKey; }
    public SySdkInfo setAppKey(String appKey) { this.appKey = appKey; return this; }
    public String getChannel() { return channel; }
    public SySdkInfo setChannel(String channel) { this.channel = channel; return this; }
    public String getInIp() { return inIp; }
    public SySdkInfo setInIp(String inIp) { this.inIp = inIp; return this; }
    public String getDeviceType() { return deviceType; }
    public SySdkInfo setDeviceType(String deviceType) { this.deviceType = deviceType; return this; }
    public String getNetwork() { return network; }
    public SySdkInfo setNetwork(String network) { this.network = network; return this; }
    public String getOp() { return op; }
    public SySdkInfo setOp(String op) { this.op = op; return this; }
    public String getOs() { return os; }
    public SySdkInfo setOs(String os) { this.os = os; return this; }
    public String getOsVersion() { return osVersion; }
    public SySdkInfo setOsVersion(String osVersion) { this.osVersion = osVersion; return this; }
    public String getGameVersion() { return gameVersion; }
    public SySdkInfo setGameVersion(String gameVersion) { this.gameVersion = gameVersion; return this; }
    public String getSdkVersion() { return sdkVersion; }
    public SySdkInfo setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; return this; }
    public String getIdfv() { return idfv; }
    public SySdkInfo setIdfv(String idfv) { this.idfv = idfv; return this; }
    public String getAndroidId() { return androidId; }
    public SySdkInfo setAndroidId(String androidId) { this.androidId = androidId; return this; }
    public String getImei() { return imei; }
    public SySdkInfo setImei(String imei) { this.imei = imei; return this; }
    public String getIdfa() { return idfa; }
    public SySdkInfo setIdfa(String idfa) { this.idfa = idfa; return this; }
    public String getOaid() { return oaid; }
    public SySdkInfo setOaid(String oaid) { this.oaid = oaid; return this; }
    public String getExtra() { return extra; }
    public SySdkInfo setExtra(String extra) { this.extra = extra; return this; }
}
