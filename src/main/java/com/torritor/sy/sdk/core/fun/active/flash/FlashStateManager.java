package com.torritor.sy.sdk.core.fun.active.flash;

import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One flash page at a time: a page due while another shows waits until the showing one closes.
 */
public class FlashStateManager {
    public static final String TAG = "sy-flash";
    private static final Set<String> SHOWING_FLASH_IDS = new HashSet<>();
    private static final List<Runnable> PENDING_TASKS = new ArrayList<>();

    public static synchronized void show(String flashId, Runnable open) {
        if (SHOWING_FLASH_IDS.isEmpty()) {
            SHOWING_FLASH_IDS.add(flashId);
            open.run();
        } else {
            Log.d(TAG, "show: flash " + flashId + " waits for " + SHOWING_FLASH_IDS);
            PENDING_TASKS.add(() -> show(flashId, open));
        }
    }

    /**
     * The page of flashId has ended, however it was closed; the next waiting page opens.
     */
    public static synchronized void closed(String flashId) {
        if (SHOWING_FLASH_IDS.remove(flashId)) {
            executePendingTasks(null);
        }
    }

    public static synchronized void clearPendingTasks() {
        PENDING_TASKS.clear();
    }

    public static synchronized void clearAllCurrentShowingFlashIds(UtilFactory utilFactory) {
        SHOWING_FLASH_IDS.clear();
    }

    public static void executePendingTasks(UtilFactory utilFactory) {
        List<Runnable> tasks;
        synchronized (FlashStateManager.class) {
            tasks = new ArrayList<>(PENDING_TASKS);
            PENDING_TASKS.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
