package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * User-side settings; none are set yet.
 */
public class UserConfig {
    public UserConfig(UtilFactory utilFactory, ConfigFactory configFactory, SyHandler handler) {
    }
}
