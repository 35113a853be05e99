package com.torritor.sy.sdk.core.ht;

import android.util.Log;

import com.torritor.stub.risk.RiskControlToken;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * Risk-control tokens, from the risk-control SDK, for the business ids that the SDK config sets.
 */
public class SyHTProtectUtil {
    public static final String TAG = "sy-ht";
    private static SyHTBean syConfig;

    public static void setSyConfig(SyHTBean bean) {
        syConfig = bean;
    }

    /**
     * Asks a token for the business id (null: the config's register id); the callback gets it on
     * the main thread.
     */
    public static void getHTProtectToken(int timeoutMs, String businessId, TokenCallback callback) {
        Result result = new Result();
        result.businessId = businessId != null ? businessId
                : syConfig != null && syConfig.getYiDunBusinessIdMap() != null ? syConfig.getYiDunBusinessIdMap().getBusinessIdRegister() : null;
        result.token = RiskControlToken.getToken(result.businessId, timeoutMs);
        result.code = result.token != null ? RiskControlToken.CODE_OK : RiskControlToken.CODE_NO_BUSINESS_ID;
        result.codeStr = result.token != null ? "success" : "no business id";
        Log.d(TAG, "getHTProtectToken: " + result.businessId + " -> " + result.code);
        SyHandler.getUi().post(() -> callback.onResult(result));
    }

    public static class Result {
        public String token;
        public int code;
        public String codeStr;
        public String businessId;
    }

    public interface TokenCallback {
        void onResult(Result result);
    }
}
