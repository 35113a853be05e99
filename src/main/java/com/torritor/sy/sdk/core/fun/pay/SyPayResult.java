/*
 * The outcomes pay() maps result codes onto; NONE means the code was unmatched.
 */
package com.torritor.sy.sdk.core.fun.pay;

public enum SyPayResult {
    SUCCESS, FAILURE, CANCEL, NONE
}
