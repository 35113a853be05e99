package com.torritor.fx.lib.demo;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo's oauth call to the game's server refused (bad sign) or failed. */
public class LoginRefusedJobTest extends DemoTestBase {

    @Test
    public void refusedOrFailedOauthLeavesTheUserOut() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("FX_GAME_SECRET", "wrong-secret");
        startMain();
        login();
        assertNotNull(server.awaitRequest("login/oauth/c", 2000));
        settle();
        assertFalse(logged("sy-account", "initUserInfo"));

        FWxSDK.getInstance().logout(false);
        click(R.id.btn_login);
        android.app.Activity page = started(main);
        server.shutdown();
        js(page, "loginSuccess", USER_JSON);
        settle();
        assertTrue(lastToast(), lastToast().contains("18080"));
        assertFalse(FWxSDK.getInstance().isLogin());
        assertNull(SyGlobalUtils.config().getUserInfo());
    }
}
