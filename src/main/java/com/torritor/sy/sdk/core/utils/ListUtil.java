package com.torritor.sy.sdk.core.utils;

import android.text.TextUtils;

import java.util.Collection;

public class ListUtil {
    /**
     * The items joined with ",", or the fallback for a null or empty collection.
     */
    public static String toString(Collection<?> collection, String fallback) {
        return collection == null || collection.isEmpty() ? fallback : TextUtils.join(",", collection);
    }
}
