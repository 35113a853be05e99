/*
 * Receives either a parsed response, or the failed call together with its error.
 */
package com.torritor.sy.sdk.core.http.host;

import retrofit2.Call;

public interface SyRequestCallback<T> {

    void onResponse(T resp);

    void onFailure(Call<T> call, Throwable throwable);
}
