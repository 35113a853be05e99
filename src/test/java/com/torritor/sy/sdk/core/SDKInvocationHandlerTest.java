/*
 * Robolectric tests on the shared demo base that drive the facade returned by SyGlobalUtils.sdk()
 * and check the started activities, the requests the test server records and the log. The first
 * test holds SDK calls until the agreement is accepted through the page's JavaScript bridge, then
 * checks from the log the order in which the held work ran. The second shows that data given to
 * the sdk proxy is read back through the event proxy. The third shows that the onCreate forward
 * sends the exit/notice request and the onResume forward does not.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;

import com.torritor.fx.lib.demo.R;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SDKInvocationHandlerTest extends DemoTestBase {

    @Test
    public void sdkCallsWaitForTheAgreementThenRunInOrder() throws Exception {
        // With the agreement not accepted, starting main opens the agreement page, and SDK work
        // has to wait until it is accepted.
        setAgreed(false);
        Thread.sleep(1100); // ThirdApplicationContainerActivity.load's window
        startMain();
        Activity agreement = started(main);
        assertTrue(shadowOf(webView(agreement)).getLastLoadedUrl().endsWith("h5/agreement"));
        click(R.id.btn_login);
        // A login click while the agreement is pending must start no activity and send no config
        // request.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(server.requests("sdk/config").isEmpty());

        // the page calls from the WebView's bridge thread; a call made meanwhile on the main thread queues behind
        SyWeb.JsBridge bridge = (SyWeb.JsBridge) shadowOf(webView(agreement)).getJavascriptInterface("SyJsBridge");
        Thread page = new Thread(() -> bridge.invoke("registerPrivacyPolicy", "1"));
        page.start();
        SyGlobalUtils.sdk().reportedData(Report.SELECT_SERVER_PAGE, new RoleMessage());
        while (page.isAlive()) settle(1);
        settle();
        assertTrue(agreement.isFinishing());
        assertNotNull(server.awaitRequest("sdk/config", 2000));
        assertTrue(shadowOf(webView(started(main))).getLastLoadedUrl().endsWith("h5/login"));
        List<String> order = new ArrayList<>();
        // Keeps only the init, openLoginPage and reportedData lines, cut to six characters, so the
        // expected order is init, then the login page, then the held report.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.matches("(init: activity|openLoginPage|reportedData).*")) order.add(item.msg.substring(0, 6));
        }
        assertEquals(Arrays.asList("init: ", "openLo", "report"), order);
    }

    @Test
    public void callsOfBothProxiesReachTheSameModules() {
        startMain();
        RoleMessage role = new RoleMessage().setRoleId("r-1");
        SyGlobalUtils.sdk().reportedData(Report.SELECT_SERVER_PAGE, role);
        // The same RoleMessage instance given to the sdk proxy comes back from the event proxy, so
        // both proxies reach one module.
        assertSame(role, SyGlobalUtils.event().getRoleMessage());
        String[] appKey = new String[1];
        // appKey is read right after the call without settling, so the callback must run before
        // getSDkInfo returns.
        SyGlobalUtils.sdk().getSDkInfo((ok, info, msg) -> appKey[0] = info.getAppKey());
        assertEquals("demo-app-key", appKey[0]);
    }

    @Test
    public void lifecycleForwardsRunTheMatchingModuleMethods() throws Exception {
        startMain();
        login();
        // onResume alone must not send exit/notice, and this is checked only after settle so that
        // any queued request would already show.
        SyGlobalUtils.sdk().onResume(main);
        settle();
        assertTrue(server.requests("exit/notice").isEmpty());
        SyGlobalUtils.sdk().onCreate(main, null);
        assertNotNull(server.awaitRequest("exit/notice", 2000));
        // initActivity handed MainActivity to AppExitImpl.exitEventRecordActivity(Activity)
        SyGlobalUtils.event().finishAllActivity();
        // main finishing here proves that the onCreate forward recorded it with the exit module.
        assertTrue(main.isFinishing());
    }
}
