package com.torritor.sy.sdk.core.web.pay.entity;

/**
 * Order the pay page placed (its getOrdersInfo call).
 */
public class OrderInfo {
    private String ywOrderSn;

    public String getYwOrderSn() {
        return ywOrderSn;
    }
}
