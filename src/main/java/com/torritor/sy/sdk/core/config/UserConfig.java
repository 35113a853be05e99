package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * User-side settings with the background handler for their work; none are set yet.
 */
public class UserConfig {
    private final UtilFactory utilFactory;
    private final ConfigFactory configFactory;
    private final SyHandler handler;

    public UserConfig(UtilFactory utilFactory, ConfigFactory configFactory, SyHandler handler) {
        this.utilFactory = utilFactory;
        this.configFactory = configFactory;
        this.handler = handler;
    }
}
