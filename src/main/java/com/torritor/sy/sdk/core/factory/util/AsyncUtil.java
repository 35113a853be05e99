/*
 * Hands out handlers, each on a newly started HandlerThread with the given name; the constructor
 * keeps nothing from the factory.
 */
package com.torritor.sy.sdk.core.factory.util;

import android.os.HandlerThread;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

public class AsyncUtil {

    public AsyncUtil(UtilFactory utilFactory) {
    }

    public SyHandler newAsyncHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // start() must come before getLooper(), which waits until the thread's looper exists.
        thread.start();
        return new SyHandler(thread.getLooper());
    }
}
