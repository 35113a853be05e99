/*
 * Hosts the payment web page and turns what the page reports into a payment result code for the
 * activity. loadBefore installs the pay web clients, creates the PayCallApi proxy and reports the
 * PayInfo from the fragment arguments to the page. It also registers an app-market observer whose
 * outcome sets the result and finishes. The page calls back through the getOrdersInfo,
 * registFunSuccessReportFunction and registFunFailFunction handlers. Once an order has been
 * created, every onResume asks the page to close its order frame and recheck the order state.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.util.Log;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayModelImpl;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.common.WebEventHelper;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;
import com.torritor.sy.sdk.core.web.pay.entity.PayFinishInfo;

public class PayFragment extends WebFragment {
    private PayCallApi payCallApi;
    /**
     * Set by orderYes and read by onResume; nothing shown resets it, so every resume after the
     * first order repeats the recheck.
     */
    private boolean orderPay = false;

    @Override
    protected String webUrl() {
        // The page address comes from the SDK web-url config under the PAY key.
        return SyGlobalUtils.config().webUrl().get(URLType.PAY);
    }

    @Override
    protected void loadBefore(SDKWebView webView, WebFragment.CallApi api){
        // The clients and the call proxy are set up before payReport runs, so the first call into
        // the page already goes through the pay clients.
        webView.setWebViewClient(new SyPayWebViewClient(webView, api));
        webView.setWebChromeClient(new SyPayWebChromeClient(webView));
        payCallApi = webView.create(PayCallApi.class);
        payCallApi.payReport(ActUtil.getSerializable(PayInfo.class, getArguments())).invoke();
        webView.register(AppMarket.singleInstance()
                .payWebObserver(this, webView, (syPayResult, order) -> {
                    // Starts as failure, so any outcome other than SUCCESS or CANCEL reports
                    // RESULT_FAILURE.
                    int resCode = PayModelImpl.RESULT_FAILURE;
                    switch (syPayResult) {
                        case SUCCESS:
                            resCode = PayModelImpl.RESULT_SUCCESS;
                            break;
                        case CANCEL:
                            resCode = PayModelImpl.RESULT_CANCEL;
                            break;
                        default:
                            break;
                    }
                    // The result is set before finish so the host sees it once the fragment
                    // closes.
                    setResult(resCode);
                    finish();
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        if(orderPay) {
            // Waits 2000 ms after resuming, for example on return from an external payment app,
            // then closes the order frame with "1" and asks the page to check the order state.
            SyHandler.getUi().postDelayed(() -> {
                callApi.closeOrderFrame("1");
                payCallApi.checkOrderState();
            }, 2000);
        }
    }

    @Override
    protected void closeListener() {
        // Closing by the close control counts as a cancel unless a later setResult overwrites it.
        setResult(PayModelImpl.RESULT_CANCEL);
        super.closeListener();
    }

    @com.torritor.lib.jsbridge.SyHandler("getOrdersInfo")
    public void orderYes(@ToJson OrderInfo orderInfo){
        orderPay = true;
        Log.d(TAG, "orderYes: " + SyGlobalUtils.syUtil().gson().toJson(orderInfo));
        // Records the order with the event layer and the CPS plugin before any payment outcome is
        // known.
        SyGlobalUtils.event().createOrder(orderInfo);
        Cps.singleInstance().payOrders(new CpsPayOrdersInfo(orderInfo));
    }

    @com.torritor.lib.jsbridge.SyHandler("registFunSuccessReportFunction")
    public boolean paySuccess(@ToJson PayFinishInfo payInfo){
        Log.d(TAG, "paySuccess: " + SyGlobalUtils.syUtil().gson().toJson(payInfo));
        setResult(PayModelImpl.RESULT_SUCCESS);
        // Only these two order events are posted to the UI thread; the popup, web event and finish
        // below run on the calling thread.
        getActivity().runOnUiThread(() -> {
            SyGlobalUtils.event().paySuccessOrder(payInfo.getYwOrderSn());
            SyGlobalUtils.event().sendOrderPayFinishUploadReport(payInfo.getYwOrderSn());
        });
        SyGlobalUtils.event().vipShowPopup(getActivity(), payInfo);
        WebEventHelper.triggerEvent(WebEventType.PAYMENT_SUCCESS);
        finish();
        return true;
    }

    @com.torritor.lib.jsbridge.SyHandler("registFunFailFunction")
    public boolean payFailure(){
        Log.d(TAG, "payFailure: ");
        setResult(PayModelImpl.RESULT_FAILURE);
        return true;
    }

    /**
     * Proxy methods that call into the page by the handler names in their annotations.
     */
    public interface PayCallApi{
        @SyCallHandler("registFunReportFunction")
        SyWeb.Call payReport(PayInfo payInfo);

        @SyCallHandler("checkOrderState")
        void checkOrderState();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
