package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;
import android.content.Context;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.SyPayCallback;
import com.torritor.sy.sdk.core.listener.CallbackListener;

/**
 * Payment calls: pay with a PayInfo and a callback, a VIP check answered through a Boolean
 * callback instead of a return value, and showing the VIP window for a context.
 */
public interface PayModel extends ModelFactory {
    void pay(Activity activity, PayInfo payInfo, SyPayCallback callback);

    void isVIP(CallbackListener<Boolean> callback);

    void showVIPWindows(Context context);
}
