/*
 * Runs the login page and turns its bridge calls into a single login result. The page's
 * loginSuccess, loginFail and registerSuccess calls arrive through the annotated handlers. Success
 * saves the user and the auto-login choice, and both success and failure send a result and close
 * the page. sendResult() lets only the first result through and posts it to the UI handler, so a
 * cancel sent from onDestroy() after a success or failure is dropped.
 */
package com.torritor.sy.sdk.core.web.login;

import android.text.TextUtils;
import android.util.Log;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.SyLoginResult;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * Login page. Its answer reaches the SDK's login callback once: SUCCESS with the saved user,
 * FAILURE, or CANCEL when the page closes without a user.
 */
public class LoginFragment extends WebFragment {
    /**
     * Set by the first sendResult(); every later result, including the cancel on destroy, is
     * ignored.
     */
    private boolean resultSent = false;

    @Override
    protected String webUrl() {
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class, getArguments());
        // A URL passed in the arguments wins; without one, or with an empty one, the configured
        // login URL is used.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            return bean.getUrl();
        }
        return SyGlobalUtils.config().webUrl().get(URLType.LOGIN);
    }

    @Override
    protected void loadBefore(SDKWebView webView, CallApi callApi) {
        // The page is handed the init data before it loads.
        callApi.init(SyWebInit.make()).invoke();
    }

    @SyHandler("loginSuccess")
    public void loginSuccess(@ToJson SyUserInfo userInfo) {
        Log.d(TAG, "loginSuccess: " + (userInfo == null ? null : userInfo.getUserId()));
        // A missing user or user id is treated as a failure with its own message, not as a
        // success.
        if (userInfo == null || userInfo.getUserId() == null) {
            loginFail("用户信息为空");
            return;
        }
        // The user is stored before the result is posted, so the login callback can read it back
        // from the config.
        SyGlobalUtils.config().saveUserInfo(userInfo);
        SyGlobalUtils.config().setSelectAutoLogin(userInfo.isSelectAutoLogin());
        sendResult(SyLoginResult.SUCCESS, userInfo, "登录成功");
        finish();
    }

    @SyHandler("loginFail")
    public void loginFail(String message) {
        Log.e(TAG, "loginFail: " + message);
        sendResult(SyLoginResult.FAILURE, null, message);
        finish();
    }

    @SyHandler("registerSuccess")
    public void registerSuccess(@ToJson SyUserInfo userInfo) {
        Log.d(TAG, "registerSuccess: " + userInfo.getUserId());
        // Reports the registration only; it sends no login result and leaves the page open.
        SyGlobalUtils.event().registerResult(String.valueOf(userInfo.getUserId()), userInfo.getUserName());
    }

    @Override
    public void onDestroy() {
        // Only a finishing activity counts as a cancel; a destroy for recreation sends nothing.
        if (getActivity() != null && getActivity().isFinishing()) {
            sendResult(SyLoginResult.CANCEL, null, "取消登录");
        }
        super.onDestroy();
    }

    private void sendResult(SyLoginResult result, SyUserInfo userInfo, String message) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        // Fully qualified because the imported SyHandler is the bridge annotation; posting means
        // the callback runs after this handler returns.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> SyGlobalUtils.event().loginResult(result, userInfo, message));
    }
}
