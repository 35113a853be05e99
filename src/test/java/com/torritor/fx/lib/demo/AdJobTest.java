/*
 * Checks how many times the demo logs a finished rewarded ad across a load-and-play tap, a preload
 * tap and a second play tap.
 */
package com.torritor.fx.lib.demo;

import com.torritor.testing.DemoTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

public class AdJobTest extends DemoTestBase {

    private static long played() {
        // Counts the log lines under the main activity's tag that contain the ad-finished message.
        return ShadowLog.getLogsForTag(MainActivity.TAG).stream().filter(item -> item.msg.contains("广告播放完毕")).count();
    }

    @Test
    public void firstTapLoadsAndPlaysThenAPreloadedAdPlays() {
        startMain();
        login();
        click(R.id.btn_stimulate_ad);
        assertEquals(1, played());
        click(R.id.btn_stimulate_ad_preload);
        // Preloading alone plays nothing, so the count stays at 1 until the next play tap.
        assertEquals(1, played());
        click(R.id.btn_stimulate_ad);
        assertEquals(2, played());
    }
}
