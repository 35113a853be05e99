/*
 * Request body for reporting an activity-show event together with device, OS and user details.
 * Each setter stores one field and returns this, so the report can be filled in one chain. The
 * JSON keys are those in the SerializedName annotations; for example, systemVersion becomes
 * system_version and clientExtraData becomes client_extra_data.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyReportActivityShowReq {

    @SerializedName("event")
    private String event;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("os")
    private String os;
    @SerializedName("system_version")
    private String systemVersion;
    @SerializedName("user_id")
    private String userId;
    /**
     * extraData and clientExtraData are plain Strings, so structured extra data must already be
     * turned into text by the caller; Gson then writes it as a quoted string rather than a nested
     * JSON object.
     */
    @SerializedName("extra_data")
    private String extraData;
    @SerializedName("client_extra_data")
    private String clientExtraData;

    public SyReportActivityShowReq setEvent(String event) {
        this.event = event;
        return this;
    }

    public SyReportActivityShowReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyReportActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyReportActivityShowReq setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public SyReportActivityShowReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyReportActivityShowReq setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public SyReportActivityShowReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SyReportActivityShowReq setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public SyReportActivityShowReq setClientExtraData(String clientExtraData) {
        this.clientExtraData = clientExtraData;
        return this;
    }
}
