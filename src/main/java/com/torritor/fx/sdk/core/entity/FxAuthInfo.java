/*
 * Login result details handed to LoginCallback: the authorize code, user id and user name are
 * fixed at construction, and the rest are optional and set through chained setters.
 */
package com.torritor.fx.sdk.core.entity;

public class FxAuthInfo {
    private final String authorizeCode;
    private final String userId;
    private final String userName;
    /**
     * Optional fields start as null and each setter returns this, e.g. new FxAuthInfo(code, id,
     * name).setGameId(g).setChannel(c).
     */
    private String extInfo;
    private String gameId;
    private String gameSecret;
    private String channel;

    public FxAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() { return authorizeCode; }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public String getExtInfo() { return extInfo; }

    public FxAuthInfo setExtInfo(String extInfo) { this.extInfo = extInfo; return this; }

    public String getGameId() { return gameId; }

    public FxAuthInfo setGameId(String gameId) { this.gameId = gameId; return this; }

    public String getGameSecret() { return gameSecret; }

    public FxAuthInfo setGameSecret(String gameSecret) { this.gameSecret = gameSecret; return this; }

    public String getChannel() { return channel; }

    public FxAuthInfo setChannel(String channel) { this.channel = channel; return this; }
}
