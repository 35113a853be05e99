/*
 * Retrofit service on the SY_LOG host, built by HttpUtil.log(); throwErr posts an exception report
 * and returns the raw body.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogApi {

    @POST("api/log/exception")
    Call<ResponseBody> throwErr(@Body SyExceptionReq req);
}
