// Stand-in for the risk-control (anti-cheat) token SDK (not served): the token is derived from the
// business id; an empty business id gets no token.
package com.torritor.stub.risk;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class RiskControlToken {
    public static final int CODE_OK = 200;
    public static final int CODE_NO_BUSINESS_ID = 400;

    /**
     * @return the token, or null for an empty business id
     */
    public static String getToken(String businessId, int timeoutMs) {
        if (businessId == null || businessId.isEmpty()) {
            return null;
        }
        return "risk-" + UUID.nameUUIDFromBytes(businessId.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
