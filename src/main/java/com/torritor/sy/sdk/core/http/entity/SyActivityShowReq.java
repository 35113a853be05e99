/*
 * Request body for an activity-show call. Each setter stores one field and returns this, so a
 * caller can fill all eight fields in one chained expression. Gson takes the JSON keys from the
 * SerializedName annotations, not from the field names, so appKey is written as appkey and
 * showFlashId as show_flash_id.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyActivityShowReq {

    @SerializedName("version")
    private String version;
    @SerializedName("appkey")
    private String appKey;
    /**
     * userId and level are boxed Integers, so they can stay null; with Gson's default settings a
     * null field is left out of the JSON.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("server_created_at")
    private String serverCreatedAt;
    @SerializedName("level")
    private Integer level;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("show_flash_id")
    private String showFlashId;
    @SerializedName("click_sum_id")
    private String clickSumId;

    public SyActivityShowReq setVersion(String version) {
        this.version = version;
        return this;
    }

    public SyActivityShowReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyActivityShowReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyActivityShowReq setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
        return this;
    }

    public SyActivityShowReq setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public SyActivityShowReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyActivityShowReq setShowFlashId(String showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public SyActivityShowReq setClickSumId(String clickSumId) {
        this.clickSumId = clickSumId;
        return this;
    }
}
