package com.torritor.sy.sdk.core.http;

/**
 * The SDK's servers; ConfigParams.getServerHost() keys their base URLs by these, and the host
 * list names them in lower case.
 */
public enum ReqServer {
    SY_SERVER,
    SY_HOST_URLS,
    SY_LOG,
    SY_WEB
}
