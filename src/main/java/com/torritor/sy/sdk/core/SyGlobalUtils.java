/*
 * Holds the process-wide SDK object. sdk() builds it once under the class lock; every other static
 * accessor goes through instance(), which calls sdk() first, so the first call to any of them
 * builds the handler and every module.
 */
package com.torritor.sy.sdk.core;

import android.app.Application;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEvents;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;

/**
 * The SDK object: made once by sdk(), it holds the UtilFactory, the module router and the event
 * proxy. Module constructors must not call back into it.
 */
public class SyGlobalUtils {
    private static SyGlobalUtils instance;
    private static SdkFactory sdk;

    private final UtilFactory utilFactory = new UtilFactory();
    private SDKInvocationHandler handler;
    private SyEvents events;

    /**
     * handler must exist before either proxy is made, and sdk is set last, so a non-null sdk means
     * the instance is fully built.
     */
    public static synchronized SdkFactory sdk() {
        if (sdk == null) {
            instance = new SyGlobalUtils();
            instance.handler = new SDKInvocationHandler(instance.utilFactory);
            instance.events = instance.handler.events();
            sdk = instance.handler.sdk();
        }
        return sdk;
    }

    public static SyGlobalUtils instance() {
        sdk();
        return instance;
    }

    public Application getApplication() {
        return utilFactory.application();
    }

    public UtilFactory getUtilFactory() {
        return utilFactory;
    }

    public static UtilFactory syUtil() {
        return instance().utilFactory;
    }

    public static ConfigFactory config() {
        return syUtil().config();
    }

    public static SyEvents event() {
        return instance().events;
    }

    /**
     * Runs the modules' lifecycle methods directly; unlike a call through the sdk proxy,
     * onActivityResult is not also passed to ActUtil.
     */
    public static void lifecycle(SyLifeType type, Object... args) {
        instance().handler.lifecycle(type, args);
    }
}
