/*
 * Game-side payment request that FxSdkController.pay reads to build the signature and the
 * PlatformPayParams; its setters return nothing, so they do not chain.
 */
package com.torritor.fx.sdk.core.entity;

public class PayParams {
    /**
     * Of these, pay reads the trade number, server and role ids, role name, product id and name,
     * and notify URL; the signature covers all of these except role name and product name.
     */
    private String cpTradeNo, serverID, serverName, roleID, roleName, roleLevel, roleVipLevel, accessToken;
    private String productID, productName, productDesc, productNumber, notifyUrl;
    /**
     * Written into the signature as a plain integer and converted to a BigDecimal total, e.g. 600
     * becomes 600; an unset value stays 0.
     */
    private int money;
    /**
     * Copied into PlatformPayParams as exchangeRate by autoboxing; it is 0 when unset.
     */
    private int rate;

    public String getCpTradeNo() { return cpTradeNo; }

    public void setCpTradeNo(String cpTradeNo) { this.cpTradeNo = cpTradeNo; }

    public String getServerID() { return serverID; }

    public void setServerID(String serverID) { this.serverID = serverID; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public String getRoleID() { return roleID; }

    public void setRoleID(String roleID) { this.roleID = roleID; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public void setRoleVipLevel(String roleVipLevel) { this.roleVipLevel = roleVipLevel; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public String getProductID() { return productID; }

    public void setProductID(String productID) { this.productID = productID; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setProductNumber(String productNumber) { this.productNumber = productNumber; }

    public String getNotifyUrl() { return notifyUrl; }

    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }

    public int getMoney() { return money; }

    public void setMoney(int money) { this.money = money; }

    public int getRate() { return rate; }

    public void setRate(int rate) { this.rate = rate; }
}
