/*
 * Payment request in the platform's field names, filled by FxSdkController.pay through chained
 * setters that each return this.
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;

public class PlatformPayParams {
    /**
     * sign holds the hash that pay computes with AppUtil.md5 over trade number, money, notify URL,
     * product id, role id and server id plus the game secret; changing any of those fields after
     * signing leaves sign out of step with them.
     */
    private String cpTradeNo, appRoleId, appRoleName, serverId, productId, product, notifyUrl, sign;
    /**
     * Boxed, so it can be null when the object is built elsewhere; pay always sets it from an int.
     */
    private Integer exchangeRate;
    /**
     * Set by pay from the integer money, with scale 0.
     */
    private BigDecimal totalFee;

    public String getCpTradeNo() { return cpTradeNo; }

    public PlatformPayParams setCpTradeNo(String cpTradeNo) { this.cpTradeNo = cpTradeNo; return this; }

    public String getAppRoleId() { return appRoleId; }

    public PlatformPayParams setAppRoleId(String appRoleId) { this.appRoleId = appRoleId; return this; }

    public String getAppRoleName() { return appRoleName; }

    public PlatformPayParams setAppRoleName(String appRoleName) { this.appRoleName = appRoleName; return this; }

    public String getServerId() { return serverId; }

    public PlatformPayParams setServerId(String serverId) { this.serverId = serverId; return this; }

    public String getProductId() { return productId; }

    public PlatformPayParams setProductId(String productId) { this.productId = productId; return this; }

    public String getProduct() { return product; }

    public PlatformPayParams setProduct(String product) { this.product = product; return this; }

    public String getNotifyUrl() { return notifyUrl; }

    public PlatformPayParams setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; return this; }

    public String getSign() { return sign; }

    public PlatformPayParams setSign(String sign) { this.sign = sign; return this; }

    public Integer getExchangeRate() { return exchangeRate; }

    public PlatformPayParams setExchangeRate(Integer exchangeRate) { this.exchangeRate = exchangeRate; return this; }

    public BigDecimal getTotalFee() { return totalFee; }

    public PlatformPayParams setTotalFee(BigDecimal totalFee) { this.totalFee = totalFee; return this; }
}
