/*
 * Opens an activity that hosts either a login web page or a third-party web page, chosen by a
 * serialized LoadConfig passed through the intent. The static load overloads share one timestamp
 * to drop rapid repeat calls, check the config or bean, and start the activity. onCreate reads the
 * config back, sizes the container by its size type and installs the fragment, storing it in a
 * static field that the listener overload later reads for the load result. A back press goes first
 * to a configured listener, then to the config's finish flag, then to a stored user-agreement
 * flag.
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
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.LoginFragment;

public class ThirdApplicationContainerActivity extends ContainerActivity {
    /**
     * Time of the last call to either load overload, shared by both; every call, accepted or
     * rejected, overwrites it.
     */
    private static long invokeTime;
    public static final String TAG = "sy-三方链接加载";
    private static final long CLICK_OFFSET_TIME = 1000;
    /**
     * Set in onCreate and read by the delayed check in the listener overload of load; being
     * static, it holds the fragment of the most recently created instance.
     */
    private static WebFragment fragment;

    public static void load(Context context, LoadConfig config, CallbackListener<Boolean> listener) {
        // Report the web view load result to the listener after a delay
        new Handler(context.getMainLooper()).postDelayed(() -> {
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
                // 捕获其他可能的异常
                Log.d(TAG, "run: e = " + e.getMessage());
            }
        }, 2000);
        load(context, config);

    }

    public static void load(Context context, LoadConfig config) {
        long nowTime = System.currentTimeMillis();
        long differenceTime = nowTime - invokeTime;
        //阻止重复调用打开页面
        if (differenceTime <= CLICK_OFFSET_TIME) {
            invokeTime = nowTime;
            return;
        }
        // The timestamp is updated before validation, so a null config or empty URL still counts
        // toward the repeat window.
        invokeTime = nowTime;
        if (config == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        if (TextUtils.isEmpty(config.getUrl())) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        ActUtil.startActivity(context, ThirdApplicationContainerActivity.class, config);
    }

    public static void load(Context context, LoginActivityBean bean) {
        long nowTime = System.currentTimeMillis();
        long differenceTime = nowTime - invokeTime;
        //阻止重复调用打开页面
        if (differenceTime <= CLICK_OFFSET_TIME) {
            invokeTime = nowTime;
            return;
        }
        invokeTime = nowTime;
        if (bean == null) {
            Log.e(TAG, "配置为空");
            return;
        }
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "加载的链接为空！");
            return;
        }
        // Only the bean's URL is carried over; the fromBoxOneKeyLogin flag is what makes onCreate
        // choose LoginFragment.
        ActUtil.startActivity(context, ThirdApplicationContainerActivity.class, new LoadConfig(url)
                .setFromBoxOneKeyLogin(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Third:11111");
        LoadConfig config = ActUtil.getSerializable(LoadConfig.class, getIntent());
        if (config == null) {
            Log.e(TAG, "配置为空");
            finish();
            return;
        }
        // Posted to the container view, so sizing and fragment setup run on the UI thread after
        // onCreate has returned.
        getContainer().post(() -> {
            smallContainer(config.getSizeType());
            String url = config.getUrl();
            boolean fromBoxOneKeyLogin = config.getFromBoxOneKeyLogin();
            // After recreation the fragment manager restores the committed fragment, so adding
            // another is skipped; the static fragment field is not reassigned in that case.
            if (null == savedInstanceState) {
                if (fromBoxOneKeyLogin) {
                    Log.i(TAG, "ThirdApplicationContainerActivity-->loginFragemnt");
                    fragment = new LoginFragment();
                    LoginActivityBean loginActivityBean = new LoginActivityBean().setUrl(url);
                    loginActivityBean.setBoxOneKeyLogin(true);
                    fragment.setArguments(ActUtil.makeBundle(loginActivityBean));
                } else {
                    fragment = new ThirdWebFragment();
                    fragment.setArguments(ActUtil.makeBundle(url));
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(getContainerId(), fragment)
                        .commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The config is read again from the intent on every press.
        LoadConfig loadConfig = ActUtil.getSerializable(LoadConfig.class, getIntent());
        //检查加载配置的内容
        if (loadConfig != null) {
            BackPressedListener backPressedListener = loadConfig.getOnBackPressedListener();
            //判断外部是否有赋值处理的监听，有就交由外部处理
            if (backPressedListener != null) {
                backPressedListener.onBackPressed(this);
                return;
            }
            //判断该加载配置是否为可以允许销毁界面
            else if (!loadConfig.isCanBackToFinishActivity()) {
                return;
            }
        }

        // Final gate: even when the config allows closing, the page closes only once the stored
        // agreement flag is true; a missing value defaults to false and keeps it open.
        if (!SyGlobalUtils.syUtil().activity().sp("AgreementResult-key-name").getBoolean("userAgreementResult", false)) {
            Log.e(TAG, "隐私协议还未通过,无法关闭界面");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "ThirdCon: 111111");
    }
}
