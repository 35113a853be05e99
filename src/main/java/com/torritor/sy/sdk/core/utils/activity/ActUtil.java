/*
 * Each callback waits in a static map under a fresh request code until onActivityResult removes it
 * and runs it. The counter and the map are guarded by the class lock.
 */
package com.torritor.sy.sdk.core.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts activities with one Serializable extra (KEY) and reads it back; a result started here
 * reaches its callback through SdkFactory.onActivityResult.
 */
public class ActUtil {
    public static final String KEY = "sy_act_serializable";

    /**
     * An entry stays until a result with its code arrives; a result whose code has no entry is
     * ignored.
     */
    private static final Map<Integer, ActResultCallback> CALLBACKS = new HashMap<>();
    private static int requestCode = 0x5300;

    public static void startActivity(Context context, Class<? extends Activity> cls, Serializable data) {
        Intent intent = new Intent(context, cls).putExtra(KEY, data);
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and Android rejects it
        // without that flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, ActResultCallback callback) {
        startActivityForResult(activity, cls, null, callback);
    }

    public static synchronized void startActivityForResult(Activity activity, Class<? extends Activity> cls, Serializable data, ActResultCallback callback) {
        // Request codes stay within 16 bits, as FragmentActivity requires.
        requestCode = requestCode >= 0xFFFF ? 0x5300 : requestCode + 1;
        // Codes run upward from 0x5301; after 0xFFFF the next code is 0x5300, so a code comes
        // round again only after 44,288 requests.
        CALLBACKS.put(requestCode, callback);
        activity.startActivityForResult(new Intent(activity, cls).putExtra(KEY, data), requestCode);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActResultCallback callback;
        synchronized (ActUtil.class) {
            // The callback is removed under the lock but run outside it, so it runs without the
            // lock held.
            callback = CALLBACKS.remove(requestCode);
        }
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    public static <T> T getSerializable(Class<T> cls, Intent intent) {
        // Returns null instead of throwing when the intent is null, the extra is absent, or the
        // value is not an instance of cls.
        return intent == null ? null : cast(cls, intent.getSerializableExtra(KEY));
    }

    public static <T> T getSerializable(Class<T> cls, Bundle bundle) {
        return bundle == null ? null : cast(cls, bundle.getSerializable(KEY));
    }

    public static Bundle makeBundle(Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, data);
        return bundle;
    }

    private static <T> T cast(Class<T> cls, Object value) {
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
