/*
 * Keeps the game's login, register, logout and switch-account callbacks, and turns results from
 * the login page or the saved user into calls on them. login() either reports the saved user at
 * once as an auto-login or opens the login page in a container activity, and the page later
 * answers through loginResult and registerResult. Logout and switch account both clear the stored
 * user in the config first; switch account then reopens the login page. setLoginType maps the
 * server config's type onto boxType, which boxCheckOneKeyLogin reads to decide whether a box app
 * can be used. A result that arrives before setLoginCallback is only logged, never queued, so the
 * callbacks must be set before login starts.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AccountModel;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.CancellationCallback;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Login through the login page, auto-login, logout, switch account and the box login type.
 */
public class AccountModelImpl implements AccountModel, AccountEvent {
    public static final String TAG = "sy-account";
    private static final String WX_BOX_PKG = "com.torritor.wx.box";
    private static final String BT_BOX_PKG = "com.torritor.bt.box";

    private final UtilFactory utilFactory;
    private SyLoginCallback loginCallback;
    private SyRegisterCallback registerCallback;
    private Runnable logoutCallback;
    private Runnable switchAccountCallback;
    private LoginType boxType = LoginType.NORMAL;
    private String gameUserId;
    private String gameUserName;
    private String gameToken;

    public AccountModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void login(Activity activity) {
        ConfigFactory config = utilFactory.config();
        SyUserInfo userInfo = config.getUserInfo();
        // All three must hold: auto-login enabled, auto-login chosen, and a saved user. If any is
        // missing, the page opens even when a user is saved.
        if (config.isAutoLogin() && config.isSelectAutoLogin() && userInfo != null) {
            Log.d(TAG, "login: auto login " + userInfo.getUserId());
            // Auto-login reports SUCCESS with isAutoLogin true and returns without opening any
            // page.
            callLogin(SyLoginResult.SUCCESS, authInfo(userInfo), "自动登录", true);
            return;
        }
        openLoginPage(activity, new LoginActivityBean());
    }

    @Override
    public void privateLogin(LoginActivityBean bean) {
        // Falls back to the application context when there is no valid current activity.
        Activity activity = utilFactory.activity().getCurrentValidActivity();
        openLoginPage(activity != null ? activity : utilFactory.application(), bean);
    }

    private void openLoginPage(Context context, LoginActivityBean bean) {
        // A null or empty URL is replaced with the configured login URL, so a fresh bean opens the
        // SDK login page. The bean itself is changed in place.
        if (TextUtils.isEmpty(bean.getUrl())) {
            bean.setUrl(utilFactory.config().webUrl().get(URLType.LOGIN));
        }
        Log.d(TAG, "openLoginPage: " + bean.getUrl());
        ThirdApplicationContainerActivity.load(context, bean);
    }

    @Override
    public void loginResult(SyLoginResult result, SyUserInfo userInfo, String message) {
        Log.d(TAG, "loginResult: " + result + " " + message);
        // A SUCCESS without a user is reported as FAILURE, because authInfo needs the user's
        // fields. The page's message is kept.
        if (result == SyLoginResult.SUCCESS && userInfo == null) {
            callLogin(SyLoginResult.FAILURE, null, message, false);
            return;
        }
        // Only SUCCESS carries auth info; FAILURE, CANCEL and NONE pass null.
        callLogin(result, result == SyLoginResult.SUCCESS ? authInfo(userInfo) : null, message, false);
    }

    private SyAuthInfo authInfo(SyUserInfo userInfo) {
        // Copies the authorize code, id and name; callers only pass a non-null user.
        return new SyAuthInfo(userInfo.getAuthorizeCode(), userInfo.getUserId(), userInfo.getUserName());
    }

    private void callLogin(SyLoginResult result, SyAuthInfo authInfo, String message, boolean isAutoLogin) {
        // Without a login callback the result is dropped after logging, so setLoginCallback must
        // come before login.
        if (loginCallback == null) {
            Log.e(TAG, "login callback not set: " + result);
            return;
        }
        loginCallback.onResult(result, authInfo, message, isAutoLogin);
    }

    @Override
    public void registerResult(String userId, String userName) {
        Log.d(TAG, "registerResult: " + userId);
        try {
            // A non-numeric or null id throws NumberFormatException, which is logged, and the
            // cached id stays as it was. The register callback still runs afterwards.
            utilFactory.config().setRegisterCacheUserId(Integer.valueOf(userId));
        } catch (NumberFormatException e) {
            Log.e(TAG, "registerResult: user id " + userId);
        }
        if (registerCallback != null) {
            // The register callback is posted to the UI handler, so it runs after this method has
            // returned.
            SyHandler.getUi().post(() -> registerCallback.onResult(userId, userName));
        }
    }

    @Override
    public void logout(boolean bo, boolean callback) {
        Log.d(TAG, "logout");
        // The stored user is cleared whether or not the game wants the callback.
        utilFactory.config().clearUserInfo();
        // The game's logout callback is posted to the UI handler only when callback is true.
        if (callback && logoutCallback != null) {
            SyHandler.getUi().post(logoutCallback);
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        Log.d(TAG, "switchAccount");
        // The user is cleared and the change-account flag set before the game's callback runs, so
        // the callback already sees that state. Unlike logout, the callback runs on the calling
        // thread.
        utilFactory.config().clearUserInfo();
        utilFactory.config().setChangeAccount(true);
        if (switchAccountCallback != null) {
            switchAccountCallback.run();
        }
        // The new login's result comes back later through loginResult.
        openLoginPage(activity, new LoginActivityBean());
    }

    @Override
    public void setLoginCallback(SyLoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void setRegisterCallBack(SyRegisterCallback callback) {
        registerCallback = callback;
    }

    @Override
    public void setLogoutCallback(Runnable callback) {
        logoutCallback = callback;
    }

    @Override
    public void setSwitchAccountCallback(Runnable callback) {
        switchAccountCallback = callback;
    }

    @Override
    public void initUserInfo(String userId, String userName, String token) {
        Log.d(TAG, "initUserInfo: " + userId + " " + userName);
        gameUserId = userId;
        gameUserName = userName;
        gameToken = token;
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationCallback callback) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        Map<String, Object> body = new HashMap<>();
        body.put("appkey", utilFactory.base().appKey());
        body.put("user_id", utilFactory.config().getUserId());
        // access_token is null when no user is saved, while user_id is read from the config on its
        // own.
        body.put("access_token", userInfo == null ? null : userInfo.getAccessToken());
        body.put("role_id", roleMessage.getRoleId());
        body.put("role_name", roleMessage.getRoleName());
        body.put("server_id", roleMessage.getServerId());
        body.put("server_name", roleMessage.getServerName());
        utilFactory.http().sy().cancellation(body).enqueue(new EntityCallback<SyResp<Object>>() {
            @Override
            public void onResponse(SyResp<Object> resp) throws Exception {
                Log.d(TAG, "cancellation: " + resp.getRet() + " " + resp.getMsg());
                // The server's ret and msg go to the callback unchanged.
                callback.onResult(resp.getRet(), resp.getMsg());
            }

            @Override
            public void onFailure(Call<SyResp<Object>> call, Throwable t) {
                super.onFailure(call, t);
                // A transport failure reports ret -1 with the throwable's message, after the base
                // class's handling.
                callback.onResult(-1, t.getMessage());
            }
        });
    }

    @Override
    public LoginType getBoxType() {
        return boxType;
    }

    @Override
    public void boxCheckOneKeyLogin(Activity activity, CallbackListener<Boolean> callback) {
        // WECHAT_LOGIN never counts as installed. WX_BOX checks the WX box package and NORMAL
        // checks the BT box package; for example, NORMAL with the BT box app present gives true.
        boolean installed = boxType != LoginType.WECHAT_LOGIN
                && utilFactory.checkApplicationIsInstall(boxType == LoginType.WX_BOX ? WX_BOX_PKG : BT_BOX_PKG);
        Log.d(TAG, "boxCheckOneKeyLogin: " + installed);
        callback.invoke(installed);
    }

    @Override
    public void boxInitRegisterWebView(WebFragment fragment, SDKWebView webView) {
        Log.d(TAG, "boxInitRegisterWebView: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void boxOnResume(Activity activity) {
        Log.d(TAG, "boxOnResume: " + activity);
    }

    @Override
    public void boxConfigInit(SdkConfig sdkConfig) {
        // Only logs whether each box app is installed; sdkConfig is not read.
        Log.d(TAG, "boxConfigInit: wx box " + utilFactory.checkApplicationIsInstall(WX_BOX_PKG)
                + ", bt box " + utilFactory.checkApplicationIsInstall(BT_BOX_PKG));
    }

    /**
     * Server login type 5 is WeChat, 2 the WX box; any other the SDK's own page.
     */
    @Override
    public void setLoginType(SdkConfig sdkConfig) {
        Integer type = sdkConfig.getLoginType();
        // A null type, or any value other than 5 or 2 (for example 3), gives NORMAL. Each call
        // replaces the previous boxType.
        boxType = type == null ? LoginType.NORMAL : type == 5 ? LoginType.WECHAT_LOGIN : type == 2 ? LoginType.WX_BOX : LoginType.NORMAL;
        Log.d(TAG, "setLoginType: " + type + " -> " + boxType);
    }
}
