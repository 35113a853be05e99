package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;

public interface SyErrorEvent extends SyEventCallback {

    void syErrorInitApplication(Application application);

    /**
     * Sends the error to the log server; the listener is told when the request ends.
     */
    void throwErr(String moduleName, Throwable t, RequestFinishListener listener);

    default void throwErr(Throwable t) {
        throwErr(null, t);
    }

    default void throwErr(String moduleName, Throwable t) {
        throwErr(moduleName, t, () -> {
        });
    }
}
