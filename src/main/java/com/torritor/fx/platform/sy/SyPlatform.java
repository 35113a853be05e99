package com.torritor.fx.platform.sy;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;

public class SyPlatform extends BaseSyPlatform {

    @Override
    protected SdkFactory makeInstance() {
        return SyGlobalUtils.sdk();
    }
}
