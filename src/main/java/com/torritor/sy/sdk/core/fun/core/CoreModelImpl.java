/*
 * Start-up runs in two stages that share the agreement state in
 * SDKInvocationHandler.USER_PROTOCOL_CALLBACK. The application stage seeds that state from the
 * saved agreement flag. The activity stage queues its work behind it, so config, lifecycle and the
 * game's callback follow the agreement.
 */
package com.torritor.sy.sdk.core.fun.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torritor.sy.sdk.core.SDKInvocationHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.UserProtocolCallback;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.CoreModel;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

/**
 * SDK start: init(Application) makes the utils and installs the crash handler; init(Activity, ..)
 * opens the agreement page unless it was agreed before, and once agreed fetches the config and runs
 * the initActivity lifecycle.
 */
public class CoreModelImpl implements CoreModel {
    public static final String TAG = "sy-core";

    private final UtilFactory utilFactory;
    private boolean debug = false;

    public CoreModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void init(Application application) {
        Log.d(TAG, "init: application, debug=" + debug);
        utilFactory.init(application);
        SyGlobalUtils.event().syErrorInitApplication(application);
        com.blankj.utilcode.util.Utils.init(application);
        // The saved flag defaults to false, so on first run the state starts as not agreed and
        // activity init waits.
        SDKInvocationHandler.USER_PROTOCOL_CALLBACK.start(utilFactory.activity().sp(UserProtocolCallback.SP_NAME)
                .getBoolean(UserProtocolCallback.SP_KEY, false));
    }

    @Override
    public void init(Activity activity, SyInitConfig config, Runnable callback) {
        if (!SDKInvocationHandler.USER_PROTOCOL_CALLBACK.isAgreed()) {
            String url = utilFactory.config().webUrl().get(URLType.PRIVACY_AGREEMENT);
            Log.d(TAG, "init: agreement page " + url);
            // The agreement page is loaded with setCanBackToFinishActivity(false).
            ThirdApplicationContainerActivity.load(activity, new LoadConfig(url).setCanBackToFinishActivity(false));
        }
        // Everything that needs the agreement sits inside this block: config init, the
        // initActivity lifecycle, the splash and the game's callback.
        SDKInvocationHandler.USER_PROTOCOL_CALLBACK.runOrWait(() -> {
            Log.d(TAG, "init: activity " + activity.getClass().getSimpleName());
            // setPrivateAgree(true) is chained before init, so the config init runs with the
            // agreement already recorded.
            utilFactory.config().setPrivateAgree(true).init(utilFactory.application(), utilFactory.configParams());
            SyGlobalUtils.lifecycle(SyLifeType.initActivity, activity);
            // The splash shows only when the config is non-null and asks for it. The game's
            // callback runs right after, not when the splash ends.
            if (config != null && config.isShowSplash()) {
                SyGlobalUtils.sdk().showSplashView(activity, () -> Log.d(TAG, "init: splash finished"));
            }
            if (callback != null) {
                callback.run();
            }
        });
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
