package com.torritor.sy.sdk.core;

import android.os.Looper;
import android.util.Log;

import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy agreement: SDK calls wait here until agree(), which runs them in order on the main
 * thread; unAgree() exits the app.
 */
public class UserProtocolCallback {
    public static final String TAG = "sy-protocol";
    public static final String SP_NAME = "AgreementResult-key-name";
    public static final String SP_KEY = "userAgreementResult";

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean agreed = false;

    /**
     * Called at init(Application) with the stored agreement; calls still waiting from an earlier
     * start are dropped.
     */
    public synchronized void start(boolean storedAgree) {
        waiting.clear();
        agreed = storedAgree;
    }

    public synchronized boolean isAgreed() {
        return agreed;
    }

    public void runOrWait(Runnable call) {
        synchronized (this) {
            if (!agreed) {
                waiting.add(call);
                return;
            }
        }
        call.run();
    }

    public void agree() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            SyHandler.getUi().post(this::agree);
            return;
        }
        List<Runnable> calls;
        synchronized (this) {
            agreed = true;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        Log.d(TAG, "agree: " + calls.size() + " waiting calls");
        for (Runnable call : calls) {
            try {
                call.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "agree: a waiting call failed", e);
            }
        }
    }

    public void unAgree() {
        Log.w(TAG, "unAgree: exit");
        SyGlobalUtils.syUtil().exitApp(SyGlobalUtils.syUtil().application());
    }
}
