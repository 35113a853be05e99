package com.torritor.sy.sdk.core.exception;

import android.content.Context;

/**
 * A crash that no one caught, wrapped with the thread and the app it happened in.
 */
public class SySystemUncaughtException extends RuntimeException {

    private SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public static SySystemUncaughtException make(Thread thread, Throwable throwable, Context context) {
        return new SySystemUncaughtException("uncaught in thread " + thread.getName() + " of "
                + context.getPackageName() + ": " + throwable, throwable);
    }
}
