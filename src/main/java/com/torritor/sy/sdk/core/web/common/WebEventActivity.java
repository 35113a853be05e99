/*
 * Opens a page in its own container activity and later tells a caller whether it loaded. load()
 * checks the config, clears the static fragment reference, starts this activity with the config,
 * and posts a check to the UI handler. onCreate() reads the config back from the intent, sizes the
 * container, sets the orientation and installs a ThirdWebFragment for the URL. It stores that
 * fragment in the static field that the delayed check reads, so the check only sees a page whose
 * fragment was created within the delay.
 */
package com.torritor.sy.sdk.core.web.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdWebFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts the page of an SDK event (a ThirdWebFragment for the LoadConfig in the intent).
 */
public class WebEventActivity extends ContainerActivity {
    private static final String TAG = "sy-web-event";
    private static final long LOAD_CHECK_DELAY = 2000;
    /**
     * The manifest's screenOrientation names, at the values of ActivityInfo's SCREEN_ORIENTATION_
     * constants; any other name is UNSPECIFIED (-1).
     */
    private static final List<String> ORIENTATIONS = Arrays.asList("landscape", "portrait", "user", "behind",
            "sensor", "nosensor", "sensorLandscape", "sensorPortrait", "reverseLandscape", "reversePortrait",
            "fullSensor", "userLandscape", "userPortrait", "fullUser", "locked");
    /**
     * Set by onCreate() and read by the delayed check in load(); because it is static, only one
     * page is tracked at a time.
     */
    private static WebFragment fragment;

    /**
     * Opens the page; the listener learns 2000 ms later whether it loaded.
     */
    public static void load(Context context, LoadConfig config, CallbackListener<Boolean> listener) {
        // A null config or an empty URL reports false at once and opens nothing.
        if (config == null || TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            listener.invoke(false);
            return;
        }
        // Cleared first, so the check can't report on a fragment left over from an earlier page.
        fragment = null;
        ActUtil.startActivity(context, WebEventActivity.class, config);
        SyHandler.getUi().postDelayed(() -> {
            // Loaded is true only when the fragment exists, has a web view, and that view reports
            // a successful load; otherwise false.
            SDKWebView webView = fragment != null ? (SDKWebView) fragment.getSDKWebView() : null;
            listener.invoke(webView != null && webView.isWebViewLoadSuccess());
        }, LOAD_CHECK_DELAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        // Without a config in the intent, the activity closes before any layout or orientation is
        // set.
        if (config == null) {
            finish();
            return;
        }
        smallContainer(config.getSizeType());
        // indexOf gives the orientation constant by position, e.g. "portrait" gives 1 and "sensor"
        // gives 4; an unknown or null name gives -1.
        setRequestedOrientation(ORIENTATIONS.indexOf(config.getOrientationStatus()));
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and the static field is not reassigned.
        if (savedInstanceState == null) {
            fragment = new ThirdWebFragment();
            fragment.setArguments(ActUtil.makeBundle(config.getUrl()));
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
        }
    }
}
