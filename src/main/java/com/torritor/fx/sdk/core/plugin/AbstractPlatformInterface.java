/*
 * Base for a platform plugin. A subclass must implement the abstract calls for application and
 * Activity init, splash, login, user info, pay, reports, exit and the web-feature callbacks, and
 * may override the empty hooks for float widgets, VIP, device id, rewarded ads, SDK info, account
 * cancellation and Activity events. The state it shares with subclasses is the params reader and
 * the logout and account-switch listeners kept by the setters; this class stores those listeners
 * but never calls them. Its only behaviour is that logout and switchingAccount mark the global
 * FxUserBean as logged out.
 */
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RegisterCallback;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPlatformInterface {

    /**
     * Reads game and platform ids from manifest meta-data; one per plugin, made with the object.
     */
    protected PlatformParams params = new PlatformParams();
    /**
     * Null until setLogoutCallback runs, so a subclass must check it before calling it.
     */
    protected LogoutCallback logoutCallback;
    /**
     * Null until setSwitchingAccountListener runs; the same null check applies.
     */
    protected SwitchAccountListener switchAccountListener;

    public abstract void initApplication(Application application);

    public abstract void showSplashView(Activity activity, FxSplashListener splashListener);

    public abstract void init(Activity activity, FxInitConfig config, InitCallback initCallback);

    public abstract void setLoginCallback(LoginCallback loginCallback);

    public abstract void setRegisterCallback(RegisterCallback registerCallback);

    public abstract void login(Activity activity);

    public abstract void initUserInfo(Activity activity, String userId, String userName, String token);

    public abstract void pay(Activity activity, PlatformPayParams payParams, PayResultListener payResultListener);

    public abstract void reportedData(Report reportType, RoleMessage message);

    public abstract void reportGameBehaviorEvent(Map<String, Object> map);

    public abstract void exitApp(Activity activity);

    public abstract void setGameMenuShowCallback(String menuKey, CallbackStatusListener<HashMap<String, Object>> callbackListener);

    public abstract void submitFeedback(FxFeedBackBean feedBackBean, CallbackStatusListener<String> callbackListener);

    public abstract void setGameIconShowCallback(String iconKey, CallbackStatusListener<HashMap<String, Object>> callbackListener);

    public abstract void dataReport(String eventType, String eventCode, HashMap<String, Object> eventData, CallbackStatusListener<String> callbackListener);

    public abstract void openLink(String link, HashMap<String, Object> userData, CallbackStatusListener<String> callbackListener);

    /**
     * Each optional hook from here down does nothing by default, so a platform overrides only what
     * it supports.
     */
    public void showTip(Context context) {
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void setSwitchingAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    /**
     * The base version only clears the shared login flag and does not call logoutCallback; an
     * override that skips super leaves the flag set.
     */
    public void logout(boolean bo) {
        FxUserBean.getInstance().setIsLogin(false);
    }

    /**
     * As with logout, the flag is cleared but switchAccountListener is not notified here.
     */
    public void switchingAccount(Activity activity) {
        FxUserBean.getInstance().setIsLogin(false);
    }

    public void onShowFloatWidget(Activity activity) {
    }

    public void onCloseFloatWidget() {
    }

    /**
     * The base version never answers callbackListener, so a caller waiting on it gets no result
     * unless a subclass overrides this.
     */
    public void isVIP(CallbackListener<Boolean> callbackListener) {
    }

    public void showVIPCustomerWindow(Context context) {
    }

    /**
     * Likewise the base version never invokes oaidCallback.
     */
    public void getDeviceId(Context context, RequestOAIDCallback oaidCallback) {
    }

    public void preloadStimulateAd(Activity activity, RequestParams adParams) {
    }

    public void showStimulateAd(Activity activity, RequestParams adParams, OnInnerAdPlayFinishListener listener) {
    }

    /**
     * getSDkInfo and cancellationAccount also leave their callbacks uncalled unless overridden.
     */
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
    }

    public void cancellationAccount(RoleMessage message, CancellationAccountCallback cancellationCallback) {
    }

    /**
     * Activity lifecycle, result, permission, configuration and back-press hooks; each is empty
     * here for subclasses to fill.
     */
    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public void onBackPressed(Activity activity) {
    }
}
