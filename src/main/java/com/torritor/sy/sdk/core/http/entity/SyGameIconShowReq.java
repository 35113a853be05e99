/*
 * Request body for the game icon show call, with the keys appkey, user_id, role_id, type and
 * access_token. Each setter stores one value and returns this for chaining. userId is a String
 * here, so Gson writes it quoted, unlike the Integer user ids in several other bodies.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyGameIconShowReq {

    @SerializedName("appkey")
    private String appkey;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("type")
    private String type;
    @SerializedName("access_token")
    private String accessToken;

    public SyGameIconShowReq setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public SyGameIconShowReq setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SyGameIconShowReq setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public SyGameIconShowReq setType(String type) {
        this.type = type;
        return this;
    }

    public SyGameIconShowReq setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }
}
