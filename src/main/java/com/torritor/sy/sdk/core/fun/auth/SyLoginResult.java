/*
 * Login outcomes; a SUCCESS reported without a user is passed on as FAILURE.
 */
package com.torritor.sy.sdk.core.fun.auth;

public enum SyLoginResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
