package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.SySdkInfoCallback;

/**
 * Device calls: a splash view with a Runnable callback, and the SDK info and OAID handed back
 * through callbacks rather than returned.
 */
public interface DeviceModel extends ModelFactory {
    void showSplashView(Activity activity, Runnable callback);

    void getSDkInfo(SySdkInfoCallback callback);

    void getOAID(CallbackListener<String> callback);
}
