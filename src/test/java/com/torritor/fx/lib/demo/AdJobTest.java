package com.torritor.fx.lib.demo;

import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdJobTest extends DemoTestBase {

    @Test
    public void preloadedAdPlaysToTheEndAfterLogin() {
        startMain();
        login();
        click(R.id.btn_stimulate_ad_preload);
        assertFalse(logged(MainActivity.TAG, "广告播放完毕"));
        click(R.id.btn_stimulate_ad);
        assertTrue(logged(MainActivity.TAG, "广告播放完毕"));
    }
}
