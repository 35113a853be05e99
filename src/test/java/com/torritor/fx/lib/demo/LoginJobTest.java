/*
 * Covers the demo's login round trip: the page's bridge answer, the call to the game server, the
 * stored user, logout, switch account, and the toasts for failure and cancel. js() sends a bridge
 * call to a started page as if the page had made it.
 */
package com.torritor.fx.lib.demo;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginJobTest extends DemoTestBase {

    @Test
    public void loginPageAnswerReachesTheGameServerAndInitUserInfo() throws Exception {
        startMain();
        login();
        RecordedRequest oauth = server.awaitRequest("login/oauth/c", 2000);
        assertNotNull(oauth);
        // The oauth request carries the authorize code from the page's login answer.
        assertEquals("ac-20004", server.field(oauth, "authorize_code"));
        assertTrue(FWxSDK.getInstance().isLogin());
        assertEquals(Integer.valueOf(20004), SyGlobalUtils.config().getUserInfo().getUserId());
        assertTrue(logged("sy-account", "initUserInfo: 20004"));
    }

    @Test
    public void logoutClearsTheUser() {
        startMain();
        login();
        boolean[] called = {false};
        // A one-slot array, so the lambda can record that it was called.
        FWxSDK.getInstance().setLogoutCallback(() -> called[0] = true);
        click(R.id.btn_logout);
        assertNull(SyGlobalUtils.config().getUserInfo());
        assertTrue(called[0]);
        click(R.id.btn_report);
        // After logout, a report is refused with the not-logged-in toast.
        assertEquals("还未登录", lastToast());
    }

    @Test
    public void switchAccountOpensTheLoginPageAgain() {
        startMain();
        login();
        click(R.id.btn_switch_account);
        assertNull(SyGlobalUtils.config().getUserInfo());
        assertFalse(FWxSDK.getInstance().isLogin());
        // The reopened login page accepts another user; only the id in the shared JSON is changed.
        js(started(main), "loginSuccess", USER_JSON.replace("20004", "20006"));
        settle();
        assertEquals(Integer.valueOf(20006), SyGlobalUtils.config().getUserInfo().getUserId());
        assertTrue(FWxSDK.getInstance().isLogin());
    }

    @Test
    public void failedAndClosedPagesReachTheDemoToasts() {
        startMain();
        click(R.id.btn_login);
        js(started(main), "loginFail", "network");
        assertEquals("登录失败", lastToast());
        click(R.id.btn_login);
        Activity page = started(main);
        // The page is destroyed without any user, which the demo reports as a cancel, and no login
        // takes place.
        js(page, "registReturnGameFunction", null);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        settle();
        assertEquals("登录取消", lastToast());
        assertFalse(FWxSDK.getInstance().isLogin());
    }
}
