package com.torritor.sy.sdk.core.plugin.othinLogin;

import android.app.Application;

import com.torritor.sy.sdk.core.listener.CallbackListener;

/**
 * The other-login (e.g. WeChat) plug-in point. No such plug-in is installed.
 */
public class OtherLogin {
    private static final OtherLogin INSTANCE = new OtherLogin();

    public static boolean otherLoginIsLive() {
        return false;
    }

    public static OtherLogin singleInstance() {
        return INSTANCE;
    }

    public void init(Application application, CallbackListener<Boolean> listener) {
        listener.invoke(false);
    }

    /**
     * "" without a plug-in; "wechat_login" for a WeChat one.
     */
    public String otherLoginType() {
        return "";
    }
}
