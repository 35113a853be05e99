/*
 * Opens third-party links in a container activity that hosts a ThirdWebFragment. Both load
 * overloads share a one-second repeat-call filter, check the input and then start the activity
 * with a LoadConfig. The overload with a listener reports whether the web view loaded, after a
 * fixed delay. onCreate rebuilds the config from the Intent, sizes the window and adds the
 * fragment. A static field holds that fragment so the delayed checks in load and onResume can
 * reach it. Back presses pass through the config's listener, its back-to-finish flag and a stored
 * agreement flag before the activity may close.
 */
package com.torritor.sy.sdk.core.web.third;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * 三方链接加载页面
 */
public class ThirdAntiCheatWebActivity extends ContainerActivity {
    public final static String TAG = "sy-三方链接加载-AntiCheat";
    /**
     * Minimum gap in milliseconds between accepted load calls.
     */
    private static final long CLICK_OFFSET_TIME = 1000L;
    /**
     * Shared by both load overloads, so a call to one throttles the other.
     */
    private static long invokeTime;
    /**
     * Static, so load(..., listener) can read it to report the load state. It is dropped when its
     * activity is destroyed.
     */
    private static WebFragment fragment;

    /**
     * After 2000 ms the listener gets the web view's load state, or false if there is no fragment
     * or web view. If that check throws, the error is only logged and the listener is never
     * called. The check runs even when the launch below is throttled or rejected, and it then
     * reads whichever fragment the static field holds.
     */
    public static void load(Context context, LoadConfig config, CallbackListener<Boolean> listener) {
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(() -> {
            try {
                if (fragment != null) {
                    SDKWebView sdkWebView = (SDKWebView) fragment.getSDKWebView();
                    if (sdkWebView != null) {
                        listener.invoke(sdkWebView.isWebViewLoadSuccess());
                    } else {
                        Log.e(TAG, "sdkWebView is null");
                        listener.invoke(false);
                    }
                } else {
                    Log.e(TAG, "fragment is null");
                    listener.invoke(false);
                }
            } catch (Exception e) {
                Log.d(TAG, "run: e = " + e.getMessage());
            }

        }, 2000);
        load(context, config);
    }

    public static void load(Context context, LoadConfig config) {
        //避免重复点击
        long current = System.currentTimeMillis();
        // A dropped call still moves invokeTime forward. For example, calls at 0, 800 and 1700 ms:
        // the first opens, the second is dropped at 800 ms, and the third is dropped too because
        // it comes only 900 ms after 800.
        if (current - invokeTime <= CLICK_OFFSET_TIME) {
            invokeTime = current;
            return;
        }
        invokeTime = current;
        if (config == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        if (TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        ActUtil.startActivity(context, ThirdAntiCheatWebActivity.class, config);
    }

    public static void load(Context context, LoginActivityBean bean) {
        //避免重复点击
        long current = System.currentTimeMillis();
        if (current - invokeTime <= CLICK_OFFSET_TIME) {
            invokeTime = current;
            return;
        }
        invokeTime = current;
        if (bean == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        // Wraps the bean's URL in a new config marked as coming from the one-key login box, with
        // every other setting at its default.
        ActUtil.startActivity(context, ThirdAntiCheatWebActivity.class, new LoadConfig(url).setFromBoxOneKeyLogin(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Third:11111");
        // Without a config there is nothing to load, so the activity closes right away.
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (config == null) {
            Log.e(TAG, "配置为空");
            finish();
            return;
        }
        // Posted to the container so sizing and the fragment transaction run after the container
        // is attached.
        getContainer().post(() -> {
            smallContainer(config.getSizeType());
            String url = config.getUrl();
            // When the activity is recreated, the fragment manager restores the old fragment, so
            // no new one is created or stored in the static field.
            if (savedInstanceState == null) {
                fragment = new ThirdWebFragment();
                Bundle bundle = ActUtil.makeBundle(url);
                fragment.setArguments(bundle);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(getContainerId(), fragment)
                        .commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // After 1500 ms the fragment is told to show its web container with "1"; failures are
            // only logged.
            SyHandler.getUi().postDelayed(() -> {
                try {
                    if (fragment != null) {
                        Log.d(TAG, "onResume: setWebContainerVisibility  = 1");
                        fragment.setWebContainerVisibility("1");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onResume: setWebContainerVisibility e=" + e.getMessage());
                }
            }, 1500);
        } catch (Exception e) {
            Log.d(TAG, "onResume: e =" + e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // Checks run in a fixed order: a set listener handles the press alone, then a false
        // back-to-finish flag blocks closing, then the agreement check.
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (config != null){
            BackPressedListener onBackPressedListener = config.getOnBackPressedListener();
            if (onBackPressedListener != null){
                onBackPressedListener.onBackPressed(this);
                return;
            }
            if (!config.isCanBackToFinishActivity()){
                return;
            }
        }
        //隐私协议未通过时不允许关闭界面
        boolean hasAgree = SyGlobalUtils.syUtil().activity().sp("AgreementResult-key-name").getBoolean("userAgreementResult", false);
        if (!hasAgree){
            Log.e(TAG, "隐私协议还未通过,无法关闭界面");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when the fragment belongs to this instance, so destroying an
        // older activity does not drop a newer activity's fragment.
        if (fragment != null && fragment.getActivity() == this) {
            fragment = null;
        }
        super.onDestroy();
        Log.e(TAG, "ThirdCon: 111111");
    }
}
