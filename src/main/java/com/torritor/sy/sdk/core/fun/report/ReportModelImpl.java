/*
 * Sends role reports and events to the SDK server and keeps the last reported RoleMessage, so
 * later events and the pay code can attach its role and server ids. Game behavior events wait in
 * heldBehaviorEvents until the config's game-behavior flag is known; they are then sent or dropped
 * as a batch. The class also draws the float ball as an ImageView on an activity's decor view.
 * Every view change goes through onUi so that it runs on the main thread, and the ball's icon
 * follows activeConfig. floatPopupRemove is tied to onDestroy by the SyLifecycle annotation.
 */
package com.torritor.sy.sdk.core.fun.report;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.ReportModel;
import com.torritor.sy.sdk.core.fun.floatball.active.ActiveConfig;
import com.torritor.sy.sdk.core.fun.floatball.active.ExtraConfig;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifeType;
import com.torritor.sy.sdk.core.utils.lifecycle.SyLifecycle;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Role reports, game events and the float ball. The role of the last report is kept for the SDK.
 */
public class ReportModelImpl implements ReportModel, ReportEvent {
    public static final String TAG = "sy-report";
    /**
     * The user id is appended to this prefix, so each user gets a separate read-article key.
     */
    public static final String SP_READ_ARTICLE_ID = "sy_read_article_id_";
    /**
     * The naming policy turns RoleMessage fields into request keys; for example, a field named
     * roleId becomes role_id. LONG_OR_DOUBLE makes whole numbers read back into the Map as Long,
     * not Double.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    private final UtilFactory utilFactory;
    /**
     * These final instances are handed out by the getters; whatever fills them changes what
     * showFloatIcon and getVoucherContent see.
     */
    private final ActiveConfig activeConfig = new ActiveConfig();
    private final ExtraConfig extraConfig = new ExtraConfig();
    /**
     * Behavior events that came while the config had not yet said whether to send them.
     */
    private final List<HashMap<String, Object>> heldBehaviorEvents = new ArrayList<>();
    /**
     * Set by reportedData and null until the first report; sendEvent and getRoleMessage read it.
     */
    private RoleMessage roleMessage;
    /**
     * The float ball currently shown, or null when there is none.
     */
    private ImageView floatView;

    public ReportModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        // The current user id is written into the caller's RoleMessage before the role is kept and
        // serialized, so both carry it.
        roleMessage.setUserId(utilFactory.config().getUserId());
        this.roleMessage = roleMessage;
        // Round-tripping through JSON yields a mutable map with snake_case keys, to which
        // report_type is then added.
        Map<String, Object> body = GSON.fromJson(GSON.toJson(roleMessage), new TypeToken<Map<String, Object>>() {
        }.getType());
        body.put("report_type", report.name());
        Log.d(TAG, "reportedData: " + report + " role=" + roleMessage.getRoleId() + " user=" + roleMessage.getUserId());
        utilFactory.http().sy().roleReport(body).enqueue(logged(report.name()));
        // Only an ENTER_GAME report that has a user id triggers the active-config check.
        if (report == Report.ENTER_GAME && roleMessage.getUserId() != null) {
            SyGlobalUtils.event().checkActiveConfig(roleMessage);
        }
    }

    @Override
    public synchronized void reportGameBehaviorEvent(HashMap<String, Object> map) {
        heldBehaviorEvents.add(map);
        // Only the add that brings the list to one entry starts a send. Later adds join the batch
        // that the pending retry will flush; for example, three events that arrive while the flag
        // is unknown are all sent together, in order.
        if (heldBehaviorEvents.size() == 1) {
            sendHeldBehaviorEvents();
        }
    }

    private synchronized void sendHeldBehaviorEvents() {
        AtomicBoolean allowed = utilFactory.config().getIsGameBehaviorReport();
        // A null flag means the config has not decided yet, so the check is retried every 1000 ms
        // on the UI handler while the events stay held.
        if (allowed == null) {
            Log.d(TAG, "reportGameBehaviorEvent: held until the config says, " + heldBehaviorEvents.size() + " held");
            SyHandler.getUi().postDelayed(this::sendHeldBehaviorEvents, 1000);
            return;
        }
        // The list is copied and cleared before sending, so the next add starts a new cycle.
        List<HashMap<String, Object>> events = new ArrayList<>(heldBehaviorEvents);
        heldBehaviorEvents.clear();
        // When the flag is false, the held events are dropped rather than kept for later.
        if (!allowed.get()) {
            Log.d(TAG, "reportGameBehaviorEvent: off in the config, " + events.size() + " dropped");
            return;
        }
        for (HashMap<String, Object> event : events) {
            // Each event is sent under the name game_behavior unless its own map sets an event
            // key.
            sendEvent("game_behavior", event);
        }
    }

    @Override
    public void gameEvent(Context context, ReportEnum event, Map<String, Object> map) {
        sendEvent(event.name(), map);
    }

    @Override
    public void floatBallReport(Context context, ReportEnum event, Map<String, Object> map) {
        sendEvent(event.name(), map);
    }

    /**
     * The map's own "event" wins over the given name.
     */
    private void sendEvent(String event, Map<String, Object> map) {
        // The base fields go in first and putAll runs last, so any key in map, including event or
        // user_id, overrides them.
        Map<String, Object> body = new HashMap<>();
        body.put("event", event);
        body.put("app_key", utilFactory.base().appKey());
        body.put("user_id", utilFactory.config().getUserId());
        // Role and server ids are attached only after a role has been reported.
        if (roleMessage != null) {
            body.put("role_id", roleMessage.getRoleId());
            body.put("server_id", roleMessage.getServerId());
        }
        if (map != null) {
            body.putAll(map);
        }
        Log.d(TAG, "sendEvent: " + body.get("event"));
        // The name is read back from the body, so the log shows the event name that was actually
        // sent.
        utilFactory.http().sy().eventReport(body).enqueue(logged(String.valueOf(body.get("event"))));
    }

    /**
     * The callback only logs ret and msg on a reply; failures fall to EntityCallback's default
     * logging.
     */
    private static EntityCallback<SyResp<Object>> logged(String name) {
        return new EntityCallback<SyResp<Object>>() {
            @Override
            public void onResponse(SyResp<Object> resp) throws Exception {
                Log.d(TAG, name + " reported: ret=" + resp.getRet() + " " + resp.getMsg());
            }
        };
    }

    @Override
    public RoleMessage getRoleMessage() {
        return roleMessage;
    }

    @Override
    public ActiveConfig getActiveFloatConfig() {
        return activeConfig;
    }

    @Override
    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    /**
     * The float info carries no anti-cheat content.
     */
    @Override
    public String getAntiCheatContent() {
        return "";
    }

    @Override
    public String getVoucherContent() {
        // A null jump packet is returned as an empty string.
        return extraConfig.getJumpPacket() == null ? "" : extraConfig.getJumpPacket();
    }

    /**
     * The ball sits at the right edge for float_position 2, else at the left, and shift_ratios of
     * the way down the screen.
     */
    @Override
    public void floatPopupShow(Activity activity) {
        onUi(() -> {
            // Any earlier ball held by this instance is removed first, so at most one is tracked.
            removeFloatView();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // 48 dp converted to pixels; for example, a density of 3.0 gives 144 px.
            int size = (int) (48 * metrics.density);
            floatView = new ImageView(activity);
            // A tap opens the FLOAT_BALL_FUN_URL page in the container activity.
            floatView.setOnClickListener(v -> ThirdApplicationContainerActivity.load(activity,
                    new LoadConfig(utilFactory.config().webUrl().get(URLType.FLOAT_BALL_FUN_URL))));
            // Comparing with Integer.valueOf(2).equals means a null position places the ball on
            // the left.
            boolean right = Integer.valueOf(2).equals(utilFactory.config().getFloatPosition());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, (right ? Gravity.END : Gravity.START) | Gravity.TOP);
            // The top margin is (screen height minus ball size) times the ratio; for example,
            // (2400 - 144) * 0.5 = 1128 px. A ratio of 0 is the top and 1 is the bottom edge.
            params.topMargin = (int) ((metrics.heightPixels - size) * utilFactory.config().getShiftRatios());
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
            // The icon is set right after the view is attached, using the current activeConfig.
            showFloatIcon();
            Log.d(TAG, "floatPopupShow: " + activity.getClass().getSimpleName() + ", " + (right ? "right" : "left")
                    + " edge, " + params.topMargin + " of " + metrics.heightPixels + " px down");
        });
    }

    @Override
    public void floatPopupDismiss() {
        onUi(this::removeFloatView);
    }

    @Override
    public void notifyFloatStatusCheck() {
        // Re-reads activeConfig so that the ball's icon matches its current show flag and URL.
        onUi(this::showFloatIcon);
    }

    /**
     * Drops the float ball with the activity that holds it.
     */
    @SyLifecycle(SyLifeType.onDestroy)
    public void floatPopupRemove(Activity activity) {
        // Only a ball created on the destroyed activity is removed; a ball on another activity
        // stays.
        if (floatView != null && floatView.getContext() == activity) {
            removeFloatView();
        }
    }

    /**
     * Keeps the id of the notice that the logged-in user has read.
     */
    @Override
    public void notifyRemindReadArticleId(String articleId) {
        Log.d(TAG, "notifyRemindReadArticleId: " + articleId);
        // The key is the prefix plus the user id; for example, user id 123 gives
        // sy_read_article_id_123.
        utilFactory.activity().putSp(SP_READ_ARTICLE_ID + utilFactory.config().getUserId(), articleId);
    }

    private void showFloatIcon() {
        if (floatView == null) {
            return;
        }
        // The network icon is loaded only when activeConfig is shown and has a URL, with the
        // bundled drawable given as the default; otherwise the bundled drawable is set directly.
        if (activeConfig.isShow() && !TextUtils.isEmpty(activeConfig.getIconUrl())) {
            SyIMG.get().with(floatView.getContext()).load(activeConfig.getIconUrl()).defaultRes(R.drawable.sy_float_fall_icon).into(floatView);
        } else {
            floatView.setImageResource(R.drawable.sy_float_fall_icon);
        }
    }

    private void removeFloatView() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            Log.d(TAG, "float ball removed");
        }
        // The field is cleared even when the view had no parent.
        floatView = null;
    }

    private static void onUi(Runnable runnable) {
        // On the main thread the runnable runs at once; from any other thread it is posted to the
        // UI handler, since Android views must be changed on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            SyHandler.getUi().post(runnable);
        }
    }
}
