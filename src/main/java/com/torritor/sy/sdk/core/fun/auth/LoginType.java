package com.torritor.sy.sdk.core.fun.auth;

/**
 * How the user logs in: the SDK's own page, WeChat, or through the WX box app.
 */
public enum LoginType {
    NORMAL, WECHAT_LOGIN, WX_BOX
}
