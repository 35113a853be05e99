/*
 * The game's order fields, set one by one through plain setters, with no getters. Being
 * Serializable, it can be put into an Intent or Bundle.
 */
package com.torritor.sy.sdk.core.fun.pay;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The game's order, handed to the pay page.
 */
public class PayInfo implements Serializable {
    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productId;
    private String productName;
    private String notifyUrl;
    /**
     * A boxed Integer, so rate stays null until set rather than 0.
     */
    private Integer rate;
    /**
     * BigDecimal holds decimal amounts such as 0.10 exactly, which a double cannot; it stays null
     * until set.
     */
    private BigDecimal amount;
    private String extra;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setRate(Integer rate) {
        this.rate = rate;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
