package com.torritor.sy.sdk.core.fun.auth;

/**
 * What a successful login hands the game: the code its server exchanges, and the user.
 */
public class SyAuthInfo {
    private final String authorizeCode;
    private final Integer userId;
    private final String userName;

    public SyAuthInfo(String authorizeCode, Integer userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
