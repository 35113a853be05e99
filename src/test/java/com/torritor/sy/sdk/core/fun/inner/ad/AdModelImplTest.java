/*
 * Tests that showStimulateAd fails with NOT_LOGIN before login and with INNER_AD_ERROR after login
 * when loading fails. show() clears got, calls showStimulateAd on main with a listener that
 * records reload, the Error or finish in got, and settles, so each check sees the events of one
 * call only.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import com.torritor.fx.lib.demo.R;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PreloadCallback;
import com.torritor.testing.DemoTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdModelImplTest extends DemoTestBase {

    private final List<Object> got = new ArrayList<>();

    private void show() {
        got.clear();
        FWxSDK.getInstance().getPlatform().showStimulateAd(main, new RequestParams(), new OnInnerAdPlayOnReloadListener() {
            public void reload(PreloadCallback cb) {
                got.add("reload");
            }

            public void onFailure(Error error) {
                got.add(error);
            }

            public void playFinish() {
                got.add("finish");
            }
        });
        settle();
    }

    @Test
    public void showFailsBeforeLoginAndWhenTheLoadFails() {
        startMain();
        // The demo button takes the same path, and the NOT_LOGIN error appears in the log under
        // AdModelImpl's tag.
        click(R.id.btn_stimulate_ad);
        assertTrue(logged(AdModelImpl.TAG, "NOT_LOGIN"));
        show();
        assertEquals(singletonList(OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN), got);
        login();
        // Once logged in, the request passes the login check and reaches the load, whose failure
        // gives INNER_AD_ERROR; the single-element list shows that neither reload nor finish was
        // called.
        show();
        assertEquals(singletonList(OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR), got);
    }
}
