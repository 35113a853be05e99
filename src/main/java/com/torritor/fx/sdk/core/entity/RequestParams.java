/*
 * Ad request details that the controller passes to the platform's stimulate-ad preload and show
 * calls.
 */
package com.torritor.fx.sdk.core.entity;

public class RequestParams {
    /**
     * All fields start as null; the setters return nothing, so they do not chain.
     */
    private String userId, adCodeId, cpTradeSn, rewardName, roleId, roleName, serverId, serverName;
    /**
     * Boxed, so it is null when unset, and unboxing it into an int then throws a
     * NullPointerException.
     */
    private Integer rewardAmount;

    public String getUserId() { return userId; }

    public String getCpTradeSn() { return cpTradeSn; }

    public String getAdCodeId() { return adCodeId; }

    public void setAdCodeId(String adCodeId) { this.adCodeId = adCodeId; }

    public Integer getRewardAmount() { return rewardAmount; }

    public void setRewardAmount(Integer rewardAmount) { this.rewardAmount = rewardAmount; }

    public String getRewardName() { return rewardName; }

    public void setRewardName(String rewardName) { this.rewardName = rewardName; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public String getServerId() { return serverId; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public String getServerName() { return serverName; }

    public void setServerName(String serverName) { this.serverName = serverName; }
}
