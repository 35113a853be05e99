/*
 * Tests feedback submission and the in-game icon through FWxSDK and the demo's buttons. listener
 * stores the success data, or the failure code joined to the message, in result, which feedback()
 * returns after settling. lastEvent reads the event field of the next activity/report request.
 * loginWithRole logs in and reports the server page, and the feedback button and the icon are
 * expected to show only after that.
 */
package com.torritor.sy.sdk.core.fun.extra;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.torritor.fx.lib.demo.R;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.sy.sdk.core.web.common.WebEventActivity;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import java.util.HashMap;

import static com.torritor.stub.server.StandInServer.HOST;
import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExtraFunctionJobTest extends DemoTestBase {
    private String result;

    private void loginWithRole() {
        login();
        click(R.id.btn_report_server_page);
    }

    private final CallbackStatusListener<String> listener = new CallbackStatusListener<String>() {
        public void success(String data) {
            result = data;
        }

        public void fail(String code, String msg) {
            result = code + msg;
        }
    };

    private String feedback(String type, String content) {
        FWxSDK.getInstance().submitFeedback(new FxFeedBackBean().setType(type).setContent(content), listener);
        settle();
        return result;
    }

    private String lastEvent() throws Exception {
        return field(server.awaitRequest("activity/report", 2000), "event");
    }

    @Test
    public void feedbackMenuShowsTheButtonWhoseSubmitReachesTheServer() throws Exception {
        startMain();
        click(R.id.btn_feedback_menu);
        // Before login the menu leaves the feedback button hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btn_feedback).getVisibility());
        loginWithRole();
        click(R.id.btn_feedback_menu);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_feedback).getVisibility());
        click(R.id.btn_feedback);
        // The demo button submits fixed content, which arrives in the feedback_content field.
        assertEquals("反馈提交成功", lastToast());
        assertEquals("这是一个测试反馈内容", field(server.awaitRequest("feedback/submit", 2000), "feedback_content"));

        // An empty type with null content fails with code -1 and sends nothing. Content alone
        // succeeds, so exactly one more submit reaches the server, making two.
        assertEquals("-1type and content is empty", feedback("", null));
        assertEquals("success", feedback(null, "only content"));
        assertEquals(2, server.requests("feedback/submit").size());
    }

    @Test
    public void iconMenuShowsTheIconWhoseClickOpensTheLinkPage() throws Exception {
        startMain();
        loginWithRole();
        click(R.id.btn_icon_menu);
        // Showing the icon and clicking it each send an activity/report with the matching event.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_game_icon).getVisibility());
        assertEquals("IN_GAME_ICON_SHOW", lastEvent());
        click(R.id.iv_game_icon);
        assertEquals("IN_GAME_ICON_CLICK", lastEvent());
        Activity page = started(main);
        assertTrue(page instanceof WebEventActivity);
        assertEquals(HOST + "h5/activity/page", shadowOf(webView(page)).getLastLoadedUrl());
        // SCREEN_ORIENTATION_BEHIND makes the link page take the orientation of the activity
        // beneath it, which is main.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_BEHIND, page.getRequestedOrientation());
        // The page logs its data: act_type h5_link, a server_created_at starting with 20, and the
        // link with the user and role ids added as query parameters.
        assertTrue(logged("sy-web-view", "\"act_type\":\"h5_link\""));
        assertTrue(logged("sy-web-view", "\"server_created_at\":\"20"));
        assertTrue(logged("sy-web-view", "\"h5_link\":\"" + HOST + "page/icon?user_id=20004&role_id=1\""));

        // Each case fails with code -1 and its own message: a link value that is an empty JSON
        // object, a link value that is not JSON, and a type other than h5_link.
        HashMap<String, Object> map = new HashMap<>();
        map.put("h5_link", "{}");
        FWxSDK.getInstance().openLink("h5_link", map, listener);
        assertTrue(result.startsWith("-1传入数据:h5_link 数据解析失败"));
        map.put("h5_link", "not json");
        // result is reset so this check cannot pass on the previous message; passing result as the
        // assertion message shows what arrived if it fails.
        result = null;
        FWxSDK.getInstance().openLink("h5_link", map, listener);
        assertTrue(result, result.startsWith("-1error"));
        FWxSDK.getInstance().openLink("menu", map, listener);
        assertEquals("-1传入数据:menu类型不支持", result);
    }
}
