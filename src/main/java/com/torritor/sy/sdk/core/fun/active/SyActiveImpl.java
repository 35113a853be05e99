/*
 * Fetches an activity-show configuration from the server for the current role and feeds it into
 * flash-page rule processing, the floating ball state and a timed recheck. checkActiveConfig
 * requests the config, caches it for checkPayActiveConfig, stores its sumId in SharedPreferences,
 * fills the shared FloatReportMessage and ActiveConfig, and separately requests float info three
 * seconds later. Shown flash ids are kept per flash type and user id in one preferences file, and
 * every show request carries them. init stores the Activity that the rule processor and page
 * launchers use; until then it is null and the launchers only log. checkOnLineTime schedules
 * checkFlashShow, which re-requests the config and reapplies the rules.
 */
package com.torritor.sy.sdk.core.fun.active;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SDKConfigType;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.flash.FlashStateManager;
import com.torritor.sy.sdk.core.fun.active.flash.rule.FlashRuleProcessor;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.FloatReportMessage;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoResp;
import com.torritor.sy.sdk.core.utils.ListUtil;
import com.torritor.sy.sdk.core.utils.MapUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class SyActiveImpl implements SyActiveEvent {

    /**
     * Floor for the recheck delay, in seconds: 120, so a gap of 30 s between target and current
     * online time still waits two minutes.
     */
    public static final long MIN_LOOP_TIME_SECOND = 2 * 60;
    public static final String TAG = "sy-active";

    /**
     * Suffix of the preferences key for the shown flash id set; the full key is prefixed with the
     * flash type and user id, so each type and user pair has its own set.
     */
    public static final String SY_ACTIVE_FLASH_ID_SET_KEY = "sy_active_flash_id_set_key";
    /**
     * Suffix for flash ids stored as a JSON string rather than a string set, read by
     * getYY527NewShowFlashIds under the same type and user prefix.
     */
    public static final String SY_ACTIVE_YY527_NEW_FLASH_ID_SET_KEY = "sy_active_yy527_new_flash_id_set_key";
    //保存本地的flashId，用于控制设置过flashId的闪屏不会再出现
    public static final String SY_ACTIVE_FLASH_SP_KEY = "sy_active_flash_sp_key";
    //上次登入的用户ID
    private static final String SY_ACTIVE_FLASH_LAST_USER_ID = "sy_active_flash_last_user_id";
    //上次点击活动的sumID
    private static final String SY_ACTIVE_CLICK_SUM_ID = "sy_active_click_sum_id";
    public static final String SY_ACTIVE_USER_FIRST_LOGIN_KEY = "sy_active_user_first_login_key";

    private final UtilFactory utilFactory;
    private Activity activity;
    /**
     * Last sumId taken from a config response, reloaded from preferences before each request; -1
     * means none recorded.
     */
    private Integer clickSumId = -1;
    /**
     * Most recent config delivered to checkActiveConfig, reused by checkPayActiveConfig; null
     * until the first response with content arrives.
     */
    private SyActivityShowResp cachedConfig;
    /**
     * Kept as one Runnable instance so removeCallbacks in checkOnLineTime can cancel an earlier
     * pending recheck before posting a new one.
     */
    private final Runnable flashCheck = this::checkFlashShow;

    public SyActiveImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * Runs at the initActivity lifecycle point; also clears the flash ids FlashStateManager
     * records as currently showing.
     */
    @SyLifecycle(SyLifeType.initActivity)
    public void init(Activity activity) {
        this.activity = activity;
        FlashStateManager.clearAllCurrentShowingFlashIds(utilFactory);
    }

    @Override
    public Set<String> getShowFlashIds() {
        SharedPreferences spActiveFlash = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);

        // Returns the stored set for the current flash type and user, or a new empty set when none
        // is stored.
        return spActiveFlash.getStringSet(FlashRuleProcessor.mFlashType + "_" + SyGlobalUtils.config().getUserId() + "_" + SY_ACTIVE_FLASH_ID_SET_KEY, new HashSet<>());
    }

    @Override
    public Set<String> getYY527NewShowFlashIds() {
        // Any failure while reading or parsing the JSON string falls back to a new empty ordered
        // set.
        try {
            SharedPreferences spActiveFlash = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);

            String flashIdsString = spActiveFlash.getString(FlashRuleProcessor.mFlashType + "_" + SyGlobalUtils.config().getUserId() + "_" + SY_ACTIVE_YY527_NEW_FLASH_ID_SET_KEY, "");

            return GsonUtils.fromJson(flashIdsString, new TypeToken<LinkedHashSet<String>>() {
            }.getType());
        } catch (Exception e) {
            return new LinkedHashSet<>();
        }
    }

    @Override
    public void setAlreadyShowFlashId(String flashId) {
        Log.w(TAG, "setAlreadyShowFlashId: " + flashId);
        SharedPreferences spActiveFlash = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
        // SharedPreferences 返回的集合不可直接修改，复制后再写回
        Set<String> showFlashIds = new HashSet<>(getShowFlashIds());
        // Adding an id already present leaves the stored content unchanged.
        showFlashIds.add(flashId);
        // The key is rebuilt from the current flash type and user id exactly as in
        // getShowFlashIds, so the next read sees this set; apply writes asynchronously.
        spActiveFlash
                .edit()
                .putStringSet(FlashRuleProcessor.mFlashType + "_" + SyGlobalUtils.config().getUserId() + "_" + SY_ACTIVE_FLASH_ID_SET_KEY, showFlashIds)
                .apply();
    }

    @Override
    public void checkActiveConfig(RoleMessage roleMessage) {
        // Drops pending flash tasks before requesting, so tasks queued under an earlier config do
        // not run alongside the new one.
        FlashStateManager.clearPendingTasks();
        // The callback runs only for a response with non-null content, and performs the steps
        // below in order.
        requestActivityShow(roleMessage, (config) -> {
            this.cachedConfig = config;
            clickSumId = config.getSumId();
            //保存点击活动的 sumID 到本地
            utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY)
                    .edit()
                    .putInt(SY_ACTIVE_CLICK_SUM_ID, clickSumId)
                    .apply();
            Log.w(TAG, "checkActiveConfig: " + clickSumId);
            // FloatReportMessage is a shared instance; the ids and names set here are the values
            // read back for the expose report below.
            FloatReportMessage floatReportMessage = FloatReportMessage.getInstance();
            floatReportMessage
                    .setActivityId(config.getActivityId())
                    .setSumId(config.getSumId())
                    .setActivityName(config.getActivityName())
                    .setSumName(config.getSumName());
            // Applies flash rules with type 12, then schedules the online-time recheck from the
            // same config.
            checkRule(config, 12);
            checkOnLineTime(config);
            Log.e(TAG, "checkActiveConfig: checkLoginShowFlash:" + GsonUtils.toJson(floatReportMessage));
            ActiveConfig activeFloatConfig = SyGlobalUtils.event().getActiveFloatConfig();
            // Only float type 3 shows the activity float ball: it sends an expose report with the
            // config's ids and names, resets the ball status and uses floatBackground as the icon;
            // any other value hides it.
            if (3 == config.getFloatType()) {
                activeFloatConfig.setShow(true);
                SyGlobalUtils.event().floatBallReport(activity, ReportEnum.SDK_FLOAT_ACTIVITY_EXPOSE,
                        MapUtil.builder()
                                .put("sum_id", floatReportMessage.getSumId())
                                .put("activity_id", floatReportMessage.getActivityId())
                                .put("sum_name", floatReportMessage.getSumName())
                                .put("activity_name", floatReportMessage.getActivityName())
                                .build());
                activeFloatConfig.clearStatus();
                activeFloatConfig.setIconUrl(config.getFloatBackground());
            } else {
                activeFloatConfig.setShow(false);
            }
            // Runs in both branches so the float ball state is re-evaluated with the new show
            // flag.
            SyGlobalUtils.event().notifyFloatStatusCheck();
        });
        //需延迟请求的接口在此处进行请求
        delayRequestFloatInfo(roleMessage);
    }

    @Override
    public void checkPayActiveConfig(RoleMessage roleMessage) {
        // Reapplies rules with type 13 to the config cached by the last checkActiveConfig
        // response; before any response it is null and checkRule only logs.
        checkRule(cachedConfig, 13);
    }

    /**
     * 定时检测接口返回
     */
    @Override
    public void checkOnLineTime(SyActivityShowResp activityShowResp) {
        // Does nothing unless timing is 1; missing times count as 0. Example: target 600 and
        // online 420 wait 180 s; target 500 and online 450 give 50 s, raised to 120 s; online at
        // or past target returns without scheduling.
        Log.d(TAG, "checkOnLineTime: config=" + GsonUtils.toJson(activityShowResp));
        try {
            if (activityShowResp == null || activityShowResp.getTiming() == null
                    || 1 != activityShowResp.getTiming()) {
                return;
            }
            Integer target = activityShowResp.getTargetOnlineTime() == null ? 0 : activityShowResp.getTargetOnlineTime();
            Integer online = activityShowResp.getRoleOnlineTime() == null ? 0 : activityShowResp.getRoleOnlineTime();
            long loopTime = target - online;
            if (loopTime <= 0) {
                return;
            }
            try {
                // Cancels any recheck still pending, so this method leaves at most one flashCheck
                // queued.
                SyHandler.getUi().removeCallbacks(flashCheck);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (loopTime < MIN_LOOP_TIME_SECOND) {
                Log.d(TAG, String.format(Locale.CHINA, "onResponse: %d 小于最小值 %d", loopTime, MIN_LOOP_TIME_SECOND));
                loopTime = MIN_LOOP_TIME_SECOND;
            }
            Log.d(TAG, "checkOnLineTime: " + loopTime + " 秒后，再次检查闪页状态");
            // Seconds are converted to milliseconds for postDelayed.
            SyHandler.getUi().postDelayed(flashCheck, loopTime * 1000);
        } catch (Exception e) {
            Log.d(TAG, "checkOnLineTime: e = " + e.getMessage());
        }
    }

    /**
     * 延迟请求悬浮球信息
     */
    private void delayRequestFloatInfo(RoleMessage roleMessage) {
        // Runs 3000 ms later on the UI handler, independent of the activity-show request; only a
        // non-null jumpPacket in the content updates the shared extra config.
        SyHandler.getUi().postDelayed(() -> {
            SyFloatInfoReq req = new SyFloatInfoReq();
            req.setAppKey(utilFactory.base().appKey());
            req.setUserId(utilFactory.config().getUserId());
            req.setServerNum(roleMessage.getServerId());
            req.setRoleId(roleMessage.getRoleId());
            utilFactory.http().sy().getFloatInfo(req).enqueue(new EntityCallback<SyResp<SyFloatInfoResp>>() {
                @Override
                public void onResponse(SyResp<SyFloatInfoResp> response) throws Exception {
                    SyFloatInfoResp content = response.getContent();
                    if (content == null || content.getJumpPacket() == null) {
                        return;
                    }
                    SyGlobalUtils.event().getExtraConfig().setJumpPacket(content.getJumpPacket());
                    Log.w(TAG, "getFloatInfo jump_packet:" + content.getJumpPacket());
                }
            });
        }, 3000);
    }

    /**
     * Builds and sends the activity-show request; the server creation date is formatted as
     * yyyy-MM-dd, or sent empty when missing.
     */
    private void requestActivityShow(RoleMessage roleMessage, ActivityShowConfigCallBack configCallBack) {
        String formatKaiFuTime;
        Date serverCreatedTime = roleMessage.getServerCreatedTime();
        if (serverCreatedTime == null) {
            Log.w(TAG, "checkActiveConfig: 开服时间为空");
            formatKaiFuTime = "";
        } else {
            formatKaiFuTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(serverCreatedTime);
        }

        //避免切换账号时，旧账号的点击记录sumId清空不了（新账号登入进来没有点击过活动，但测回去的是旧账号的sum）
        SharedPreferences spActiveFlash = utilFactory.activity().sp(SY_ACTIVE_FLASH_SP_KEY);
        // The stored sumId is sent only when a previous user id was saved and matches this one.
        // Example: last user 1001 with stored sumId 7 and current user 1001 sends "7"; current
        // user 1002 sends an empty string; no saved user (-1) also sends empty.
        int lastUserId = spActiveFlash.getInt(SY_ACTIVE_FLASH_LAST_USER_ID, -1);
        clickSumId = spActiveFlash.getInt(SY_ACTIVE_CLICK_SUM_ID, -1);
        Integer userId = roleMessage.getUserId();
        //如果有上次登入账号
        String clickSumIdStr = lastUserId > 0 && userId == lastUserId
                //且上次点击的sumId有效
                && clickSumId != -1 ? String.valueOf(clickSumId) : "";
        // Records this user as the last one before the response arrives, so the next request
        // compares against it.
        spActiveFlash.edit().putInt(SY_ACTIVE_FLASH_LAST_USER_ID, userId).apply();
        //请求活动是否显示
        SyActivityShowReq activityShowReq = new SyActivityShowReq()
                .setVersion("v2")
                .setAppKey(utilFactory.base().appKey())
                .setUserId(utilFactory.config().getUserId())
                .setServerCreatedAt(formatKaiFuTime)
                .setLevel(roleMessage.getLevel())
                .setRoleId(roleMessage.getRoleId())
                .setShowFlashId(ListUtil.toString(getShowFlashIds(), ""))
                .setClickSumId(clickSumIdStr);
        Log.w(TAG, "requestActivityShow: " + utilFactory.gson().toJson(activityShowReq));

        utilFactory
                .http()
                .sy()
                .activityShow(activityShowReq)
                .enqueue(new EntityCallback<SyResp<SyActivityShowResp>>() {
                    @Override
                    public void onResponse(SyResp<SyActivityShowResp> response) throws Exception {
                        SyActivityShowResp config = response.getContent();
                        Log.d(TAG, "activity show onResponse: " + utilFactory.gson().toJson(response));
                        // A response without content ends here, so neither the callback nor the
                        // enter-game page runs.
                        if (config == null) {
                            return;
                        }
                        configCallBack.config(config);
                        // After the caller's callback, flash value 1 with no rules also opens the
                        // enter-game page.
                        if (config.getFlash() == 1 && config.getRules() == null) {
                            Log.d(TAG, "onResponse: 企微展示");
                            showEnterGameWechat(config);
                        }
                    }
                });
    }

    private void checkFlashShow() {
        // Posted by checkOnLineTime; uses the role held by the global event object and applies
        // only the type 12 rules, skipping the caching, float-ball and rescheduling steps of
        // checkActiveConfig, so each scheduled recheck fires once.
        requestActivityShow(SyGlobalUtils.event().getRoleMessage(), resp -> checkRule(resp, 12));
    }

    /**
     * 检测配置情况
     */
    void checkRule(SyActivityShowResp config, int type) {
        // Hands a non-null config to the shared FlashRuleProcessor with the stored Activity and
        // the type code; a null config is only logged.
        Log.e(TAG, "checkShowFlash: type=" + type + ", config=" + GsonUtils.toJson(config));
        if (config != null) {
            FlashRuleProcessor.getInstance().processFlashRule(config, activity, utilFactory, type);
        } else {
            Log.w(TAG, "checkShowFlash: config = null");
        }
    }

    /**
     * 关闭当前闪页后，延迟显示进入游戏闪页
     */
    void showEnterGameWechat(SyActivityShowResp data) {
        Log.e(TAG, "checkShowFlash: " + GsonUtils.toJson(data));
        // Opens the ACTIVE_LINK_FLASH page after the ENTER_GAME interval from the sdk config; a
        // missing URL returns before anything is scheduled.
        String wechatUrl = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_FLASH);
        if (TextUtils.isEmpty(wechatUrl)) {
            Log.e(TAG, "活动配置要求显示闪屏，但未找到闪屏页链接");
            return;
        }
        int wechatSpace = SyGlobalUtils.syUtil().config().sdkConfig().getInt(SDKConfigType.ENTER_GAME);
        Log.w(TAG, "sdkConfig-->" + wechatSpace);
        // new Handler() needs a Looper on the calling thread; the inner post then moves the launch
        // onto the UI handler.
        new Handler().postDelayed(() -> {
            SyHandler.getUi().post(() -> {
                if (activity != null) {
                    Activity currentValidActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
                    // Finishes a ThirdApplicationContainerActivity that is currently in front
                    // before loading the new URL into a fresh one.
                    if (currentValidActivity != null && ThirdApplicationContainerActivity.class.getName().equals(currentValidActivity.getComponentName().getClassName())) {
                        currentValidActivity.finish();
                    }
                    Log.e(TAG, "checkShowFlash: " + wechatUrl);
                    // Marks ENTER_GAME as the rule currently being shown before the page loads.
                    SyGlobalUtils.config().sdkConfig().setCurrentShowActivityRuleJson(SDKConfigType.ENTER_GAME);
                    ThirdApplicationContainerActivity.load(activity, new LoadConfig(wechatUrl));
                } else {
                    Log.w(TAG, "调起 activity show闪页失败 ");
                }
            });
        }, wechatSpace);

    }

    @Override
    public void showCorpWechat() {
        // Same close-then-load steps as showEnterGameWechat, but with a fixed 2000 ms delay on the
        // UI handler and no current-rule marking; a missing URL returns at once.
        String corpWechatUrl = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_CORP_WECHAT);
        if (TextUtils.isEmpty(corpWechatUrl)) {
            Log.e(TAG, "未获取到企微2期页面链接");
            return;
        }
        SyHandler.getUi().postDelayed(() -> {
            if (activity != null) {
                Activity currentValidActivity = SyGlobalUtils.syUtil().activity().getCurrentValidActivity();
                Log.w(TAG, "className:" + ThirdApplicationContainerActivity.class.getName());
                if (currentValidActivity != null && ThirdApplicationContainerActivity.class.getName().equals(currentValidActivity.getComponentName().getClassName())) {
                    currentValidActivity.finish();
                }
                Log.e(TAG, "checkShowFlash: " + corpWechatUrl);
                ThirdApplicationContainerActivity.load(activity, new LoadConfig(corpWechatUrl));
            } else {
                Log.w(TAG, "调起 activity show闪页失败 ");
            }
        }, 2000);
    }

    /**
     * Receives the non-null response content from requestActivityShow; each caller decides which
     * steps to apply to it.
     */
    interface ActivityShowConfigCallBack {
        void config(SyActivityShowResp config);
    }
}
