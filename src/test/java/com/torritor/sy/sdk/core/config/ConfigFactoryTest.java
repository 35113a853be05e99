/*
 * Checks that the fields of the sdk/config answer set ConfigFactory's flags, the shift ratio and
 * the login box type, and that missing fields leave their defaults. A second init answered with
 * ret 4001 then turns sign verification off and shows the expected toast.
 */
package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import static org.junit.Assert.*;

public class ConfigFactoryTest extends DemoTestBase {

    @Test
    public void configAnswerIsAppliedAndRet4001MarksThePackageUnusable() {
        // full_screen 1 and login_type 2 are expected to turn on full screen and auto login and to
        // select LoginType.WX_BOX. With float_position and behavior_event_type removed, the float
        // position falls back to 1 and the behavior flag stays null.
        server.sdkConfig().put("full_screen", 1);
        server.sdkConfig().put("shift_ratios", 0.25);
        server.sdkConfig().put("login_type", 2);
        server.sdkConfig().remove("float_position");
        server.sdkConfig().remove("behavior_event_type");
        startMain();
        ConfigFactory config = SyGlobalUtils.config();
        assertTrue(config.isFullScreen());
        assertTrue(config.isAutoLogin());
        assertEquals(0.25, config.getShiftRatios(), 0);
        assertEquals(LoginType.WX_BOX, SyGlobalUtils.event().getBoxType());
        assertEquals(Integer.valueOf(1), config.getFloatPosition());
        assertNull(config.getIsGameBehaviorReport());
        assertTrue(config.isSignVerify());

        // init is called again with the same params so the new ret code is read, and settle lets
        // the answer be handled before the checks.
        server.setConfigRet(4001);
        config.init(app(), SyGlobalUtils.syUtil().configParams());
        settle();
        assertFalse(config.isSignVerify());
        assertEquals("检查到包体已损坏，3秒后退出游戏", lastToast());
    }
}
