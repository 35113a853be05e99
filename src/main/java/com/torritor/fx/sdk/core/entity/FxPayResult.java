/*
 * Payment outcome codes delivered through PayResultListener.finish with a message.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
