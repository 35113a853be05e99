package com.torritor.sy.sdk.core.entity;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.utils.host.BusinessHostUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * The server hosts: each ReqServer from the setting named after it plus "_HOST" (SY_SERVER_HOST
 * when there is none), in the test environment that setting's "_TEST" variant where there is one,
 * then the hosts kept from the last host list over them.
 */
public class ConfigParams {
    private final Map<ReqServer, String> serverHost = new EnumMap<>(ReqServer.class);

    public ConfigParams(UtilFactory utilFactory) {
        String defaultHost = host(utilFactory, "SY_SERVER_HOST");
        for (ReqServer server : ReqServer.values()) {
            String host = host(utilFactory, server.name() + "_HOST");
            serverHost.put(server, TextUtils.isEmpty(host) ? defaultHost : host);
        }
        BusinessHostUtil.loadBusinessHost(serverHost, utilFactory);
    }

    private static String host(UtilFactory utilFactory, String key) {
        String test = utilFactory.isTestHosts() ? utilFactory.base().meta(key + "_TEST") : null;
        return TextUtils.isEmpty(test) ? utilFactory.base().meta(key) : test;
    }

    /**
     * The live map: the host list's hosts are put into it.
     */
    public Map<ReqServer, String> getServerHost() {
        return serverHost;
    }
}
