/*
 * Checks role reports, the float ball and the read notice id in the demo. The float-ball test
 * counts the decor view's children to see the ball added and removed, and checks its placement
 * from the layout params. The notice test opens a page directly through
 * ThirdApplicationContainerActivity and sends its bridge call.
 */
package com.torritor.fx.lib.demo;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.report.ReportModelImpl;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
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
        // Before login, an enter-game report neither logs a failure nor triggers an activity/show
        // request.
        assertFalse(logged("sy-sdk", "reportedData failed"));
        assertTrue(server.requests("activity/show").isEmpty());
        login();
        click(R.id.btn_report_create_role);
        RecordedRequest report = server.awaitRequest("role/report", 2000);
        assertEquals("CREATE_ROLE", field(report, "report_type"));
        // After login, the create-role report carries role 1 and user 20004, and that role becomes
        // the current RoleMessage.
        assertEquals("1", field(report, "role_id"));
        assertEquals("20004", field(report, "user_id"));
        assertEquals("1", SyGlobalUtils.event().getRoleMessage().getRoleId());
    }

    @Test
    public void floatBallShowsWhereTheConfigSaysOpensItsPageAndGoesWithDismissOrItsActivity() {
        startMain();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int before = decor.getChildCount();
        click(R.id.btn_float_show);
        assertEquals(before + 1, decor.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) decor.getChildAt(before).getLayoutParams();
        assertEquals(Gravity.END | Gravity.TOP, params.gravity);
        // The top margin is 20% of the space left beside the ball, e.g. a screen height of 800 and
        // a ball height of 100 give (800 - 100) * 0.2 = 140.
        assertEquals((int) ((main.getResources().getDisplayMetrics().heightPixels - params.height) * 0.2), params.topMargin);
        // Tapping the ball opens its page in a ThirdApplicationContainerActivity at h5/float-ball.
        decor.getChildAt(before).performClick();
        Activity page = started(main);
        assertEquals(ThirdApplicationContainerActivity.class, page.getClass());
        assertEquals(HOST + "h5/float-ball", shadowOf(webView(page)).getLastLoadedUrl());
        // Dismiss removes the ball, and so does destroying the activity it was shown on.
        click(R.id.btn_float_dismiss);
        assertEquals(before, decor.getChildCount());
        click(R.id.btn_float_show);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertEquals(before, decor.getChildCount());
    }

    @Test
    public void readNoticeIdIsKeptForTheLoggedInUser() {
        startMain();
        login();
        ThirdApplicationContainerActivity.load(main, new LoadConfig(HOST + "page/notice"));
        js(started(main), "notifyRemindReadArticleId", "n-31");
        // The id is kept in sy-global-sp under SP_READ_ARTICLE_ID with the user id appended, i.e.
        // that key followed by 20004.
        assertEquals("n-31", app().getSharedPreferences("sy-global-sp", 0).getString(ReportModelImpl.SP_READ_ARTICLE_ID + 20004, null));
    }
}
