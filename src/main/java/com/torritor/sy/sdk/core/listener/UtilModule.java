package com.torritor.sy.sdk.core.listener;

/**
 * A util part that finishes its construction once all parts of the UtilFactory exist.
 */
public interface UtilModule {
    void constructorInit();
}
