/*
 * Wraps one Gson instance with default settings, for turning JSON into a given class and turning
 * objects back into JSON.
 */
package com.torritor.sy.sdk.core.factory.util;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.factory.UtilFactory;

public class GsonUtil {
    private final Gson gson = new Gson();

    public GsonUtil(UtilFactory utilFactory) {
    }

    public <T> T from(String json, Class<T> cls) {
        // Gson yields null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return gson.fromJson(json, cls);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
