/*
 * Adapts Retrofit's Callback. A successful HTTP reply's body goes to the abstract onResponse(T),
 * while a non-2xx status or any exception thrown there goes to onFailure, which by default logs
 * the request URL and the error.
 */
package com.torritor.sy.sdk.core.http;

import android.util.Log;

import com.torritor.sy.sdk.core.exception.SyHttpIoException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    public static final String TAG = "sy-http";

    public abstract void onResponse(T body) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            // For example, a 500 reply becomes a SyHttpIoException with the message "HTTP 500"
            // followed by the status message.
            onFailure(call, new SyHttpIoException("HTTP " + response.code() + " " + response.message()));
            return;
        }
        try {
            onResponse(response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "onFailure: " + call.request().url() + " " + t, t);
    }
}
