package com.torritor.sy.sdk.core.fun.auth;

import java.io.Serializable;

/**
 * What the login page opens with: its URL (the SDK's login page when empty) and whether it is the box one-key login.
 */
public class LoginActivityBean implements Serializable {
    private String url;
    private boolean boxOneKeyLogin;

    public String getUrl() {
        return url;
    }

    public LoginActivityBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public void setBoxOneKeyLogin(boolean boxOneKeyLogin) {
        this.boxOneKeyLogin = boxOneKeyLogin;
    }
}
