/*
 * Runs the app-exit flow and keeps the state it needs. Exit calls show either a web logout page or
 * ExitActivity, unless a market plugin handles the exit first. checkExitConfig runs on create for
 * logged-in users: it caches the exit notice text and image URL in global shared preferences and
 * prefetches the image. Lifecycle hooks record and remove activities in a weak map, and
 * finishAllActivity uses that map to finish every activity still alive.
 */
package com.torritor.sy.sdk.core.fun.exit.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.AppExit;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ExitNoticeMessage;
import com.torritor.sy.sdk.core.http.entity.SyExitNoticeReq;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.web.common.WebEventHelper;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppExitImpl implements AppExit, AppExitEventCallBack {
    public static final String TAG = "sy-exit";
    public static final String SP_CACHE_ACCOUNT = "sy-sp-exit-cache-account";
    public static final String SP_CACHE_EXPLAIN = "sy-sp-exit-cache-explain";
    public static final String SP_CACHE_IMAGE = "sy-sp-exit-cache-image";
    /**
     * This map is keyed by hashCode, so a second activity with an equal hash code replaces the
     * first. Weak references keep the map from holding destroyed activities in memory.
     */
    private final Map<Integer, WeakReference<Activity>> activityMap = new HashMap<>();


    private final UtilFactory utilFactory;

    public AppExitImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void exitApp(Activity activity) {
        // This records the caller even if the initActivity hook missed it, so finishAllActivity
        // can still reach it.
        exitEventRecordActivity(activity);
        // A market plugin may take over the exit flow
        boolean thirdLogic = AppMarket.singleInstance().exitApp(activity, () -> SyGlobalUtils.syUtil().exitApp(activity));
        // When the plugin takes over, nothing below runs, including the LOGIN_EXIT_SHOW report.
        if (thirdLogic) {
            return;
        }


        if (SyGlobalUtils.config().isFullScreen() && NetworkUtils.isConnected() && SyGlobalUtils.syUtil().config().webUrl().get(URLType.LOGOUT_URL).startsWith("http")) {
            String exitUrl = SyGlobalUtils.syUtil().config().webUrl().get(URLType.LOGOUT_URL);
            ThirdApplicationContainerActivity.load(activity, new LoadConfig(exitUrl).setSizeType(LoadConfig.SizeType.NORMAL), loaded -> {
                // This is the fallback when the page fails to load: the current valid activity is
                // finished and ExitActivity is started instead. A successful load needs no further
                // action.
                if (!loaded) {
                    Activity currentValidActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
                    if (currentValidActivity != null) {
                        currentValidActivity.finish();
                        activity.startActivity(new Intent(activity, ExitActivity.class));
                    } else {
                        Log.e(TAG, "exitApp currentActivity is null");
                    }
                }
            });

        } else {
            Intent intent = new Intent(activity, ExitActivity.class);
            activity.startActivity(intent);
        }
        // This report and the web event fire right after the screen is requested, in both
        // branches, without waiting for the page-load callback.
        SyGlobalUtils.event().gameEvent(activity, ReportEnum.LOGIN_EXIT_SHOW, null);
        WebEventHelper.triggerEvent(activity, WebEventType.BEFORE_EXIT_GAME);

    }

    @Override
    public void exitAppForResult(Activity activity, ExitCallback callback) {
        exitEventRecordActivity(activity);
        // A market plugin may take over the exit flow
        boolean thirdLogic = AppMarket.singleInstance().exitApp(activity, () -> SyGlobalUtils.syUtil().exitApp(activity));
        if (thirdLogic) {
            return;
        }
        // This path never uses the web page and sends no show report. When the result carries no
        // ExitEvent, for example because the screen was closed without one, the callback gets
        // ExitEvent.NONE.
        ActUtil.startActivityForResult(activity, ExitActivity.class, (resultCode, data) -> {
            ExitEvent exitEvent = ActUtil.getSerializable(ExitEvent.class, data);
            if (exitEvent != null) {
                callback.result(exitEvent);
            } else {
                callback.result(ExitEvent.NONE);
            }
        });
    }

    @Override
    public void eventExitApp() {
        // Uses the Application context for callers with no activity at hand, which needs a new task.
        Application application = utilFactory.application();
        Intent intent = new Intent(application, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @SyLifecycle({SyLifeType.onCreate})
    @Override
    public void checkExitConfig() {
        // The request needs a user id, so nothing is fetched or cached before login.
        if (!utilFactory.config().isLogin()) {
            return;
        }
        Integer userId = utilFactory.config().getUserId();
        Log.d(TAG, "checkExitConfig: \u83b7\u53d6\u9000\u51fa\u6846\u914d\u7f6e");
        utilFactory.http().sy().exitNotice(
                new SyExitNoticeReq().setAppKey(utilFactory.base().appKey())
                        .setUserId(userId)
        ).enqueue(new EntityCallback<SyResp<ExitNoticeMessage>>() {
            @Override
            public void onResponse(SyResp<ExitNoticeMessage> resp) throws Exception {
                ExitNoticeMessage message = resp.getContent();
                // Caching happens only when ret is exactly 1 and content is present. Otherwise the
                // earlier cached values stay in place.
                if (1 != resp.getRet() || null == message) {
                    Log.d(TAG, "onResponse: exitNotice " + resp.getMsg());
                    return;
                }
                // All three keys go into one editor and one apply, so they are written together.
                SharedPreferences.Editor edit = utilFactory.activity().globalSP().edit();
                edit.putString(SP_CACHE_ACCOUNT, message.getExitAccount());
                edit.putString(SP_CACHE_EXPLAIN, message.getExitExplain());
                edit.putString(SP_CACHE_IMAGE, message.getExitImage());
                edit.apply();
                downloadImage(message.getExitImage());

                Log.d(TAG, "onResponse: " + utilFactory.gson().toJson(message));

            }
        });

    }

    private void downloadImage(String imageUrl) {
        SyIMG.get().downloadCache(imageUrl);
    }

    @SyLifecycle({SyLifeType.initActivity})
    @Override
    public void exitEventRecordActivity(Activity activity) {
        activityMap.put(activity.hashCode(), new WeakReference<>(activity));
    }

    @SyLifecycle({SyLifeType.onDestroy})
    @Override
    public void exitEventRemoveActivity(Activity activity) {
        activityMap.remove(activity.hashCode());
    }

    @Override
    public void finishAllActivity() {
        // Entries whose activity has been collected are skipped. The map itself is not cleared;
        // entries leave it only through exitEventRemoveActivity.
        for (WeakReference<Activity> value : activityMap.values()) {
            Activity activity = value.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
