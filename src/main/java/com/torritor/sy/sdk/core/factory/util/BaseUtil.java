/*
 * Reads app and device facts from the platform on every call, without caching: manifest meta-data,
 * the ANDROID_ID, the model name, the app's version name and a fixed SDK version string. A failed
 * lookup gives null for meta-data and the empty string for the other values.
 */
package com.torritor.sy.sdk.core.factory.util;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * App and device basics: the settings (manifest meta-data), device id and name, versions.
 */
public class BaseUtil {
    public static final String SDK_VERSION = "3.3.20";

    private final UtilFactory utilFactory;

    public BaseUtil(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    /**
     * The application's meta-data value as a String, null when absent.
     */
    public String meta(String key) {
        try {
            Bundle metaData = utilFactory.application().getPackageManager()
                    .getApplicationInfo(utilFactory.application().getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle and a missing key both give null. Non-string values are
            // turned into text, so an integer 5 becomes "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String appKey() {
        return meta("SY_APP_KEY");
    }

    public String deviceId() {
        // Settings can return null for ANDROID_ID, and that null becomes the empty string.
        String androidId = Settings.Secure.getString(utilFactory.application().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public String getAppVersionName() {
        try {
            // versionName is optional in the manifest, so a null value is mapped to the empty
            // string.
            String name = utilFactory.application().getPackageManager()
                    .getPackageInfo(utilFactory.application().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
