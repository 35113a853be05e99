/*
 * Tests the activity flow started by an ENTER_GAME report. Each report sends activity/show with
 * the role's fields, and the answer opens a flash page in ThirdApplicationContainerActivity.
 * Bridge calls from that page change what the next request carries. Further checks: logging in as
 * another user clears the click id, backing out of the page does not stop the next one from
 * opening, and a check scheduled 240 seconds ahead sends one more request.
 */
package com.torritor.sy.sdk.core.fun.active;

import android.app.Activity;
import android.os.Looper;

import com.torritor.fx.lib.demo.R;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import java.time.Duration;
import java.util.GregorianCalendar;

import static com.torritor.stub.server.StandInServer.HOST;
import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyActiveImplTest extends DemoTestBase {

    /**
     * The count is taken before the report so the assertion proves this report added exactly one
     * show request, which is then taken with no wait.
     */
    private RecordedRequest enterGame() throws Exception {
        int before = server.requests("activity/show").size();
        FWxSDK.getInstance().reportedData(Report.ENTER_GAME, new RoleMessage().setRoleId("r9")
                .setServerCreatedTime(new GregorianCalendar(2024, 0, 5, 12, 0).getTime()));
        settle();
        assertEquals(before + 1, server.requests("activity/show").size());
        return server.awaitRequest("activity/show", 0);
    }

    @Test
    public void enterGameAsksForActivitiesByTheRoleAndOpensTheFlashPage() throws Exception {
        startMain();
        login();
        RecordedRequest show = enterGame();
        // The first request of a session has an empty click_sum_id, carries the role's server
        // creation time as year-month-day and carries the role id as given.
        assertEquals("", field(show, "click_sum_id"));
        assertEquals("2024-01-05", field(show, "server_created_at"));
        assertEquals("r9", field(show, "role_id"));
        Activity page = started(main);
        assertEquals(ThirdApplicationContainerActivity.class, page.getClass());
        assertEquals(HOST + "h5/activity/flash?flash_id=701&activity_id=501", shadowOf(webView(page)).getLastLoadedUrl());
        assertTrue(logged("sy-web-view", "\"flash_ids\":[701]"));

        // setActionFloatParams and closeFlashPage for flash 701 are expected to make the next
        // request carry click id 601 and show_flash_id 701.
        js(page, "setActionFloatParams", "701");
        js(page, "closeFlashPage", "701");
        show = enterGame();
        assertEquals("601", field(show, "click_sum_id"));
        assertEquals("701", field(show, "show_flash_id"));
        // Logging out and back in with a user JSON where 2000 is replaced by 3000 resets
        // click_sum_id to empty.
        click(R.id.btn_logout);
        click(R.id.btn_login);
        js(started(main), "loginSuccess", USER_JSON.replace("2000", "3000"));
        assertEquals("", field(enterGame(), "click_sum_id"));
        page = started(main);
        // Backing out of the flash page and returning its result to main must not stop a later
        // enter-game from opening the page again.
        page.onBackPressed();
        returnResult(main, page);
        enterGame();
        assertEquals(ThirdApplicationContainerActivity.class, started(main).getClass());

        // The log announces the online-time check 240 seconds ahead; advancing the main looper by
        // that much fires it, and exactly one more show request is sent.
        assertTrue(logged(SyActiveImpl.TAG, "checkOnLineTime: 240 秒后"));
        int before = server.requests("activity/show").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        settle();
        assertEquals(before + 1, server.requests("activity/show").size());
    }
}
