/*
 * Tests the exit flow. With a user logged in, back on main starts an exit page, and its stay and
 * exit buttons decide whether main and the process survive. back() presses back, checks that the
 * started component is WebEventActivity and returns the started activity. Further tests check that
 * eventExitApp starts ExitActivity with FLAG_ACTIVITY_NEW_TASK, and that with the full-screen
 * config the web exit page is replaced by the native ExitActivity.
 */
package com.torritor.sy.sdk.core.fun.exit.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.common.WebEventActivity;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import static com.torritor.stub.server.StandInServer.HOST;
import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitJobTest extends DemoTestBase {

    private Activity back() {
        main.onBackPressed();
        assertEquals(WebEventActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        return started(main);
    }

    @Test
    public void backOpensTheExitPageWhoseStayClosesItAndExitEndsTheApp() throws Exception {
        startMain();
        login();
        Activity first = back();
        assertTrue(first instanceof ExitActivity);
        // Opening the page sends exit/notice with the user id and reports the LOGIN_EXIT_SHOW
        // event.
        assertEquals("20004", field(server.awaitRequest("exit/notice", 2000), "user_id"));
        assertEquals("LOGIN_EXIT_SHOW", field(server.awaitRequest("event/report", 2000), "event"));
        // Stay finishes only the exit page, and main keeps running.
        first.findViewById(R.id.sy_exit_btn_stay).performClick();
        settle();
        assertTrue(first.isFinishing());
        assertFalse(main.isFinishing());

        Activity page = back();
        // The second page shows the account as user 20004 and the explain text. Its exit button
        // finishes both activities and kills the process.
        assertEquals("user 20004", ((TextView) page.findViewById(R.id.sy_exit_account)).getText().toString());
        assertEquals("See you tomorrow", ((TextView) page.findViewById(R.id.sy_exit_explain)).getText().toString());
        page.findViewById(R.id.sy_exit_btn_exit).performClick();
        assertTrue(page.isFinishing() && main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theExitEventOpensTheExitPageInANewTask() {
        // Only init runs here, with no main activity, so the start goes through the application
        // context, where Android requires the new-task flag.
        SyGlobalUtils.sdk().init(app());
        SyGlobalUtils.event().eventExitApp();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void inFullScreenTheWebExitPageOpensAndTheNativeOneReplacesItWhenItDoesNotLoad() {
        server.sdkConfig().put("full_screen", 1);
        startMain();
        Activity web = back();
        // full_screen 1 makes back load h5/exit in a web page. After settle that page finishes and
        // ExitActivity is started in its place, while main stays alive.
        assertEquals(HOST + "h5/exit", shadowOf(webView(web)).getLastLoadedUrl());
        settle();
        assertTrue(web.isFinishing());
        assertTrue(started(main) instanceof ExitActivity);
        assertFalse(main.isFinishing());
    }
}
