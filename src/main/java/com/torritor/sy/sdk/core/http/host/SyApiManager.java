/*
 * Requests the host list and passes its outcome to one SyRequestCallback. getInstance makes a new
 * manager on every call. compensateRequest then builds the SyApi service for the stored host URL
 * through the UtilFactory's http helper, enqueues the hostList call with the given app key and
 * sign, and relays success or failure to the callback unchanged.
 */
package com.torritor.sy.sdk.core.http.host;

import android.content.Context;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.api.SyApi;

import retrofit2.Call;

public class SyApiManager {
    private final UtilFactory utilFactory;
    private final String hostUrl;
    private final SyRequestCallback<SyResp> callback;

    private SyApiManager(UtilFactory utilFactory, String hostUrl, SyRequestCallback<SyResp> callback) {
        this.utilFactory = utilFactory;
        this.hostUrl = hostUrl;
        this.callback = callback;
    }

    public static SyApiManager getInstance(Context context, UtilFactory utilFactory, String hostUrl, SyRequestCallback<SyResp> callback) {
        return new SyApiManager(utilFactory, hostUrl, callback);
    }

    public void compensateRequest(String appKey, String sign) {
        // enqueue returns at once; the callback runs later, when the call completes.
        utilFactory.http().service(hostUrl, SyApi.class).hostList(appKey, sign).enqueue(new EntityCallback<SyResp>() {
            @Override
            public void onResponse(SyResp resp) {
                callback.onResponse(resp);
            }

            @Override
            public void onFailure(Call<SyResp> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
