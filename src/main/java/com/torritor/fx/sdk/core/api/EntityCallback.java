/*
 * Retrofit callback base that hands subclasses only successful bodies and sends HTTP errors and
 * subclass exceptions to onFailure, which by default logs the request URL.
 */
package com.torritor.fx.sdk.core.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class EntityCallback<T> implements Callback<T> {
    private static final String TAG = "fx-EntityCallback";

    public abstract void onResponse(Call<T> call, T entity) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            // A non-2xx status becomes an HttpException so it takes the same failure path as a
            // network error.
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            onResponse(call, response.body());
        } catch (Exception e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "onFailure: " + call.request().url(), t);
    }
}
