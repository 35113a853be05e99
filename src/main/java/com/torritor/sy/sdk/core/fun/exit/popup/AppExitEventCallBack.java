/*
 * Exit and activity-tracking events; the exit page calls finishAllActivity before ending the app.
 */
package com.torritor.sy.sdk.core.fun.exit.popup;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface AppExitEventCallBack extends SyEventCallback {

    void eventExitApp();

    void exitEventRecordActivity(Activity activity);

    void exitEventRemoveActivity(Activity activity);

    void finishAllActivity();
}
