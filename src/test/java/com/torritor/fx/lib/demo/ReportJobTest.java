package com.torritor.fx.lib.demo;

import android.app.Activity;
import android.view.ViewGroup;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import static com.torritor.stub.server.StandInServer.HOST;
import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportJobTest extends DemoTestBase {

    @Test
    public void roleReportReachesTheStandInWithItsTypeAndRole() throws Exception {
        startMain();
        click(R.id.btn_report_enter_game);
        assertFalse(logged("sy-sdk", "reportedData failed"));
        assertTrue(server.requests("activity/show").isEmpty());
        login();
        click(R.id.btn_report_create_role);
        RecordedRequest report = server.awaitRequest("role/report", 2000);
        assertEquals("CREATE_ROLE", field(report, "report_type"));
        assertEquals("1", field(report, "role_id"));
        assertEquals("20004", field(report, "user_id"));
        assertEquals("1", SyGlobalUtils.event().getRoleMessage().getRoleId());
    }

    @Test
    public void floatBallShowsOpensItsPageAndIsDismissed() {
        startMain();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int before = decor.getChildCount();
        click(R.id.btn_float_show);
        assertEquals(before + 1, decor.getChildCount());
        decor.getChildAt(before).performClick();
        Activity page = started(main);
        assertEquals(ThirdApplicationContainerActivity.class, page.getClass());
        assertEquals(HOST + "h5/float-ball", shadowOf(webView(page)).getLastLoadedUrl());
        click(R.id.btn_float_dismiss);
        assertEquals(before, decor.getChildCount());
    }
}
