/*
 * Built by chaining: each setter returns this, so a request can be made in one expression, such as
 * new RequestParams().setAdCodeId(id).setRewardAmount(10).
 */
package com.torritor.sy.sdk.core.entity;

/**
 * A rewarded ad request.
 */
public class RequestParams {
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String adCodeId;
    /**
     * Integer rather than int, so the amount can stay null when none is set.
     */
    private Integer rewardAmount;
    private String rewardName;
    private String cpTradeSn;

    public RequestParams setUserId(String userId) { this.userId = userId; return this; }
    public RequestParams setRoleId(String roleId) { this.roleId = roleId; return this; }
    public RequestParams setRoleName(String roleName) { this.roleName = roleName; return this; }
    public RequestParams setServerId(String serverId) { this.serverId = serverId; return this; }
    public RequestParams setServerName(String serverName) { this.serverName = serverName; return this; }
    public RequestParams setAdCodeId(String adCodeId) { this.adCodeId = adCodeId; return this; }
    /**
     * adCodeId is the only field this class gives a getter for.
     */
    public String getAdCodeId() { return adCodeId; }
    public RequestParams setRewardAmount(Integer rewardAmount) { this.rewardAmount = rewardAmount; return this; }
    public RequestParams setRewardName(String rewardName) { this.rewardName = rewardName; return this; }
    public RequestParams setCpTradeSn(String cpTradeSn) { this.cpTradeSn = cpTradeSn; return this; }
}
