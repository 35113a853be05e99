package com.torritor.sy.sdk.core.fun;

/**
 * Marker of the event interfaces that SyGlobalUtils.event() routes to the modules.
 */
public interface SyEventCallback {
}
