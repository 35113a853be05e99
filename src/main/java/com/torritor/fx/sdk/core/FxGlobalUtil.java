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

    void init(Application application) {
        this.application = application;
        debugConfig = null;
        platformDebugConfig = null;
    }

    public DebugConfig getDebugConfig() {
        if (debugConfig == null) {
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
        return AppUtil.getMetaData(application, "FX_HOST", null);
    }

    public String getNewHost() {
        return AppUtil.getMetaData(application, "FX_NEW_HOST", null);
    }

    public void showPlatformTip(Context context) {
        FWxSDK.getInstance().getPlatform().showTip(context);
    }
}
