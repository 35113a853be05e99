/*
 * Names each SDK page by a relative path under h5/; getPath() yields only that path, never a full
 * URL.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * The SDK's pages; SyUrlConfig puts the web host before each path.
 */
public enum URLType {
    LOGIN("h5/login"),
    BOX_ONE_KEY_LOGIN("h5/login/box"),
    PRIVACY_AGREEMENT("h5/agreement"),
    PAY("h5/pay"),
    VIP("h5/vip"),
    LOGOUT_URL("h5/exit"),
    FLOAT_BALL_FUN_URL("h5/float-ball"),
    ACT_PAGE_LINK("h5/activity/page"),
    ACTIVE_LINK_FLASH("h5/activity/flash"),
    ACTIVE_LINK_CORP_WECHAT("h5/activity/corp-wechat");

    /**
     * Stored without a leading or trailing slash and returned unchanged.
     */
    private final String path;

    URLType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
