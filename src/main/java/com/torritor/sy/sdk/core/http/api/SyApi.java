/*
 * Retrofit endpoints on the SY_SERVER host, built by HttpUtil.sy(). Most calls answer in the
 * SyResp envelope typed by their content. reportActivityShow returns the raw body, and hostList
 * and submitFeedBack use an untyped SyResp. The Map bodies are built by callers such as
 * PayModelImpl and ReportModelImpl, with snake_case keys.
 */
package com.torritor.sy.sdk.core.http.api;

import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.http.entity.ExitNoticeMessage;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowReq;
import com.torritor.sy.sdk.core.http.entity.SyActivityShowResp;
import com.torritor.sy.sdk.core.http.entity.SyExitNoticeReq;
import com.torritor.sy.sdk.core.http.entity.SyFeedBackReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoReq;
import com.torritor.sy.sdk.core.http.entity.SyFloatInfoResp;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowReq;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowResp;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SyApi {

    @POST("api/sdk/config")
    Call<SyResp<SdkConfig>> checkThirdSDK(@Query("appkey") String appKey, @Body SdkConfigReq req);

    @GET("api/sdk/host/list")
    Call<SyResp> hostList(@Query("appkey") String appKey, @Query("sign") String sign);

    @POST("api/sdk/prepare/config")
    Call<SyResp<ClientPrepareConfigResp>> prepareConfig(@Body Map<String, Object> body);

    @POST("api/sdk/activity/show")
    Call<SyResp<SyActivityShowResp>> activityShow(@Body SyActivityShowReq req);

    @POST("api/sdk/activity/report")
    Call<ResponseBody> reportActivityShow(@Body SyReportActivityShowReq req);

    @POST("api/sdk/float/info")
    Call<SyResp<SyFloatInfoResp>> getFloatInfo(@Body SyFloatInfoReq req);

    @POST("api/sdk/game/icon/show")
    Call<SyResp<SyGameIconShowResp>> getGameIconShow(@Body SyGameIconShowReq req);

    @POST("api/sdk/feedback/submit")
    Call<SyResp> submitFeedBack(@Body SyFeedBackReq req);

    @POST("api/sdk/exit/notice")
    Call<SyResp<ExitNoticeMessage>> exitNotice(@Body SyExitNoticeReq req);

    @POST("api/sdk/role/report")
    Call<SyResp<Object>> roleReport(@Body Map<String, Object> body);

    @POST("api/sdk/event/report")
    Call<SyResp<Object>> eventReport(@Body Map<String, Object> body);

    @POST("api/sdk/user/vip")
    Call<SyResp<Boolean>> isVip(@Body Map<String, Object> body);

    @POST("api/sdk/user/cancellation")
    Call<SyResp<Object>> cancellation(@Body Map<String, Object> body);

    @POST("api/sdk/pay/order/report")
    Call<SyResp<Object>> payOrderReport(@Body Map<String, Object> body);
}
