/*
 * Drives the demo's report and debug-config buttons against the test server. Each test presses a
 * button, then waits for the matching request or reads the dialog, toast, preferences and cookie
 * store. confirm() opens the config-switch dialog, picks a spinner entry and presses OK. Stored
 * environment choices are written to preferences before startMain(), so they already apply to the
 * first request.
 */
package com.torritor.fx.lib.demo;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Spinner;

import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.torritor.stub.server.StandInServer.HOST;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FxLayerJobTest extends DemoTestBase {

    @Test
    public void reportButtonReachesTheSdkWithTheSyReportType() throws Exception {
        startMain();
        click(R.id.btn_quest_finish);
        // Waits up to 2000 ms for the report request; the asserted fields are read from it.
        RecordedRequest report = server.awaitRequest("role/report", 2000);
        assertEquals("QUEST_FINISH", server.field(report, "report_type"));
        assertEquals("武松杀嫂", server.field(report, "quest_name"));
        assertEquals("demo-app-key", server.field(report, "app_key"));
    }

    @Test
    public void configSwitchStoresAnotherChoiceOnlyAndClearsTheCookies() {
        startMain();
        CookieManager.getInstance().setCookie(HOST, "session=1");
        // Confirming choice 0 leaves the config unchanged: only a toast, and the cookie stays.
        confirm(0);
        assertEquals("配置没有变化", lastToast());
        assertNotNull(CookieManager.getInstance().getCookie(HOST));
        // Choice 1 stores "test" as fx_sdk_env, clears the cookies and finishes the main activity.
        confirm(1);
        assertEquals("test", app().getSharedPreferences("fx_debug_config", 0).getString("fx_sdk_env", null));
        assertNull(CookieManager.getInstance().getCookie(HOST));
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedPlatformTestChoiceSendsTheSdkToTheTestHosts() throws Exception {
        app().getSharedPreferences("fx_debug_config", 0).edit().putString("fx_platform_env", "test").commit();
        startMain();
        // The very first config request already goes to the /test/ path.
        assertTrue(server.awaitRequest("sdk/config", 2000).getPath().startsWith("/test/"));
        click(R.id.btn_host_show_platform);
        // The platform host dialog lists the SY_WEB host with the test path appended.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("SY_WEB: " + HOST + "test/"));
    }

    @Test
    public void storedTestChoiceSendsTheGameServerCallsToTheTestHost() throws Exception {
        app().getSharedPreferences("fx_debug_config", 0).edit().putString("fx_sdk_env", "test").commit();
        startMain();
        login();
        // After login, the game server's oauth call goes to the /test/ path.
        assertTrue(server.awaitRequest("login/oauth/c", 2000).getPath().startsWith("/test/"));
    }

    /**
     * Opens the dialog, selects the entry in the spinner that is the first child of the custom
     * view, presses OK, then lets pending work run.
     */
    private void confirm(int choice) {
        click(R.id.btn_config_switch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setSelection(choice);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }
}
