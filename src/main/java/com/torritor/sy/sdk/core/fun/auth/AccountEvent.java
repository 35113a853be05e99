package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

/**
 * Account calls made inside the SDK: by its pages and by the config.
 */
public interface AccountEvent extends SyEventCallback {
    void privateLogin(LoginActivityBean bean);

    void logout(boolean bo, boolean callback);

    LoginType getBoxType();

    void boxCheckOneKeyLogin(Activity activity, CallbackListener<Boolean> callback);

    void boxInitRegisterWebView(WebFragment fragment, SDKWebView webView);

    void boxOnResume(Activity activity);

    void boxConfigInit(SdkConfig sdkConfig);

    void setLoginType(SdkConfig sdkConfig);

    /**
     * The login page's answer.
     */
    void loginResult(SyLoginResult result, SyUserInfo userInfo, String message);

    /**
     * A user created on the login page.
     */
    void registerResult(String userId, String userName);
}
