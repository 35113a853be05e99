/*
 * Gives the app a wrong game secret so the game server refuses the demo's oauth call, then checks
 * that the user is never set up.
 */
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

/** The demo's oauth call refused by the game's server (bad sign). */
public class LoginRefusedJobTest extends DemoTestBase {

    @Test
    public void refusedOauthLeavesTheUserOut() throws Exception {
        // The meta-data is changed before startMain(), so the demo reads the wrong secret from the
        // start.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("FX_GAME_SECRET", "wrong-secret");
        startMain();
        login();
        assertNotNull(server.awaitRequest("login/oauth/c", 2000));
        settle();
        // The oauth request is sent, but no user is initialised, and the toast shows the 403.
        assertFalse(logged("sy-account", "initUserInfo"));
        assertTrue(lastToast(), lastToast().contains("403"));
        assertFalse(FWxSDK.getInstance().isLogin());
        assertNull(SyGlobalUtils.config().getUserInfo());
    }
}
