/*
 * startPolling cancels any pending run and polls at once; each poll posts app_key and user_id,
 * then schedules itself on the UI handler five minutes later whatever the answer, so the loop has
 * no stop. A good answer replaces the shared map and saves its content as JSON, and
 * loadFromCacheIfEmpty refills the map from that JSON only while the map is empty.
 */
package com.torritor.sy.sdk.core.config;

import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the prepare config (a page per web event) at start and every 5 minutes into the given
 * map, and keeps a copy in SharedPreferences for a start without an answer.
 */
public class ClientPrepareConfigPolling {
    public static final String TAG = "sy-prepare-config";
    public static final long INTERVAL_MS = 5 * 60 * 1000L;
    private static final String SP_NAME = "sy-prepare-config";
    private static final String SP_KEY = "prepare_config";

    private final UtilFactory utilFactory;
    private final ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> features;
    /**
     * One Runnable instance, so removeCallbacks can find and cancel the pending poll.
     */
    private final Runnable poll = this::poll;

    public ClientPrepareConfigPolling(UtilFactory utilFactory, ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> features) {
        this.utilFactory = utilFactory;
        this.features = features;
    }

    public void startPolling() {
        // Removing first keeps a second startPolling from running two loops side by side.
        SyHandler.getUi().removeCallbacks(poll);
        poll();
    }

    public void loadFromCacheIfEmpty() {
        String json = utilFactory.activity().sp(SP_NAME).getString(SP_KEY, null);
        // A cached copy never overwrites entries that a live answer has already filled.
        if (features.isEmpty() && json != null) {
            fill(utilFactory.gson().from(json, ClientPrepareConfigResp.class));
        }
    }

    private void poll() {
        Map<String, Object> body = new HashMap<>();
        body.put("app_key", utilFactory.base().appKey());
        body.put("user_id", utilFactory.config().getUserId());
        utilFactory.http().sy().prepareConfig(body).enqueue(new EntityCallback<SyResp<ClientPrepareConfigResp>>() {
            @Override
            public void onResponse(SyResp<ClientPrepareConfigResp> resp) throws Exception {
                // A failed or empty answer leaves the current map and the saved copy as they are.
                if (resp == null || resp.getRet() != 1 || resp.getContent() == null) {
                    Log.w(TAG, "prepareConfig: no content " + resp);
                    return;
                }
                // Between clear and fill, a reader on another thread may see an empty or partly
                // filled map.
                features.clear();
                fill(resp.getContent());
                utilFactory.activity().sp(SP_NAME).edit().putString(SP_KEY, utilFactory.gson().toJson(resp.getContent())).apply();
                Log.d(TAG, "prepareConfig: " + features.keySet());
            }
        });
        // Scheduled as soon as the request is queued, not after it answers.
        SyHandler.getUi().postDelayed(poll, INTERVAL_MS);
    }

    private void fill(ClientPrepareConfigResp resp) {
        if (resp == null || resp.getFeatures() == null) {
            return;
        }
        for (ClientPrepareConfigResp.Feature feature : resp.getFeatures()) {
            try {
                // An event with no WebEventType constant, or a null one, is skipped so the rest
                // still load; a later entry for the same event replaces an earlier one.
                features.put(WebEventType.valueOf(feature.getEvent()), feature);
            } catch (RuntimeException e) {
                Log.w(TAG, "unknown web event: " + feature.getEvent());
            }
        }
    }
}
