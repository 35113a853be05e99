package com.torritor.sy.sdk.core.factory;

/**
 * Marker of the SDK's modules: SDKInvocationHandler routes each SdkFactory call to the module
 * implementing the called method's interface.
 */
public interface ModelFactory {
}
