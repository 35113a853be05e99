/*
 * Holds SDK settings and the JSON of the activity rule now shown.
 */
package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.Collections;

/**
 * SDK settings, and the activity rule now shown (read by the page through getCoryDisplayContent).
 */
public class SySDKConfig {
    private final UtilFactory utilFactory;
    private String currentShowActivityRuleJson = "";

    public SySDKConfig(ConfigFactory configFactory, UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
    }

    public int getInt(SDKConfigType type) {
        // The value comes from the enum constant itself, not from any stored setting.
        return type.getValue();
    }

    public void setCurrentShowActivityRuleJson(SDKConfigType type) {
        // Kept as a one-key JSON object, so a type named X gives {"type":"X"}.
        currentShowActivityRuleJson = utilFactory.gson().toJson(Collections.singletonMap("type", type.name()));
    }

    public String getCurrentShowActivityRuleJson() {
        return currentShowActivityRuleJson;
    }
}
