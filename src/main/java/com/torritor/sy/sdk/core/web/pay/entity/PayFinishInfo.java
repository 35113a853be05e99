package com.torritor.sy.sdk.core.web.pay.entity;

/**
 * Paid order the pay page reports (its registFunSuccessReportFunction call).
 */
public class PayFinishInfo {
    private String ywOrderSn;

    public String getYwOrderSn() {
        return ywOrderSn;
    }
}
