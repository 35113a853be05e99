package com.torritor.fx.lib.demo;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginJobTest extends DemoTestBase {

    @Test
    public void loginPageAnswerReachesTheGameServerAndInitUserInfo() throws Exception {
        startMain();
        login();
        RecordedRequest oauth = server.awaitRequest("login/oauth/c", 2000);
        assertNotNull(oauth);
        assertEquals("ac-20004", server.field(oauth, "authorize_code"));
        assertTrue(FWxSDK.getInstance().isLogin());
        assertEquals(Integer.valueOf(20004), SyGlobalUtils.config().getUserInfo().getUserId());
        assertTrue(logged("sy-account", "initUserInfo: 20004"));
    }
}
