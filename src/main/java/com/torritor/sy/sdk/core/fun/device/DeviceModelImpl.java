/*
 * Answers the game's device queries and shows a timed blank splash. showSplashView lays a
 * clickable white view over the activity's content and removes it after SPLASH_TIME on the UI
 * handler. getSDkInfo fills an SySdkInfo synchronously from the util factory and Build, and
 * getOAID asks CustomOaid for the id.
 */
package com.torritor.sy.sdk.core.fun.device;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.torritor.sy.sdk.core.entity.SySdkInfo;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.DeviceModel;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.SySdkInfoCallback;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaid;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * The splash, and the device and app facts the game asks for.
 */
public class DeviceModelImpl implements DeviceModel {
    public static final String TAG = "sy-device";
    /**
     * Splash duration in milliseconds, as passed to postDelayed: 1500 ms is 1.5 seconds.
     */
    public static final long SPLASH_TIME = 1500;

    private final UtilFactory utilFactory;

    public DeviceModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void showSplashView(Activity activity, Runnable callback) {
        View splash = new View(activity);
        splash.setBackground(new ColorDrawable(Color.WHITE));
        // Clickable so touches stop at the splash instead of reaching the views under it.
        splash.setClickable(true);
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.d(TAG, "showSplashView");
        SyHandler.getUi().postDelayed(() -> {
            // Removes the view only if it is still attached; the callback runs either way.
            if (splash.getParent() != null) {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
            Log.d(TAG, "showSplashView: end");
            callback.run();
        }, SPLASH_TIME);
    }

    @Override
    public void getSDkInfo(SySdkInfoCallback callback) {
        SySdkInfo info = new SySdkInfo();
        info.setAppKey(utilFactory.appKey());
        info.setChannel(utilFactory.channel());
        info.setInIp(utilFactory.outerNetIp());
        info.setDeviceType(Build.MODEL);
        info.setNetwork(utilFactory.http().netWorkType());
        info.setOp(utilFactory.http().getOperator());
        info.setOs("android");
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setGameVersion(utilFactory.base().getAppVersionName());
        info.setSdkVersion(utilFactory.base().getSdkVersion());
        info.setAndroidId(utilFactory.base().deviceId());
        info.setOaid(utilFactory.oaid());
        // Identifiers not filled on this platform are sent as empty strings, not null.
        info.setIdfv("");
        info.setImei("");
        info.setIdfa("");
        info.setExtra("");
        // Always reports success, on the caller's thread, before returning.
        callback.onResult(true, info, "ok");
    }

    @Override
    public void getOAID(CallbackListener<String> callback) {
        callback.invoke(CustomOaid.singleInstance().oaid(utilFactory.application()));
    }
}
