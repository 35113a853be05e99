/*
 * Static helpers: manifest meta-data lookup, app exit, Gson JSON, the first local IPv4 address,
 * MD5 hex digests and a Retrofit builder whose callbacks run on the main thread. The methods share
 * no state and each stands alone.
 */
package com.torritor.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.google.gson.Gson;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUtil {
    private static final String TAG = "fx-AppUtil";

    /**
     * Non-string values come back through String.valueOf, so an integer 42 gives "42"; a missing
     * bundle, a missing key or a failed lookup all give defValue.
     */
    public static String getMetaData(Context context, String key, String defValue) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? defValue : String.valueOf(value);
        } catch (Exception e) {
            Log.e(TAG, "getMetaData: " + key, e);
            return defValue;
        }
    }

    /**
     * Given an Activity it first finishes that Activity and those below it with the same affinity,
     * then kills this process; any other context goes straight to the kill.
     */
    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Scans interfaces and their addresses in listing order and returns the first non-loopback
     * IPv4 address; IPv6 addresses are skipped, and "" comes back when none is found or listing
     * fails.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getLocalIpAddress: " + e.getMessage());
        }
        return "";
    }

    /**
     * Gives 32 lowercase hex digits of the UTF-8 bytes; b & 0xff maps each byte into 0..255, so -1
     * prints as "ff". Any failure, a null text included, is rethrown as IllegalStateException.
     */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posting through a main-looper Handler makes every enqueue callback run on the UI thread;
     * Retrofit rejects a baseUrl that does not end in "/".
     */
    public static Retrofit makeRetrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).build();
    }
}
