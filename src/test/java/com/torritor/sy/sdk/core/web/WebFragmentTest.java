/*
 * Tests page handlers reached through the JavaScript bridge. A page opened with
 * ThirdApplicationContainerActivity.load saves client data and reads it back.
 * registerPrivacyPolicy with no argument prints a stack trace through
 * WebFragment.registerPrivacyPolicy instead of logging a handler failure. PayActivity reports an
 * order when the page sends getOrdersInfo.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;

import com.torritor.stub.server.StandInServer;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebFragmentTest extends DemoTestBase {

    @Test
    public void pageHandlersAnswerBridgeCalls() throws Exception {
        startMain();
        // Sleeps 1.1 s to get past load's window, as the agreement test does, before opening the
        // page.
        Thread.sleep(1100);
        ThirdApplicationContainerActivity.load(main, new LoadConfig(StandInServer.HOST + "page/third"));
        Activity page = started(main);
        // The page's WebView never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(page).getSettings().getMixedContentMode());
        // The saved pair comes back through transferClientCache as a one-element array in the
        // evaluated JavaScript.
        js(page, "saveDataToClient", "{\"clientKey\":\"k1\",\"clientValue\":\"v1\"}");
        js(page, "getDataFromClient", null);
        assertEquals("SyJsBridge.receive('transferClientCache', [{\"clientKey\":\"k1\",\"clientValue\":\"v1\"}])",
                shadowOf(webView(page)).getLastEvaluatedJavascript());

        // System.err is swapped for a buffer so the printed trace can be searched, and it is
        // restored in finally so later output is not lost.
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        try {
            js(page, "registerPrivacyPolicy", null);
        } finally {
            System.setErr(err);
        }
        assertFalse(logged("sy-js-bridge", "handler failed"));
        assertTrue(trace.toString().contains("at " + WebFragment.class.getName() + ".registerPrivacyPolicy"));

        // PayActivity is built directly with a bundle made from an empty PayInfo, and settle(2)
        // lets it finish setting up before the page call.
        Activity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(app(), PayActivity.class).putExtras(ActUtil.makeBundle(new PayInfo()))).setup().get();
        settle(2);
        // getOrdersInfo with an order sn sends pay/order/report of type create_order carrying that
        // sn as yw_order_sn.
        js(pay, "getOrdersInfo", "{\"ywOrderSn\":\"sn-1\"}");
        RecordedRequest order = server.awaitRequest("pay/order/report", 2000);
        assertEquals("create_order", StandInServer.field(order, "type"));
        assertEquals("sn-1", StandInServer.field(order, "yw_order_sn"));
    }
}
