package com.torritor.sy.sdk.core.config;

import android.text.TextUtils;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.ReqServer;

/**
 * Page URLs: the web host (ReqServer.SY_WEB) plus each URLType's path.
 */
public class SyUrlConfig {
    private String webHost = "";

    public SyUrlConfig(ConfigFactory configFactory, UtilFactory utilFactory, ConfigParams configParams) {
        initConfig(configParams);
    }

    public void initConfig(ConfigParams configParams) {
        String host = configParams.getServerHost().get(ReqServer.SY_WEB);
        webHost = TextUtils.isEmpty(host) ? "" : host.endsWith("/") ? host : host + "/";
    }

    /**
     * Never null: "" for a page without a URL.
     */
    public String get(URLType type) {
        return type == null || webHost.isEmpty() ? "" : webHost + type.getPath();
    }
}
