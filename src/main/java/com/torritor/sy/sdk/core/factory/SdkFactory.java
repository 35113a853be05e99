/*
 * Joins the eight module interfaces with the host activity's lifecycle, result and back-press
 * callbacks into one type, so a game talks to a single object both for SDK features and for
 * forwarding its activity events. Each forward takes the activity it comes from, so one instance
 * can serve several activities.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.sy.sdk.core.factory.model.AccountModel;
import com.torritor.sy.sdk.core.factory.model.AdModel;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.factory.model.CoreModel;
import com.torritor.sy.sdk.core.factory.model.DeviceModel;
import com.torritor.sy.sdk.core.factory.model.PayModel;
import com.torritor.sy.sdk.core.factory.model.ReportModel;
import com.torritor.sy.sdk.core.fun.extra.ExtraFunctionModel;

/**
 * The sy SDK's one face (a proxy made by SDKInvocationHandler). The lifecycle forwards declared
 * here run the modules' @SyLifecycle methods of the same SyLifeType.
 */
public interface SdkFactory extends CoreModel, AccountModel, PayModel, AdModel, DeviceModel, ReportModel, AppExit, ExtraFunctionModel {
    /**
     * Forward from the activity's own onCreate; the bundle is null on a first launch and non-null
     * when the activity is recreated.
     */
    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Pass requestCode, resultCode and data exactly as received; data may be null.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * permissions and grantResults are the parallel arrays from the platform callback, index for
     * index.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onBackPressed(Activity activity);
}
