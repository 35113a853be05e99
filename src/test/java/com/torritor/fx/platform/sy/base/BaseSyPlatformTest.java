/*
 * Checks how BaseSyPlatform turns the game's fx calls into SY SDK calls, and SY results back into
 * fx results. makeInstance() is overridden to return a dynamic proxy of SdkFactory, and the game's
 * listeners are proxies too; each proxy writes the method name and arguments into one map. A test
 * calls the platform, reads what reached the factory, takes out the SY callback the platform
 * passed, and calls it to see what reaches the fx listener. initSdk() starts the SDK and then the
 * platform before each test.
 */
package com.torritor.fx.platform.sy.base;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayMoreListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.auth.SyAuthInfo;
import com.torritor.sy.sdk.core.fun.auth.SyLoginCallback;
import com.torritor.sy.sdk.core.fun.auth.SyLoginResult;
import com.torritor.sy.sdk.core.fun.pay.SyPayCallback;
import com.torritor.sy.sdk.core.fun.pay.SyPayResult;
import com.torritor.testing.DemoTestBase;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** BaseSyPlatform's translations, seen at a recording SdkFactory and recording fx listeners. */
public class BaseSyPlatformTest extends DemoTestBase {
    private static final Gson GSON = new Gson();
    /**
     * Holds the last arguments per method name; a later call with the same name replaces the
     * earlier entry, whichever proxy it came through.
     */
    private final Map<String, Object[]> calls = new HashMap<>();
    /**
     * The platform under test, built on a recording SdkFactory proxy.
     */
    private final BaseSyPlatform platform = new BaseSyPlatform() {
        @Override
        protected SdkFactory makeInstance() {
            return rec(SdkFactory.class);
        }
    };

    @SuppressWarnings("unchecked")
    private <T> T rec(Class<?>... types) {
        // One proxy may implement several interfaces; the handler stores the arguments and returns
        // the previous map entry, which void methods ignore.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), types, (p, m, a) -> calls.put(m.getName(), a));
    }

    private Object last(String method, int arg) {
        // Removes the entry while reading it, so a later check of the same method can't see stale
        // arguments; a method never recorded throws a NullPointerException.
        return calls.remove(method)[arg];
    }

    @Before
    public void initSdk() {
        // Runs before each test, SDK first and then the platform.
        SyGlobalUtils.sdk().init(app());
        platform.initApplication(app());
    }

    @Test
    public void loginResultsAreMapped() {
        platform.setLoginCallback(rec(LoginCallback.class));
        // The platform hands a SY login callback to the factory; it is taken from the recorded
        // setLoginCallback call.
        SyLoginCallback sdk = (SyLoginCallback) last("setLoginCallback", 0);
        sdk.onResult(SyLoginResult.SUCCESS, new SyAuthInfo("ac-7", 7, "u7"), "ok", true);
        // A success becomes the fx login JSON: userId becomes the string "7", and extInfo, gameId,
        // gameSecret and channel are filled in from the demo setup.
        assertEquals("{\"authorizeCode\":\"ac-7\",\"userId\":\"7\",\"userName\":\"u7\",\"extInfo\":\"demo-app-key\",\"gameId\":\"1001\",\"gameSecret\":\"demo-game-secret\",\"channel\":\"sy\"}",
                GSON.toJson(calls.get("loginResult")[1]));
        StringBuilder results = new StringBuilder();
        // Each SY result with a null auth info gives a null fx result and a result of the same
        // name, in enum order.
        for (SyLoginResult r : SyLoginResult.values()) {
            sdk.onResult(r, null, "m", false);
            assertNull(calls.get("loginResult")[1]);
            results.append(last("loginResult", 0)).append(' ');
        }
        assertEquals("SUCCESS FAILURE CANCEL UNKNOWN ", results.toString());
    }

    @Test
    public void payAmountIsTruncatedAndResultsMapped() {
        // A total fee of 6.99 becomes amount 6, so the fraction is dropped rather than rounded;
        // the trade number and sign go to orderId and extra.
        platform.pay(null, new PlatformPayParams().setCpTradeNo("t1").setTotalFee(new BigDecimal("6.99")).setSign("s1"), rec(PayResultListener.class));
        assertEquals("{\"orderId\":\"t1\",\"amount\":6,\"extra\":\"s1\"}", GSON.toJson(calls.get("pay")[1]));
        // The SY pay callback is the third argument of the recorded pay call.
        SyPayCallback sdk = (SyPayCallback) last("pay", 2);
        StringBuilder results = new StringBuilder();
        for (SyPayResult r : SyPayResult.values()) {
            sdk.onResult(r, "m");
            results.append(last("finish", 0)).append(' ');
        }
        // Each SY pay result reaches the fx listener's finish() as SUCCESS, FAILURE, CANCEL and
        // NONE, in enum order.
        assertEquals("SUCCESS FAILURE CANCEL NONE ", results.toString());
    }

    @Test
    public void reportTypesAreMapped() {
        StringBuilder types = new StringBuilder();
        for (Report r : Report.values()) {
            platform.reportedData(r, new RoleMessage().setRoleId("r9"));
            // Each fx report type is passed as a SY report type with the role id kept; the
            // expected string lists the mapped names in fx enum order.
            assertEquals("r9", ((com.torritor.sy.sdk.core.entity.RoleMessage) calls.get("reportedData")[1]).getRoleId());
            types.append(last("reportedData", 0)).append(' ');
        }
        assertEquals("SELECT_SERVER_PAGE CREATE_ROLE_PAGE CREATE_ROLE ENTER_GAME UPGRADE_LEVEL UPGRADE_POWER TOTAL_RECHARGE"
                + " TUTORIAL_FINISH LEVEL_FINISH QUEST_FINISH OPEN_MALL ", types.toString());
    }

    @Test
    public void behaviorEventOfAnyMapTypeIsHandedOn() {
        // The behaviour event map is passed on unchanged, compared by equality.
        platform.reportGameBehaviorEvent(Collections.singletonMap("event", "enter_game"));
        assertEquals(Collections.singletonMap("event", "enter_game"), last("reportGameBehaviorEvent", 0));
    }

    @Test
    public void adListenerKindFollowsTheGamesListener() {
        // A listener with both the reload and the more interfaces gets a SY listener usable as the
        // reload kind; its NOT_LOGIN failure returns as the fx NOT_LOGIN.
        platform.showStimulateAd(null, new RequestParams(), rec(OnInnerAdPlayOnReloadListener.class, OnInnerAdPlayMoreListener.class));
        ((com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener) last("showStimulateAd", 2))
                .onFailure(com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN);
        assertEquals(OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN, last("onFailure", 0));

        // A listener with only the more interface gets the SY more kind; NOT_NETWORK maps across,
        // and the extra arguments are not checked.
        platform.showStimulateAd(null, new RequestParams(), rec(OnInnerAdPlayMoreListener.class));
        ((com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayMoreListener) last("showStimulateAd", 2))
                .onFailure(com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayMoreListener.Error.NOT_NETWORK, 3, "x");
        assertEquals(OnInnerAdPlayMoreListener.Error.NOT_NETWORK, last("onFailure", 0));

        // A plain finish listener gets neither kind, only a finish listener whose playFinish
        // reaches the game's listener.
        platform.showStimulateAd(null, new RequestParams(), rec(OnInnerAdPlayFinishListener.class));
        Object plain = last("showStimulateAd", 2);
        assertEquals(false, plain instanceof com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener
                || plain instanceof com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayMoreListener);
        ((com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener) plain).playFinish();
        assertEquals(true, calls.containsKey("playFinish"));
    }
}
