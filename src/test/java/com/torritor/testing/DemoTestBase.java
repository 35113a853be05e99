/*
 * Base for Robolectric tests that run the demo MainActivity against a StandInServer started before
 * each test and shut down after it, with the agreement stored as accepted. Tests move time forward
 * with settle, which advances the main looper and also sleeps in real time so background requests
 * can finish. The methods started and returnResult act as the system: they build the activity that
 * was last requested and hand its result back. The method js calls a page's registered bridge
 * handler directly, and login chains these steps: click the demo's login button, build the page it
 * started, then report a login success with USER_JSON.
 */
package com.torritor.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torritor.fx.lib.demo.MainActivity;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.stub.server.StandInServer;
import com.torritor.sy.sdk.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the demo app against the stand-in server and plays the SDK pages' part through the bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoTestBase {
    /**
     * The user the login page reports as signed in; js passes it as the JSON data of loginSuccess.
     */
    protected static final String USER_JSON = "{\"userId\":20004,\"userName\":\"demo\",\"accessToken\":\"token-20004\",\"authorizeCode\":\"ac-20004\"}";
    protected StandInServer server;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Every test starts with the agreement accepted; a test that needs the other case calls
        // setAgreed(false) itself.
        setAgreed(true);
    }

    @After
    public void stopServer() throws Exception {
        // main is only set by startMain, so logout runs only when the demo was started; settle(4)
        // then gives its requests time to reach the server before it stops.
        if (main != null) FWxSDK.getInstance().logout(false);
        settle(4);
        server.shutdown();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setAgreed(boolean agreed) {
        // commit writes synchronously, so the value is stored before the code under test next
        // reads it.
        app().getSharedPreferences("AgreementResult-key-name", 0).edit().putBoolean("userAgreementResult", agreed).commit();
    }

    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Lets requests reach the stand-in and their answers come back, advancing the clock 2 s. */
    protected static void settle() {
        // Twenty steps give 2 s of looper time and about 1 s of real sleep in total.
        settle(20);
    }

    protected static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            // Runs the main-looper tasks due within the next 100 ms; the sleep gives other threads
            // real time to post their answers, which the next step then runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Wrapped so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    protected void click(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    protected static Activity started(Activity from) {
        // Each read takes the intent off the shadow's queue, so a second call sees the next
        // started activity or null.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no activity started", next);
        try {
            Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity page = Robolectric.buildActivity(cls, next.intent).setup().get();
            settle(2);
            return page;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test rather than the helper.
            throw new AssertionError(e);
        }
    }

    /** Hands a finished page's result back to the activity that started it. */
    protected static void returnResult(Activity from, Activity page) {
        Intent request = new Intent(from, page.getClass());
        shadowOf(from).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        settle();
    }

    protected static SyWeb webView(Activity page) {
        View web = page.findViewById(R.id.syWebView);
        assertNotNull("no web page", web);
        return (SyWeb) web;
    }

    /** Calls a page handler by name, as the page's script would. */
    protected static String js(Activity page, String handler, String data) {
        // SyJsBridge is the name SyWeb registers its bridge under; the answer is the handler's
        // return value: null, a string, or a non-string result turned into JSON.
        String answer = ((SyWeb.JsBridge) shadowOf(webView(page)).getJavascriptInterface("SyJsBridge")).invoke(handler, data);
        settle(4);
        return answer;
    }

    protected Activity login() {
        click(com.torritor.fx.lib.demo.R.id.btn_login);
        Activity page = started(main);
        js(page, "loginSuccess", USER_JSON);
        settle();
        return page;
    }

    protected static String lastToast() {
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        if (toasts.isEmpty()) return null;
        // A toast with no custom view falls back to the shadow's text of the latest toast.
        View v = toasts.get(toasts.size() - 1).getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : text(v);
    }

    protected static String text(View v) {
        // Joins all TextView texts depth-first with no separator, so a title "Pay" and a button
        // "OK" give "PayOK"; any other non-group view adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (!(v instanceof android.view.ViewGroup)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    protected static boolean logged(String tag, String part) {
        // True when any line logged under the tag contains the given part.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(part)) return true;
        return false;
    }
}
