/*
 * Checks that ThirdAntiCheatWebActivity.load starts a page showing the given URL and, once the
 * SDKWebView reports that its load finished, calls the listener exactly once with true.
 */
package com.torritor.sy.sdk.core.web.third;

import android.app.Activity;

import com.torritor.stub.server.StandInServer;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ThirdAntiCheatWebActivityTest extends DemoTestBase {

    @Test
    public void loadOpensTheLinkAndTellsWhetherItLoaded() {
        startMain();
        List<Boolean> loaded = new ArrayList<>();
        String url = StandInServer.HOST + "page/anti-cheat";
        ThirdAntiCheatWebActivity.load(main, new LoadConfig(url), loaded::add);
        Activity page = started(main);
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        ((SDKWebView) webView(page)).onLoadFinish();
        settle();
        assertEquals("[true]", loaded.toString());
    }
}
