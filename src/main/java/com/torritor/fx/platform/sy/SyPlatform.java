/*
 * Plugs the SY SDK into the base platform: the SDK factory comes from SyGlobalUtils, and
 * application setup first turns that SDK's test hosts on or off by whether the stored platform
 * environment is test.
 */
package com.torritor.fx.platform.sy;

import android.app.Application;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;

public class SyPlatform extends BaseSyPlatform {

    @Override
    protected SdkFactory makeInstance() {
        return SyGlobalUtils.sdk();
    }

    @Override
    public void initApplication(Application application) {
        SyGlobalUtils.syUtil().setTestHosts("test".equals(FxGlobalUtil.instance().getPlatformDebugConfig().getConfig().getConfig()));
        super.initApplication(application);
    }
}
