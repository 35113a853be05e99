/*
 * Builds and holds the SDK's shared helpers for one Application and hands them out through
 * accessors, and the helpers reach each other back through this object. init(Application) has to
 * run before any helper is used, because each helper accessor returns null until then. Besides the
 * accessors it offers process exit, a package check, the device's IPv4 address, the OAID, a stored
 * per-install UUID and a channel string from a plug-in class loaded by name.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.factory.util.ActivityUtil;
import com.torritor.sy.sdk.core.factory.util.AsyncUtil;
import com.torritor.sy.sdk.core.factory.util.BaseUtil;
import com.torritor.sy.sdk.core.factory.util.GsonUtil;
import com.torritor.sy.sdk.core.http.HttpUtil;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaid;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * The SDK's util parts, made by init(Application).
 */
public class UtilFactory {
    public static final String TAG = "sy-util";
    private static final String SP_LOCAL_UUID = "sy_local_uuid";

    private Application application;
    private ConfigParams configParams;
    private ConfigFactory config;
    private BaseUtil base;
    private ActivityUtil activity;
    private AsyncUtil async;
    private GsonUtil gson;
    private HttpUtil http;
    private ChannelIntercept channel;
    private boolean testHosts;

    /**
     * application is assigned first because ActivityUtil's constructor reads it to register
     * lifecycle callbacks. channel is reset so a repeated init loads the plug-in again, and
     * constructorInit runs last, once every helper including http exists.
     */
    public void init(Application application) {
        this.application = application;
        base = new BaseUtil(this);
        activity = new ActivityUtil(this);
        async = new AsyncUtil(this);
        gson = new GsonUtil(this);
        configParams = new ConfigParams(this);
        config = new ConfigFactory(this, configParams);
        http = new HttpUtil(this);
        channel = null;
        config.constructorInit();
    }

    /**
     * Whether init takes the host settings' _TEST variants (the platform's test environment).
     */
    public void setTestHosts(boolean testHosts) {
        this.testHosts = testHosts;
    }

    public boolean isTestHosts() {
        return testHosts;
    }

    public Application application() {
        return application;
    }

    public ConfigParams configParams() {
        return configParams;
    }

    public ConfigFactory config() {
        return config;
    }

    public BaseUtil base() {
        return base;
    }

    public ActivityUtil activity() {
        return activity;
    }

    public AsyncUtil async() {
        return async;
    }

    public GsonUtil gson() {
        return gson;
    }

    public HttpUtil http() {
        return http;
    }

    public String appKey() {
        return base.appKey();
    }

    /**
     * Finishes the given context when it is an activity, then every tracked activity, then kills
     * this process by its own pid; a non-activity context only skips the first step.
     */
    public void exitApp(Context context) {
        Log.w(TAG, "exitApp");
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        activity.finishAll();
        Process.killProcess(Process.myPid());
    }

    /**
     * The PackageManager's NameNotFoundException is the not-installed signal and is mapped to
     * false.
     */
    public boolean checkApplicationIsInstall(String packageName) {
        try {
            application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The device's first non-loopback IPv4 address, "" when it has none.
     */
    public String outerNetIp() {
        // getNetworkInterfaces may return null; Collections.list then throws, and the catch turns
        // that into the empty string.
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces and addresses are taken in enumeration order, so with several
                    // connected interfaces the answer is whichever one the system lists first.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "outerNetIp: " + e.getMessage());
        }
        return "";
    }

    public String oaid() {
        return CustomOaid.singleInstance().oaid(application);
    }

    /**
     * The first call draws a random UUID and stores it in the global preferences under
     * sy_local_uuid. Later calls return the stored value until the app's data is cleared.
     */
    public String localUUID() {
        String uuid = activity.globalSP().getString(SP_LOCAL_UUID, null);
        // isEmpty also catches a stored empty string, which is replaced just like a missing one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            activity.putSp(SP_LOCAL_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The channel string of the plug-in named in the meta-data SY_CHANNEL_CLASS, "" without one.
     */
    public String channel() {
        // The meta-data is read on every call, but the plug-in instance is created once and
        // reused.
        String className = base.meta("SY_CHANNEL_CLASS");
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        try {
            if (channel == null) {
                // The named class needs a public no-argument constructor and must implement
                // ChannelIntercept. Otherwise the exception is logged, channel stays null and the
                // next call tries again.
                channel = (ChannelIntercept) Class.forName(className).newInstance();
                channel.setUtilFactory(this);
            }
            return channel.channel();
        } catch (Exception e) {
            Log.e(TAG, "channel: " + className, e);
            return "";
        }
    }
}
