package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.exit.popup.ExitCallback;

/**
 * Exit calls: a config check without arguments, an exit from an activity, and an exit variant that
 * reports through an ExitCallback.
 */
public interface AppExit extends ModelFactory {

    void checkExitConfig();

    void exitApp(Activity activity);

    void exitAppForResult(Activity activity, ExitCallback callback);
}
