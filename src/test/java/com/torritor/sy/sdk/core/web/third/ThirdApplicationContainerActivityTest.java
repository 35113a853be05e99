package com.torritor.sy.sdk.core.web.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torritor.stub.server.StandInServer;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ThirdApplicationContainerActivityTest extends DemoTestBase {
    private static final String URL = StandInServer.HOST + "page/third";
    /**
     * Static so the static nested Listener can count its calls; each test resets it before use.
     */
    private static int listened;

    static class Listener implements BackPressedListener {
        @Override
        public void onBackPressed(Context context) {
            listened++;
        }
    }

    private static Activity open(LoadConfig config) {
        Intent intent = new Intent(app(), ThirdApplicationContainerActivity.class).putExtras(ActUtil.makeBundle(config));
        Activity page = Robolectric.buildActivity(ThirdApplicationContainerActivity.class, intent).setup().get();
        settle(2);
        return page;
    }

    @Test
    public void backAsksTheListenerThenTheFlagThenTheStoredAgreement() {
        startMain();
        listened = 0;
        Activity withListener = open(new LoadConfig(URL).setOnBackPressedListener(new Listener()));
        withListener.onBackPressed();
        assertEquals(1, listened);
        assertFalse(withListener.isFinishing());

        Activity blocked = open(new LoadConfig(URL).setCanBackToFinishActivity(false));
        blocked.onBackPressed();
        assertFalse(blocked.isFinishing());

        Activity plain = open(new LoadConfig(URL));
        // The flag is changed after the page opened, so it is read at the moment back is pressed.
        setAgreed(false);
        plain.onBackPressed();
        assertFalse(plain.isFinishing());
        setAgreed(true);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void loadOpensOnePageForCallsWithinASecondOfTheLastCall() throws Exception {
        startMain();
        // Real sleeps are used because the one-second window is measured in wall-clock time, and
        // 1100 ms first clears any earlier call.
        Thread.sleep(1100);
        for (int i = 0; i < 3; i++) {
            ThirdApplicationContainerActivity.load(main, new LoadConfig(URL));
            Thread.sleep(600);
        }
        // Calls land at about 0, 0.6 and 1.2 s, each within a second of the one before, so only
        // the first starts a page.
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The third call was at about 1.2 s and this one lands at about 2.3 s, 1.1 s later, so it
        // opens a new page.
        Thread.sleep(500);
        ThirdApplicationContainerActivity.load(main, new LoadConfig(URL));
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }
}
