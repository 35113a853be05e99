/*
 * Keeps an ordered list of the app's live activities, fed by lifecycle callbacks that are
 * registered when the object is built, so the SDK can find the top activity or finish them all. It
 * also wraps SharedPreferences access, where every write goes to one global file, and downloads a
 * picture to app storage on a fresh thread. Every access to the list is synchronized on this
 * object.
 */
package com.torritor.sy.sdk.core.factory.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * SharedPreferences helpers, the app's activities (tracked from init) and picture downloads.
 */
public class ActivityUtil implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "sy-activity";
    public static final String GLOBAL_SP_NAME = "sy-global-sp";

    private final UtilFactory utilFactory;
    /**
     * Ordered from oldest to most recent by create or resume. An activity appears at most once and
     * leaves the list when it is destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public ActivityUtil(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // Because registration happens here, only activities created after construction are caught
        // at creation; an activity that is already running joins the list when it next resumes.
        utilFactory.application().registerActivityLifecycleCallbacks(this);
    }

    public SharedPreferences globalSP() {
        return sp(GLOBAL_SP_NAME);
    }

    public SharedPreferences sp(String name) {
        return utilFactory.application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each putSp writes with apply(), which updates memory at once and writes to disk in the
     * background, so a read right after sees the new value.
     */
    public void putSp(String key, int value) {
        globalSP().edit().putInt(key, value).apply();
    }

    public void putSp(String key, boolean value) {
        globalSP().edit().putBoolean(key, value).apply();
    }

    public void putSp(String key, String value) {
        globalSP().edit().putString(key, value).apply();
    }

    /**
     * The activity on top (the last created or resumed) that is not finishing; null without one.
     */
    public synchronized Activity getCurrentValidActivity() {
        // Scans from the newest end. With A and then B tracked and B finishing, the result is A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized void finishAll() {
        // Iterates a copy. Each activity stays in the list until onActivityDestroyed removes it,
        // and that happens after finish() returns, not during it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Saves the picture at url into the app's pictures folder, on a background thread.
     */
    public void downloadForPhoto(String url) {
        // The folder is resolved on the calling thread. It is null when external storage is
        // unavailable, and the file then goes to internal files.
        File dir = utilFactory.application().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        new Thread(() -> {
            // Try-with-resources closes the response on every path. A malformed url makes
            // Request.Builder throw, which the catch logs like any other failure.
            try (Response response = utilFactory.http().client().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e(TAG, "downloadForPhoto: " + url + " answered " + response.code());
                    return;
                }
                // The name is sy_ plus the current millis with a .png extension, whatever the
                // bytes are.
                File file = new File(dir == null ? utilFactory.application().getFilesDir() : dir, "sy_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory before writing. There is no callback, so
                    // callers learn of a failure only from the log.
                    out.write(response.body().bytes());
                }
                Log.d(TAG, "downloadForPhoto: saved " + file);
            } catch (Exception e) {
                Log.e(TAG, "downloadForPhoto: " + url, e);
            }
        }).start();
    }

    /**
     * Removing and then re-adding keeps an activity single in the list and marks it as the most
     * recent.
     */
    private synchronized void top(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Dropping destroyed activities keeps the list from holding on to them.
        activities.remove(activity);
    }
}
