package com.torritor.sy.sdk.core.web.login;

/**
 * The logged-in user as the login page sends it (JSON) and ConfigFactory stores it.
 */
public class SyUserInfo {
    private Integer userId;
    private String userName;
    private String accessToken;
    private String authorizeCode;
    /**
     * The auto-login choice made on the login page.
     */
    private Boolean selectAutoLogin;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public boolean isSelectAutoLogin() {
        return Boolean.TRUE.equals(selectAutoLogin);
    }
}
