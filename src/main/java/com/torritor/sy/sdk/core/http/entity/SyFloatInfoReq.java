/*
 * Request body for the float info call, written with the keys appkey, user_id, server_num and
 * role_id. Unlike most request bodies in this package, its setters return void, so each value is
 * set in a separate statement.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyFloatInfoReq {

    @SerializedName("appkey")
    private String appKey;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("server_num")
    private String serverNum;
    @SerializedName("role_id")
    private String roleId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
