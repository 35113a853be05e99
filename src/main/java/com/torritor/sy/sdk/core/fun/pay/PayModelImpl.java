/*
 * Starts a payment by opening PayActivity for a result, then turns the returned result code into a
 * SyPayResult for the caller's SyPayCallback. It also asks the SDK server whether the logged-in
 * user is VIP, opens the VIP web page, and reports order stages to the server. Every server call
 * builds its body from utilFactory's app key, config and user data. pay needs config().isLogin()
 * to be true and isVIP needs stored user info; without them, each answers at once with no request.
 * vipShowPopup runs isVIP first and opens the VIP page only on a true answer.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.PayModel;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.pay.PayActivity;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;
import com.torritor.sy.sdk.core.web.pay.entity.PayFinishInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Pay through the pay page (PayActivity, for a result), order reports and VIP.
 */
public class PayModelImpl implements PayModel, PayEvent {
    public static final String TAG = "sy-pay";
    /**
     * These are the codes that pay() matches against the page's result; RESULT_CANCEL is handled
     * the same as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_SUCCESS = 11111;
    public static final int RESULT_FAILURE = 22222;
    public static final int RESULT_CANCEL = 333333;

    /**
     * Gives access to config, HTTP services, the app key and the activity helpers that each method
     * reads at call time.
     */
    private final UtilFactory utilFactory;

    public PayModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, SyPayCallback callback) {
        // When the user is not logged in, the callback gets FAILURE right away and no pay page is
        // opened.
        if (!utilFactory.config().isLogin()) {
            Log.e(TAG, "pay: not logged in");
            callback.onResult(SyPayResult.FAILURE, "还未登录");
            return;
        }
        Log.d(TAG, "pay: " + utilFactory.gson().toJson(payInfo));
        // The lambda receives PayActivity's result code; the returned data is not read.
        ActUtil.startActivityForResult(activity, PayActivity.class, payInfo, (resultCode, data) -> {
            Log.d(TAG, "pay result: " + resultCode);
            switch (resultCode) {
                case RESULT_SUCCESS:
                    callback.onResult(SyPayResult.SUCCESS, "支付成功");
                    break;
                case RESULT_FAILURE:
                    callback.onResult(SyPayResult.FAILURE, "支付失败");
                    break;
                case RESULT_CANCEL:
                // Activity.RESULT_CANCELED (0) also covers a page that closed without setting a
                // result.
                case Activity.RESULT_CANCELED:
                    callback.onResult(SyPayResult.CANCEL, "支付取消");
                    break;
                // Any other code, such as Activity.RESULT_OK (-1), maps to NONE.
                default:
                    callback.onResult(SyPayResult.NONE, "支付结果未知");
                    break;
            }
        });
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // No stored user info counts as not VIP, and no request is sent.
        if (userInfo == null) {
            Log.e(TAG, "isVIP: not logged in");
            callback.invoke(false);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("appkey", utilFactory.base().appKey());
        body.put("user_id", userInfo.getUserId());
        body.put("access_token", userInfo.getAccessToken());
        utilFactory.http().sy().isVip(body).enqueue(new EntityCallback<SyResp<Boolean>>() {
            @Override
            public void onResponse(SyResp<Boolean> resp) throws Exception {
                Log.d(TAG, "isVIP: " + resp.getContent());
                // Boolean.TRUE.equals turns null content into false, so a missing answer is read
                // as not VIP.
                callback.invoke(Boolean.TRUE.equals(resp.getContent()));
            }

            @Override
            public void onFailure(Call<SyResp<Boolean>> call, Throwable t) {
                // The superclass logs the failure, so a non-2xx status or a network error also
                // reaches the caller as false.
                super.onFailure(call, t);
                callback.invoke(false);
            }
        });
    }

    @Override
    public void showVIPWindows(Context context) {
        // The VIP page URL is looked up in the config's web URL map under URLType.VIP and loaded
        // in the container activity.
        ThirdApplicationContainerActivity.load(context, new LoadConfig(utilFactory.config().webUrl().get(URLType.VIP)));
    }

    @Override
    public void createOrder(OrderInfo orderInfo) {
        // Reports the create_order stage for the order's yw order sn.
        orderReport("create_order", orderInfo.getYwOrderSn());
    }

    @Override
    public void paySuccessOrder(String orderSn) {
        orderReport("pay_success", orderSn);
        // Once the report is queued, the event module checks the pay active config for the role
        // from the last role report, which is null if no role has been reported yet.
        SyGlobalUtils.event().checkPayActiveConfig(SyGlobalUtils.event().getRoleMessage());
    }

    @Override
    public void sendOrderPayFinishUploadReport(String orderSn) {
        orderReport("pay_finish", orderSn);
    }

    /**
     * After a paid order, opens the VIP page if the server now counts the user as VIP.
     */
    @Override
    public void vipShowPopup(Activity activity, PayFinishInfo payFinishInfo) {
        Log.d(TAG, "vipShowPopup: " + payFinishInfo.getYwOrderSn());
        isVIP(vip -> {
            if (vip) {
                // Uses the current valid activity when there is one, and falls back to the
                // activity that was passed in.
                Activity current = utilFactory.activity().getCurrentValidActivity();
                showVIPWindows(current != null ? current : activity);
            }
        });
    }

    /**
     * Fire-and-forget report: a reply only logs ret, and a failure is only logged by
     * EntityCallback's default onFailure.
     */
    private void orderReport(String type, String orderSn) {
        Map<String, Object> body = new HashMap<>();
        body.put("appkey", utilFactory.base().appKey());
        body.put("user_id", utilFactory.config().getUserId());
        body.put("type", type);
        body.put("yw_order_sn", orderSn);
        utilFactory.http().sy().payOrderReport(body).enqueue(new EntityCallback<SyResp<Object>>() {
            @Override
            public void onResponse(SyResp<Object> resp) throws Exception {
                Log.d(TAG, "payOrderReport " + type + ": " + resp.getRet());
            }
        });
    }
}
