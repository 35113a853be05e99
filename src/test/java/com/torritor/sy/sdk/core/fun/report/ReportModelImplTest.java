/*
 * Tests that the behavior_event_type value in the config answer decides whether an enter_game
 * event is sent, dropped, or held until a later config enables it. sent() counts the event/report
 * requests whose event is enter_game.
 */
package com.torritor.sy.sdk.core.fun.report;

import com.torritor.fx.lib.demo.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.testing.DemoTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import java.lang.reflect.Field;

import static com.torritor.stub.server.StandInServer.field;
import static org.junit.Assert.assertEquals;

public class ReportModelImplTest extends DemoTestBase {

    private int sent() {
        int n = 0;
        for (RecordedRequest r : server.requests("event/report")) if ("enter_game".equals(field(r, "event"))) n++;
        return n;
    }

    @Test
    public void behaviorEventIsSentDroppedOrHeldByTheConfigFlag() throws Exception {
        startMain();
        click(R.id.btn_enter_game_event);
        assertEquals(1, sent());

        // With the flag at 0 the click sends nothing, so the count stays at 1.
        server.sdkConfig().put("behavior_event_type", 0);
        startMain();
        click(R.id.btn_enter_game_event);
        assertEquals(1, sent());

        // Setting the private isGameBehaviorReport to null by reflection leaves the flag
        // undecided. A click then sends nothing yet, and the next start with the flag at 1 sends
        // the held event, making 2.
        Field flag = ConfigFactory.class.getDeclaredField("isGameBehaviorReport");
        flag.setAccessible(true);
        flag.set(SyGlobalUtils.config(), null);
        click(R.id.btn_enter_game_event);
        assertEquals(1, sent());
        server.sdkConfig().put("behavior_event_type", 1);
        startMain();
        assertEquals(2, sent());
    }
}
