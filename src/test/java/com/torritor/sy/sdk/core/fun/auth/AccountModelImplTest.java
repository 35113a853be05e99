/*
 * Tests account flows through FWxSDK and its platform: the auto-login choice made on the login
 * page, and the register and cancellation callbacks. The got list collects callback arguments in
 * order, so each test compares them with one expected list.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.fx.lib.demo.R;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountModelImplTest extends DemoTestBase {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void choiceOnTheLoginPageLogsInWithoutThePageAfterARecreateUntilLogout() {
        startMain();
        click(R.id.btn_login);
        // The page returns the user JSON with selectAutoLogin true. After main is started again,
        // login answers the callback with success, user 20004 and the auto flag set, and starts no
        // login page.
        js(started(main), "loginSuccess", USER_JSON.replace("}", ",\"selectAutoLogin\":true}"));
        settle();
        startMain();
        FWxSDK.getInstance().setLoginCallback((result, info, msg, auto) -> got.addAll(Arrays.asList(result, info.getUserId(), auto)));
        click(R.id.btn_login);
        assertEquals(Arrays.asList(FxResult.SUCCESS, "20004", true), got);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Logout clears the saved choice, so the next login is expected to start the login page
        // again.
        click(R.id.btn_logout);
        assertFalse(SyGlobalUtils.config().isSelectAutoLogin());
        click(R.id.btn_login);
        started(main);
    }

    @Test
    public void registerAndCancellationAnswersReachTheirCallbacks() throws Exception {
        startMain();
        FWxSDK.getInstance().getPlatform().setRegisterCallback((result, info, msg) -> got.addAll(Arrays.asList(result, info.getUserId(), info.getUserName())));
        click(R.id.btn_login);
        // registerSuccess from the page answers the register callback and stores the user id in
        // the config as an Integer.
        js(started(main), "registerSuccess", USER_JSON);
        assertEquals(Arrays.asList(FxResult.SUCCESS, "20004", "demo"), got);
        assertEquals(Integer.valueOf(20004), SyGlobalUtils.config().getUserId());
        got.clear();
        // The cancellation request carries the role id, and its answer reaches the callback as
        // code 1 and msg ok only after settle.
        FWxSDK.getInstance().getPlatform().cancellationAccount(new RoleMessage().setRoleId("r9").setServerId("s1"),
                (code, msg) -> got.addAll(Arrays.asList(code, msg)));
        assertEquals("r9", server.field(server.awaitRequest("user/cancellation", 2000), "role_id"));
        settle();
        assertEquals(Arrays.asList(1, "ok"), got);
    }
}
