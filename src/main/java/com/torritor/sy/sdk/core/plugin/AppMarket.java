package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.util.Log;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.pay.SyPayResult;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * The app-market plug-in point. No market plug-in is installed: it is not live and takes over
 * nothing.
 */
public class AppMarket {
    public static final String TAG = "sy-app-market";
    private static final AppMarket INSTANCE = new AppMarket();

    public static boolean isLive() {
        return false;
    }

    public static AppMarket singleInstance() {
        return INSTANCE;
    }

    public static Config config() {
        return SyGlobalUtils.config().getAppMarketConfig();
    }

    /**
     * @return true when the market takes over the exit; it then calls exit itself
     */
    public boolean exitApp(Activity activity, Runnable exit) {
        return false;
    }

    public boolean isInvisible() {
        return false;
    }

    /**
     * The market's pay page handlers; without a market none, so the callback is never called.
     */
    public WebBridgeObserver payWebObserver(WebFragment fragment, SDKWebView webView, PayWebResultCallback callback) {
        return new WebBridgeObserver() {
        };
    }

    public interface PayWebResultCallback {
        void onResult(SyPayResult result, String order);
    }

    public static class Config {
        private boolean supportThirdPlatform = false;

        public Config(UtilFactory utilFactory) {
        }

        public boolean isSupportThirdPlatform() {
            return supportThirdPlatform;
        }

        public void setStatus(SdkConfig sdkConfig) {
            supportThirdPlatform = isLive() && sdkConfig != null;
            Log.d(TAG, "setStatus: supportThirdPlatform=" + supportThirdPlatform);
        }
    }
}
