/*
 * Process-wide holder of the init and login flags; FxSdkController sets the login flag on login
 * success, on logout and when it sets up a new Application.
 */
package com.torritor.fx.sdk.core.entity;

public class FxUserBean {
    private static final FxUserBean INSTANCE = new FxUserBean();
    private boolean isInit;
    private boolean isLogin;

    public static FxUserBean getInstance() {
        return INSTANCE;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
