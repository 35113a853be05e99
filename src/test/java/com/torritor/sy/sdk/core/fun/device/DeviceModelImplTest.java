/*
 * Checks that starting main logs the end of the splash exactly once under MainActivity's tag, and
 * that getDeviceId calls back with the same value OaidProvider gives for the app.
 */
package com.torritor.sy.sdk.core.fun.device;

import com.torritor.fx.lib.demo.MainActivity;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.stub.oaid.OaidProvider;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

public class DeviceModelImplTest extends DemoTestBase {

    @Test
    public void splashEndsOnce() {
        startMain();
        settle();
        int ends = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) if (item.msg.contains("闪屏结束")) ends++;
        assertEquals(1, ends);
    }

    @Test
    public void deviceIdCallbackGetsTheOaid() {
        startMain();
        List<String> got = new ArrayList<>();
        // The callback appends to got, and settle(2) lets it arrive; the single-element list
        // proves it ran once.
        FWxSDK.getInstance().getPlatform().getDeviceId(main, got::add);
        settle(2);
        assertEquals(singletonList(OaidProvider.getOaid(app())), got);
    }
}
