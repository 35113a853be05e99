/*
 * Dispatches calls made on the two proxies. invoke handles the sdk proxy: a method declared on
 * SdkFactory becomes a lifecycle event, CoreModel and Object methods go straight to route and
 * return its value, and every other call is handed to the agreement gate, returning null at once.
 * The events proxy skips all of that and always calls route directly. route finds the module by
 * the called method's declaring interface, caching each match, while lifecycle scans every module
 * for annotated methods and fills their parameters with fit.
 */
package com.torritor.sy.sdk.core;

import android.content.Intent;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.CoreModel;
import com.torritor.sy.sdk.core.fun.SyEvents;
import com.torritor.sy.sdk.core.fun.active.SyActiveImpl;
import com.torritor.sy.sdk.core.fun.auth.AccountModelImpl;
import com.torritor.sy.sdk.core.fun.core.CoreModelImpl;
import com.torritor.sy.sdk.core.fun.device.DeviceModelImpl;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;
import com.torritor.sy.sdk.core.fun.exit.popup.AppExitImpl;
import com.torritor.sy.sdk.core.fun.extra.ExtraFunctionModelImpl;
import com.torritor.sy.sdk.core.fun.inner.ad.AdModelImpl;
import com.torritor.sy.sdk.core.fun.pay.PayModelImpl;
import com.torritor.sy.sdk.core.fun.report.ReportModelImpl;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes SdkFactory and SyEvents proxies over the SDK's modules: a call goes to the module that
 * implements the called method's interface; SdkFactory's own (lifecycle) methods run the modules'
 * matching @SyLifecycle methods; its module calls, CoreModel's aside, wait for the agreement.
 */
public class SDKInvocationHandler implements InvocationHandler {
    public static final String TAG = "sy-sdk";
    /**
     * One agreement gate for the whole process; invoke queues its non-core calls on it.
     */
    public static final UserProtocolCallback USER_PROTOCOL_CALLBACK = new UserProtocolCallback();

    /**
     * Order matters: route and lifecycle scan it front to back, so an interface that two modules
     * implement goes to the earlier one, and lifecycle methods run module by module in this order.
     */
    private final List<Object> modules;
    /**
     * A concurrent map, so route may fill it from several threads at once; a lost race only
     * repeats the scan and puts the same module.
     */
    private final Map<Class<?>, Object> routes = new ConcurrentHashMap<>();

    /**
     * All modules are built at once here, each given the same UtilFactory.
     */
    public SDKInvocationHandler(UtilFactory utilFactory) {
        modules = Arrays.asList(new CoreModelImpl(utilFactory), new AccountModelImpl(utilFactory),
                new PayModelImpl(utilFactory), new AdModelImpl(utilFactory), new DeviceModelImpl(utilFactory),
                new ReportModelImpl(utilFactory), new AppExitImpl(utilFactory), new ExtraFunctionModelImpl(utilFactory),
                new SyActiveImpl(utilFactory), new SyErrorImpl(utilFactory));
    }

    /**
     * Each call makes a new proxy backed by this handler, so all such proxies share one module
     * list and cache.
     */
    public SdkFactory sdk() {
        return (SdkFactory) Proxy.newProxyInstance(SdkFactory.class.getClassLoader(), new Class<?>[]{SdkFactory.class}, this);
    }

    /**
     * Event calls skip both the agreement gate and the lifecycle branch, and return route's
     * result, even before agreement.
     */
    public SyEvents events() {
        return (SyEvents) Proxy.newProxyInstance(SyEvents.class.getClassLoader(), new Class<?>[]{SyEvents.class},
                (proxy, method, args) -> route(method, args));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> declaring = method.getDeclaringClass();
        // The SyLifeType constant is looked up by method name; a name with no constant makes
        // valueOf throw IllegalArgumentException to the caller.
        if (declaring == SdkFactory.class) {
            lifecycle(SyLifeType.valueOf(method.getName()), args);
            // onActivityResult is also passed to ActUtil, which reads args[1] and args[2] as ints
            // and args[3] as an Intent.
            if (SyLifeType.onActivityResult.name().equals(method.getName())) {
                ActUtil.onActivityResult((int) args[1], (int) args[2], (Intent) args[3]);
            }
            return null;
        }
        // These run at once on the calling thread and return their value, before agreement too.
        if (declaring == CoreModel.class || declaring == Object.class) {
            return route(method, args);
        }
        // Runs now if agreed, otherwise waits; because it may run later, its return value is
        // dropped and a failure is only logged.
        USER_PROTOCOL_CALLBACK.runOrWait(() -> {
            try {
                route(method, args);
            } catch (Throwable t) {
                Log.e(TAG, "invoke " + method.getName() + " failed", t);
            }
        });
        return null;
    }

    private Object route(Method method, Object[] args) throws Throwable {
        Class<?> declaring = method.getDeclaringClass();
        // Object methods such as equals, hashCode and toString run on this handler rather than on
        // a module.
        Object module = declaring == Object.class ? this : routes.get(declaring);
        if (module == null) {
            for (Object m : modules) {
                if (declaring.isInstance(m)) {
                    routes.put(declaring, module = m);
                    break;
                }
            }
        }
        if (module == null) {
            Log.e(TAG, "no module for " + declaring.getName() + "." + method.getName());
            return null;
        }
        try {
            return method.invoke(module, args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets the caller, or invoke's logger, see the module's own exception
            // rather than the reflection wrapper.
            throw e.getCause();
        }
    }

    /**
     * Runs every module method marked @SyLifecycle with this type, handing it the arguments that
     * fit its parameters, in order.
     */
    public void lifecycle(SyLifeType type, Object... args) {
        for (Object module : modules) {
            // getMethods lists only public methods, inherited ones included, so a non-public
            // annotated method is never run.
            for (Method method : module.getClass().getMethods()) {
                SyLifecycle lifecycle = method.getAnnotation(SyLifecycle.class);
                if (lifecycle == null || !Arrays.asList(lifecycle.value()).contains(type)) {
                    continue;
                }
                // Null varargs count as no arguments, so only methods with no parameters fit then.
                Object[] params = fit(method.getParameterTypes(), args == null ? new Object[0] : args);
                if (params == null) {
                    Log.w(TAG, "lifecycle " + type + ": no arguments fit " + method);
                    continue;
                }
                try {
                    method.invoke(module, params);
                } catch (Exception e) {
                    // One failing method is logged and the remaining methods and modules still
                    // run.
                    Log.e(TAG, "lifecycle " + type + ": " + method.getName() + " failed", e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }

    /**
     * Greedy in-order matching: with args (Activity, 5, 7, Intent), a method taking (int, Intent)
     * gets (5, Intent), skipping the Activity and 7, while one taking (Intent, int) gets null
     * because no int follows the Intent.
     */
    private static Object[] fit(Class<?>[] types, Object[] args) {
        Object[] params = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            // A primitive parameter takes its wrapper: Array.get boxes the element of a new array.
            Class<?> type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            // Skips args until one fits: null fits any non-primitive parameter but never a
            // primitive one; otherwise the arg must be an instance of the boxed type.
            while (next < args.length && !(args[next] == null ? !types[i].isPrimitive() : type.isInstance(args[next]))) {
                next++;
            }
            // Running out of args means the method cannot be called, so lifecycle logs it and
            // moves on.
            if (next == args.length) {
                return null;
            }
            // Each arg is used at most once, and the parameters keep the args' order.
            params[i] = args[next++];
        }
        return params;
    }
}
