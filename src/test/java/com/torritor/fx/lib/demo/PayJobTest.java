/*
 * Runs the demo's pay button through the pay page and checks the result the demo shows.
 * SentScripts records every script a web view evaluates, so a test can find the page's report call
 * among all of them; the list is static and is not cleared here. payPage() logs in, taps pay and
 * returns the page that was started.
 */
package com.torritor.fx.lib.demo;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayJobTest extends DemoTestBase {

    /** Keeps every script sent to a page, not only the last. */
    @Implements(WebView.class)
    public static class SentScripts extends ShadowWebView {
        static final List<String> SENT = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Records the script before passing it on, so the default shadow still handles each
            // one.
            SENT.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private Activity payPage() {
        login();
        click(R.id.btn_pay);
        return started(main);
    }

    @Test
    @Config(shadows = SentScripts.class)
    public void unpaidAnswerReachesTheDemoToast() {
        startMain();
        Activity page = payPage();
        // One registFunReportFunction script must carry the test role id and product id 6; on
        // failure, the message lists every sent script.
        assertTrue(SentScripts.SENT.toString(), SentScripts.SENT.stream().anyMatch(s -> s.startsWith("SyJsBridge.receive('registFunReportFunction', {")
                && s.contains("\"roleId\":\"role_id_test\"") && s.contains("\"productId\":\"6\"")));
        // A failure call, then back, then handing the page's result to the main activity gives the
        // failure toast and a FAILURE log.
        js(page, "registFunFailFunction", null);
        page.onBackPressed();
        returnResult(main, page);
        assertEquals("demo:支付失败", lastToast());
        assertTrue(logged(MainActivity.TAG, "payResult: FAILURE"));
    }

    @Test
    public void paidCallReportsTheOrder() throws Exception {
        startMain();
        Activity page = payPage();
        // The page reports order yw-77 as paid.
        js(page, "registFunSuccessReportFunction", "{\"ywOrderSn\":\"yw-77\"}");
        returnResult(main, page);
        assertEquals("demo:支付成功", lastToast());
        assertTrue(logged(MainActivity.TAG, "payResult: SUCCESS"));
        // After a paid order, the demo opens a page whose URL ends in h5/vip.
        assertTrue(shadowOf(webView(started(main))).getLastLoadedUrl().endsWith("h5/vip"));
        // Two order reports are expected, and the awaited one carries yw-77.
        assertEquals(2, server.requests("pay/order/report").size());
        assertEquals("yw-77", server.field(server.awaitRequest("pay/order/report", 2000), "yw_order_sn"));
    }

    @Test
    public void payBeforeLoginFails() {
        startMain();
        click(R.id.btn_pay);
        assertEquals("demo:还未登录", lastToast());
        assertTrue(logged(MainActivity.TAG, "payResult: FAILURE"));
        // Paying before login starts no page.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void vipJobs() {
        startMain();
        login();
        // The server's VIP flag decides which toast the check shows.
        server.setVip(true);
        click(R.id.btn_vip_check);
        assertEquals("当前账号 是 VIP", lastToast());
        server.setVip(false);
        click(R.id.btn_vip_check);
        assertEquals("当前账号 不是 VIP", lastToast());
        click(R.id.btn_vip);
        assertTrue(shadowOf(webView(started(main))).getLastLoadedUrl().endsWith("h5/vip"));
    }
}
