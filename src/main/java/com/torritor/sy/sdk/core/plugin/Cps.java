package com.torritor.sy.sdk.core.plugin;

import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;

/**
 * The CPS (ad attribution) plug-in point. No CPS plug-in is installed: orders are only logged.
 */
public class Cps {
    public static final String TAG = "sy-cps";
    private static final Cps INSTANCE = new Cps();

    public static Cps singleInstance() {
        return INSTANCE;
    }

    public void payOrders(CpsPayOrdersInfo info) {
        Log.d(TAG, "payOrders: no cps plug-in, order " + SyGlobalUtils.syUtil().gson().toJson(info.getOrderInfo()));
    }
}
