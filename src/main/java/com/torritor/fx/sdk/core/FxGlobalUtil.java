/*
 * Keeps process-wide SDK settings: the Application, two lazily built environment choices stored in
 * preferences (one for this SDK, one for the platform), and host values read from manifest
 * meta-data for the chosen SDK environment. init must run first, as
 * FxSdkController.registerLifecycle does, because building either config opens preferences through
 * the stored application.
 */
package com.torritor.fx.sdk.core;

import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.util.Arrays;

public class FxGlobalUtil {
    private static final FxGlobalUtil INSTANCE = new FxGlobalUtil();
    private Application application;
    private DebugConfig debugConfig;
    private DebugConfig platformDebugConfig;

    public static FxGlobalUtil instance() {
        return INSTANCE;
    }

    /**
     * Clearing the cached configs makes the next getter rebuild them against this application and
     * the currently stored choice.
     */
    void init(Application application) {
        this.application = application;
        debugConfig = null;
        platformDebugConfig = null;
    }

    public DebugConfig getDebugConfig() {
        if (debugConfig == null) {
            // Release is listed first, so it is the default when nothing valid is stored.
            debugConfig = new DebugConfig(application, "fx_sdk_env", Arrays.asList(
                    new DebugConfig.Config("release", "正式环境"), new DebugConfig.Config("test", "测试环境")));
        }
        return debugConfig;
    }

    public DebugConfig getPlatformDebugConfig() {
        if (platformDebugConfig == null) {
            platformDebugConfig = new DebugConfig(application, "fx_platform_env", Arrays.asList(
                    new DebugConfig.Config("release", "平台正式环境"), new DebugConfig.Config("test", "平台测试环境")));
        }
        return platformDebugConfig;
    }

    public String getHost() {
        return host("FX_HOST");
    }

    public String getNewHost() {
        return host("FX_NEW_HOST");
    }

    /** The setting of the chosen environment: KEY for release, KEY_TEST (else KEY) for test. */
    private String host(String key) {
        String release = AppUtil.getMetaData(application, key, null);
        // The key is picked by the SDK environment, not the platform one.
        return "release".equals(getDebugConfig().getConfig().getConfig()) ? release : AppUtil.getMetaData(application, key + "_TEST", release);
    }

    public void showPlatformTip(Context context) {
        FWxSDK.getInstance().getPlatform().showTip(context);
    }
}
