/*
 * Calls from the pay page into the SDK: an order was created, an order was paid, a report after
 * paying, and the VIP popup once payment has finished.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;
import com.torritor.sy.sdk.core.web.pay.entity.PayFinishInfo;

/**
 * What the pay page reports to the SDK.
 */
public interface PayEvent extends SyEventCallback {
    void createOrder(OrderInfo orderInfo);

    void paySuccessOrder(String orderSn);

    void sendOrderPayFinishUploadReport(String orderSn);

    void vipShowPopup(Activity activity, PayFinishInfo payFinishInfo);
}
