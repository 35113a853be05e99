/*
 * Holds one OrderInfo for Cps.payOrders, which logs it as JSON; the reference cannot be replaced
 * after construction.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public class CpsPayOrdersInfo {
    private final OrderInfo orderInfo;

    public CpsPayOrdersInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
