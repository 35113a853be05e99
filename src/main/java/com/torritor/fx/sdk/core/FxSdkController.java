/*
 * Routes the game's SDK calls to one SyPlatform instance and keeps the state those calls don't: a
 * process-wide login flag in FxUserBean, a weak set of activities already reported as created, and
 * the Application the setup last ran for. registerLifecycle does the setup: it initializes
 * FxGlobalUtil and the platform's application hook and starts forwarding activity lifecycle
 * events. Login and logout listeners are wrapped so the flag follows their results, and pay turns
 * the game's PayParams into PlatformPayParams with a hashed signature.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torritor.fx.platform.sy.SyPlatform;
import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.plugin.PlatformParams;
import com.torritor.fx.sdk.core.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FxSdkController {
    private static final String TAG = "fx-controller";
    /**
     * One platform per controller, created with it; the delegating methods below all call this
     * instance.
     */
    private final AbstractPlatformInterface platform = new SyPlatform();
    /**
     * Activities already given onCreate; weak keys let collected activities drop out without being
     * held in memory, and add() returning false is what stops a second onCreate for the same
     * activity.
     */
    private final Set<Activity> created = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Application the setup last ran for; null until the first registerLifecycle.
     */
    private Application application;

    public AbstractPlatformInterface getPlatform() {
        return platform;
    }

    /**
     * May be called from any number of activities: setup runs only when the activity's Application
     * differs from the stored one, which is always the case on the first call because the field
     * starts null.
     */
    public void registerLifecycle(Activity activity) {
        Application app = activity.getApplication();
        // Order matters: the login flag is cleared and FxGlobalUtil gets the application before
        // platform.initApplication, since SyPlatform.initApplication reads the platform debug
        // config, which opens preferences through that application.
        if (application != app) {
            application = app;
            FxUserBean.getInstance().setIsLogin(false);
            FxGlobalUtil.instance().init(app);
            platform.initApplication(app);
            // Registered only when the setup runs, so the same Application does not get these
            // callbacks twice.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle bundle) {
                    // The set check keeps this path and the direct call at the end of the method
                    // from both reporting the same activity.
                    if (created.add(a)) {
                        platform.onCreate(a, bundle);
                    }
                }

                @Override
                public void onActivityStarted(Activity a) {
                    platform.onStart(a);
                }

                @Override
                public void onActivityResumed(Activity a) {
                    platform.onResume(a);
                }

                @Override
                public void onActivityPaused(Activity a) {
                    platform.onPause(a);
                }

                @Override
                public void onActivityStopped(Activity a) {
                    platform.onStop(a);
                }

                // Not forwarded; the platform gets no save-state event.
                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Dropped from the set before the platform's onDestroy so the set only holds
                    // activities that have not been destroyed.
                    created.remove(a);
                    platform.onDestroy(a);
                }
            });
        }
        // Covers the calling activity when its creation happened before the callbacks above were
        // registered; it gets a null bundle because no saved state is at hand here. If the
        // callback already added it, nothing happens.
        if (created.add(activity)) {
            platform.onCreate(activity, null);
        }
    }

    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        platform.init(activity, config, callback);
    }

    public void getSDkInfo(SdkInfoCallback callback) {
        platform.getSDkInfo(callback);
    }

    public void setLoginCallback(LoginCallback callback) {
        // Runs on each platform login result: only SUCCESS sets the flag, while failure, cancel or
        // unknown leave its earlier value; the game's callback is called afterwards in every case,
        // and a null callback throws there rather than here.
        platform.setLoginCallback((result, info, msg, isAutoLogin) -> {
            if (result == FxResult.SUCCESS) {
                FxUserBean.getInstance().setIsLogin(true);
            }
            callback.loginResult(result, info, msg, isAutoLogin);
        });
    }

    public void setLogoutCallback(LogoutCallback callback) {
        // The flag is cleared first so isLogin() already reports false inside the game's callback.
        platform.setLogoutCallback(() -> {
            FxUserBean.getInstance().setIsLogin(false);
            callback.logout();
        });
    }

    /**
     * Reflects only what the wrappers and registerLifecycle have set; the platform is not asked.
     */
    public boolean isLogin() {
        return FxUserBean.getInstance().isLogin();
    }

    public void login(Activity activity) {
        platform.login(activity);
    }

    public void logout(boolean bo) {
        platform.logout(bo);
    }

    public void switchingAccount(Activity activity) {
        platform.switchingAccount(activity);
    }

    /**
     * Missing keys become empty strings through optString; malformed JSON is logged with the raw
     * text and the platform is not called.
     */
    public void initUserInfo(Activity activity, String json) {
        try {
            JSONObject user = new JSONObject(json);
            platform.initUserInfo(activity, user.optString("user_id"), user.optString("user_name"), user.optString("access_token"));
        } catch (JSONException e) {
            Log.e(TAG, "initUserInfo: " + json, e);
        }
    }

    public void pay(Activity activity, PayParams p, PayResultListener listener) {
        // Parameters are joined in alphabetical key order as key=value pairs with &, the game
        // secret is appended with no separator, and the whole string is hashed. Example: trade A1,
        // money 600, url u, product p1, role r1, server s1 gives
        // cp_trade_no=A1&money=600&notify_url=u&product_id=p1&role_id=r1&server_id=s1 followed by
        // the secret. A null field is written as the text null; role name, product name and rate
        // are not covered.
        String sign = AppUtil.md5("cp_trade_no=" + p.getCpTradeNo() + "&money=" + p.getMoney() + "&notify_url=" + p.getNotifyUrl()
                + "&product_id=" + p.getProductID() + "&role_id=" + p.getRoleID() + "&server_id=" + p.getServerID()
                + new PlatformParams().getGameSecret(activity));
        // Names change here: roleID becomes appRoleId, productName becomes product, rate becomes a
        // boxed exchangeRate, and money becomes totalFee as a BigDecimal with scale 0, so 600
        // stays 600.
        platform.pay(activity, new PlatformPayParams().setCpTradeNo(p.getCpTradeNo()).setAppRoleId(p.getRoleID())
                .setAppRoleName(p.getRoleName()).setServerId(p.getServerID()).setProductId(p.getProductID())
                .setProduct(p.getProductName()).setNotifyUrl(p.getNotifyUrl()).setExchangeRate(p.getRate())
                .setTotalFee(BigDecimal.valueOf(p.getMoney())).setSign(sign), listener);
    }

    public void isVIP(CallbackListener<Boolean> callback) {
        platform.isVIP(callback);
    }

    public void showVIPCustomerWindow(Context context) {
        platform.showVIPCustomerWindow(context);
    }

    public void showFloat(Activity activity) {
        platform.onShowFloatWidget(activity);
    }

    public void dismissFloat() {
        platform.onCloseFloatWidget();
    }

    public void reportedData(Report report, RoleMessage roleMessage) {
        platform.reportedData(report, roleMessage);
    }

    public void reportGameBehaviorEvent(Map<String, Object> map) {
        platform.reportGameBehaviorEvent(map);
    }

    public void preloadStimulateAd(Activity activity, RequestParams params) {
        platform.preloadStimulateAd(activity, params);
    }

    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        platform.showStimulateAd(activity, params, listener);
    }

    public void setGameIconShowCallback(String key, CallbackStatusListener<HashMap<String, Object>> listener) {
        platform.setGameIconShowCallback(key, listener);
    }

    public void setGameMenuShowCallback(String key, CallbackStatusListener<HashMap<String, Object>> listener) {
        platform.setGameMenuShowCallback(key, listener);
    }

    public void submitFeedback(FxFeedBackBean bean, CallbackStatusListener<String> listener) {
        platform.submitFeedback(bean, listener);
    }

    public void dataReport(String type, String event, HashMap<String, Object> data, CallbackStatusListener<String> listener) {
        platform.dataReport(type, event, data, listener);
    }

    public void openLink(String link, HashMap<String, Object> data, CallbackStatusListener<String> listener) {
        platform.openLink(link, data, listener);
    }

    public void exitApp(Activity activity) {
        platform.exitApp(activity);
    }

    /**
     * The game's activity must forward these Android callbacks itself; they are not covered by the
     * lifecycle callbacks registered in registerLifecycle.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        platform.onConfigurationChanged(activity, configuration);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        platform.onNewIntent(activity, intent);
    }
}
