/*
 * Account operations: login, logout, account switch and account cancellation, plus registration of
 * the login, register, logout and switch callbacks, and setting the current user from an id, a
 * name and a token.
 */
package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.auth.SyLoginCallback;
import com.torritor.sy.sdk.core.fun.auth.SyRegisterCallback;
import com.torritor.sy.sdk.core.listener.CancellationCallback;

public interface AccountModel extends ModelFactory {
    void login(Activity activity);

    void logout(boolean bo, boolean callback);

    void switchAccount(Activity activity);

    void setLoginCallback(SyLoginCallback callback);

    void setRegisterCallBack(SyRegisterCallback callback);

    void setLogoutCallback(Runnable callback);

    void setSwitchAccountCallback(Runnable callback);

    void initUserInfo(String userId, String userName, String token);

    void cancellationAccount(RoleMessage roleMessage, CancellationCallback callback);
}
