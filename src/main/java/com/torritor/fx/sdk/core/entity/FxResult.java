/*
 * Login outcome; only SUCCESS makes the controller mark the user logged in.
 */
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE, CANCEL, UNKNOWN
}
