/*
 * Turns a server response of flash rules into opened flash pages for the current show type,
 * through one shared instance. Rules are copied, sorted and filtered, and each rule that remains
 * goes to FlashStateManager, which opens it now or queues it behind the page already showing.
 * Opening a page records its id in per-type, per-user preferences and launches the container
 * activity, whose result releases the next queued page.
 */
package com.torritor.sy.sdk.core.fun.active.flash.rule;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.active.SyActiveImpl;
import com.torritor.sy.sdk.core.fun.active.flash.FlashStateManager;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the flash pages whose rules show at this moment (12: login, 13: pay), highest priority
 * (lowest number) first, skipping the flash ids already shown.
 */
public class FlashRuleProcessor {
    public static final String TAG = "sy-flash";
    private static final FlashRuleProcessor INSTANCE = new FlashRuleProcessor();
    /**
     * The type of the last processed rules; the shown ids are kept per type.
     */
    public static int mFlashType = 12;

    public static FlashRuleProcessor getInstance() {
        return INSTANCE;
    }

    public void processFlashRule(SyActivityShowResp config, Activity activity, UtilFactory utilFactory, int type) {
        // The base page for flash links; when it is empty, nothing opens.
        String page = utilFactory.config().webUrl().get(URLType.ACTIVE_LINK_FLASH);
        if (config.getRules() == null || activity == null || TextUtils.isEmpty(page)) {
            Log.w(TAG, "processFlashRule: no rules, activity or page, type=" + type);
            return;
        }
        mFlashType = type;
        // Read once before the loop, so ids opened during this call do not appear in it.
        Set<String> shown = SyGlobalUtils.event().getShowFlashIds();
        List<SyActivityShowResp.RulesDTO> rules = new ArrayList<>(config.getRules());
        // Ascending by priority, with a null priority mapped to Integer.MAX_VALUE so it runs last:
        // priorities 3, null, 1 run as 1, 3, null. The sort is stable, so ties keep the response's
        // order.
        Collections.sort(rules, (a, b) -> Integer.compare(priority(a), priority(b)));
        for (SyActivityShowResp.RulesDTO rule : rules) {
            String flashId = String.valueOf(rule.getFlashId());
            // Skips rules without an id, rules of another show type and ids already shown.
            // Comparing with Integer.valueOf(type).equals means a null showType never matches.
            if (rule.getFlashId() == null || !Integer.valueOf(type).equals(rule.getShowType()) || shown.contains(flashId)) {
                continue;
            }
            // For example, flash id 7 and activity id 42 give page + "?flash_id=7&activity_id=42".
            String url = page + "?flash_id=" + flashId + "&activity_id=" + rule.getActivityId();
            Log.d(TAG, "processFlashRule: " + url);
            FlashStateManager.show(flashId, () -> {
                // Set again because a queued task can run after a later call has changed
                // mFlashType, and keepOpened builds its key from this value.
                mFlashType = type;
                keepOpened(utilFactory, flashId);
                // The result callback closes this id in FlashStateManager, which lets the next
                // queued page open.
                ActUtil.startActivityForResult(activity, ThirdApplicationContainerActivity.class, new LoadConfig(url),
                        (resultCode, data) -> FlashStateManager.closed(flashId));
            });
        }
    }

    /**
     * Adds the id to the opened flash ids of this type and user (a JSON list), that the pages get as
     * flash_ids.
     */
    private static void keepOpened(UtilFactory utilFactory, String flashId) {
        // A LinkedHashSet keeps the stored order and drops a repeated id, so adding 7 to [3, 7]
        // leaves it unchanged.
        Set<String> opened = new LinkedHashSet<>();
        Set<String> kept = SyGlobalUtils.event().getYY527NewShowFlashIds();
        if (kept != null) {
            opened.addAll(kept);
        }
        opened.add(flashId);
        // The key joins the type, the user id and the constant with underscores, so type 12 and
        // user u1 give 12_u1_ followed by the constant; apply() writes in the background.
        utilFactory.activity().sp(SyActiveImpl.SY_ACTIVE_FLASH_SP_KEY).edit()
                .putString(mFlashType + "_" + SyGlobalUtils.config().getUserId() + "_" + SyActiveImpl.SY_ACTIVE_YY527_NEW_FLASH_ID_SET_KEY,
                        utilFactory.gson().toJson(opened))
                .apply();
    }

    private static int priority(SyActivityShowResp.RulesDTO rule) {
        return rule.getPriority() == null ? Integer.MAX_VALUE : rule.getPriority();
    }
}
