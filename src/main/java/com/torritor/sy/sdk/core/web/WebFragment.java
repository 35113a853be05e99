/*
 * Hosts an H5 page in a fragment and links it to native code through a JS bridge on the web view.
 * onViewCreated sets up the web view, registers this fragment as the bridge observer, and builds
 * two proxies: CallApi pushes data to the page and WebFragmentLifeCycleApi forwards lifecycle
 * events. It then runs the subclass hook loadBefore and the box registration, shows a loading
 * fragment, and loads the subclass URL. The loading fragment is removed on the main thread once
 * the page finishes loading. The SyHandler-annotated methods answer page requests by name, and
 * several of them reply asynchronously through CallApi rather than by returning a value.
 * isFragmentAlive is cleared in onDestroy and gates the asynchronous YiDun token callback.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.R;
import com.torritor.sy.sdk.core.SDKInvocationHandler;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginType;
import com.torritor.sy.sdk.core.fun.report.ReportEnum;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.web.bean.WebSpBean;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.SyWebRoleEntity;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有需要加载 H5 对应的 Fragment 的 基础封装
 */
public abstract class WebFragment extends SyBaseFragment implements WebBridgeObserver {
    public static final String TAG = "sy-web-view";

    public static final String META_DATA_SY_WEB_AGREE_ACTIVITY_FINISH = "SY_WEB_AGREE_ACTIVITY_FINISH";
    /**
     * Set in onViewCreated from the inflated layout, so it is null before that point;
     * getSDKWebView and setWebContainerVisibility check for this.
     */
    protected SDKWebView webView;

    /**
     * Proxy built by webView.create in onViewCreated; the handlers that reply asynchronously
     * null-check it before pushing data back.
     */
    protected CallApi callApi;

    protected WebFragmentLifeCycleApi webFragmentLifeCycleApi;

    /**
     * 缓存客户端本地存储的数据
     */
    private final String KEY_SP_WEB_COMMON_CONFIG = "key_sp_web_common_config";

    /**
     * Set by openUrl when the launched URL contains "alipays". It is read and reset in onResume,
     * so backGameFromAliPay fires once per return from that app.
     */
    private boolean isSkip2Alipay = false;

    /**
     * 标记Fragment是否存活
     */
    private volatile boolean isFragmentAlive = true;

    /**
     * H5 加载 URL
     *
     * @return url
     */
    protected abstract String webUrl();

    /**
     * 加载 H5 之前需要做的是
     *
     * @param webView -- webView
     * @param callApi -- api
     */
    protected abstract void loadBefore(SDKWebView webView, CallApi callApi);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sy_fragment_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.syWebView);

        webView.setDebug(false);
        webView.setDrawingCacheEnabled(true);

        Log.w(TAG, "AppMarket.isLive: "+AppMarket.isLive()+"\n" +
                " AppMarket.isSupportThirdPlatform"+AppMarket.config().isSupportThirdPlatform()+"\n" +
                "AppMarket.isInvisible"+AppMarket.singleInstance().isInvisible()
        );

        // The view is INVISIBLE only when all three AppMarket conditions hold, and VISIBLE
        // otherwise. INVISIBLE still keeps the view in layout so the page loads, and
        // setWebContainerVisibility can change it later.
        webView.setVisibility(AppMarket.isLive()
                && AppMarket.config().isSupportThirdPlatform()
                && AppMarket.singleInstance().isInvisible() ? View.INVISIBLE : View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Media playback on the page needs a user gesture; JavaScript and DOM storage are enabled
        // because the bridge and the page's storage depend on them.
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode and setAcceptThirdPartyCookies only exist from API 21, so older
        // devices skip both settings.
        if (Build.VERSION.SDK_INT >= 21) {
            // 在Lollipop以及更高版本上，HTTPS页面不加载HTTP内容，页面和JS桥不受明文内容篡改。
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // 确保CookieManager在处理第三方Cookie,可能需要设置以支持第三方Cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // 注册 WebView 的观察者
        webView.register(this);
        // Both proxies are created before loadBefore, which receives callApi, and before
        // onStart/onResume, which call webFragmentLifeCycleApi without a null check.
        callApi = webView.create(CallApi.class);
        webFragmentLifeCycleApi = webView.create(WebFragmentLifeCycleApi.class);

        // H5 加载之前做的预处理
        loadBefore(webView, callApi);

        // Runs after the subclass hook, so box registration sees any bridge setup done in
        // loadBefore.
        loadConfig(webView, callApi);

        String loadUrl = webUrl();
        Log.d(TAG, "loadUrl: " + loadUrl);

        // A null or empty URL closes the page before the loading fragment is added, so there is
        // nothing to remove later.
        if (TextUtils.isEmpty(loadUrl)) {
            Log.e(TAG, "加载的链接为空！");
            finish();
            return;
        }

        // 显示加载页面
        add(getLoadingFragment());

        // 页面加载完成后移除加载页面
        webView.setPageLoadFinishListener(() -> {
                // Posting to the main looper keeps the fragment transaction on the UI thread,
                // whichever thread delivers the load-finished callback.
                new Handler(Looper.getMainLooper()).post(() -> safeRemoveLoadingFragment());
        });

        webView.loadUrl(loadUrl);
    }

    /**
     * 为 盒子 配置特定的参数
     *
     * @param webView -- webView
     * @param api     -- api
     */
    private void loadConfig(SDKWebView webView, CallApi api) {
        // Hands this fragment and its web view to the box event layer; the api argument is not
        // used here.
        SyGlobalUtils.event().boxInitRegisterWebView(this, webView);
    }

    // <editor-fold desc="WebView 生命周期">
    @Override
    public void onResume() {
        super.onResume();
        // Order on resume: notify the box layer, forward onResume to the page, then report a
        // return from Alipay. The flag is reset after the call so a later resume does not repeat
        // it.
        SyGlobalUtils.event().boxOnResume(getActivity());
        webFragmentLifeCycleApi.onResume();
        if (isSkip2Alipay) {
            callApi.backGameFromAliPay();
            isSkip2Alipay = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated runs before onStart, so the lifecycle proxy already exists when these
        // forwarding callbacks run.
        webFragmentLifeCycleApi.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        webFragmentLifeCycleApi.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        webFragmentLifeCycleApi.onStop();
    }
    // </editor-fold>

    // <editor-fold desc="加载页面">
    private WeakReference<LoadingFragment> loadingFragmentRef;

    /**
     * 获取加载页面
     */
    public LoadingFragment getLoadingFragment() {
        // A new LoadingFragment is created only when Utils.isEmpty judges the reference empty.
        // Otherwise the cached weak reference is reused, so add and remove act on the same
        // instance.
        if (Utils.isEmpty(loadingFragmentRef)) {
            loadingFragmentRef = new WeakReference<>(new LoadingFragment());
        }
        // get() returns null once the referent has been garbage-collected, which is why
        // safeRemoveLoadingFragment checks for null.
        return loadingFragmentRef.get();
    }

    /**
     * 安全地移除LoadingFragment，防止Activity已销毁时的IllegalStateException
     */
    private void safeRemoveLoadingFragment() {
        // Each check that fails returns quietly, and any exception is logged and not rethrown, so
        // a page-finished callback that arrives after the host has gone cannot crash. The checks
        // run in order: activity state first, then this fragment's state, then the loading
        // fragment itself.
        try {
            // 检查Activity是否仍然可用
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                Log.w(TAG, "Activity不可用，跳过移除loading fragment操作");
                return;
            }
            
            // 检查Fragment是否仍然附加到Activity
            if (!isAdded() || isDetached() || isRemoving()) {
                Log.w(TAG, "Fragment状态不安全，跳过移除loading fragment操作");
                return;
            }
            
            // If the weak reference was judged empty, this creates a fresh LoadingFragment that
            // was never added; the isAdded check below then skips the remove.
            LoadingFragment fragment = getLoadingFragment();
            if (fragment == null) {
                Log.d(TAG, "LoadingFragment为null，无需移除");
                return;
            }
            
            // 检查fragment是否已添加
            if (!fragment.isAdded()) {
                Log.d(TAG, "LoadingFragment未添加，无需移除");
                return;
            }
            
            // 安全执行移除操作
            remove(fragment);
            Log.d(TAG, "成功移除LoadingFragment");
        } catch (Exception e) {
            Log.e(TAG, "移除LoadingFragment时发生异常", e);
        }
    }
    // </editor-fold>

    @Override
    public void onDestroy() {
        // The flag is cleared before super.onDestroy, so a YiDun callback that arrives afterwards
        // sees false and does nothing.
        isFragmentAlive = false;
        super.onDestroy();
    }

    protected SharedPreferences getWebSp() {
        // This is the single store that saveDataToLocal writes to and getDataFromLocal reads from.
        return SyGlobalUtils.syUtil().activity().sp(KEY_SP_WEB_COMMON_CONFIG);
    }

    /**
     * Builds a new list on each call; getAllPermissions sends it as List.toString, for example
     * "[tencentCloudPayToBox, tencentCloudSetDevices, ...]", with brackets and comma-space
     * separators.
     */
    private static List<String> getH5ToAndroidFuns() {
        List<String> strings = new ArrayList<>();
        strings.add("tencentCloudPayToBox");
        strings.add("tencentCloudSetDevices");
        strings.add("tencentCloudAppStartDevice");
        strings.add("tencentCloudAppRestartDevice");
        strings.add("tencentCloudAppRefreshDevice");
        strings.add("getApkUpdateMessage");
        strings.add("doDownloadFile");
        strings.add("sendSyDiyIntent");
        strings.add("gameDetail2sdk");
        strings.add("moreGift2sdk");
        strings.add("boxMainPage2sdk");
        strings.add("boxSkipAnyPage2Sdk");
        strings.add("boxLoginFail2Sdk");//盒子登录失败回调入口
        strings.add("skipWXBox2Sdk");
        strings.add("registInnerPurchaseFunction");
        strings.add("normalThirdSdkLogin");
        strings.add("registReturnGameFunction");
        strings.add("registQuitGameFunction");//退出游戏到登录界面
        strings.add("gameOpenDownloads");//外部打开链接
        strings.add("openFloatBall");//打开悬浮球功能页
        strings.add("notifyRemindReadArticleId");//主要用于标识存储用户阅读的公告的 id
        strings.add("getOutNetIp");//获取出口IP
        strings.add("syGetOaid");//获取当前oaid
        strings.add("syGetLocalUuid");//uuid
        strings.add("syGetAppKey");//appKey
        strings.add("registScreenShotingFunction");
        strings.add("registShowFloatFunction");
        strings.add("getOrdersInfo");
        strings.add("registFunSuccessReportFunction");
        strings.add("registFunFailFunction");
        strings.add("registSaveImgFunction");
        strings.add("setActionFloatParams");
        strings.add("registAppAuthQuickLogin");
        strings.add("registOtherLoginMethod");
        strings.add("registerPrivacyPolicy");//同意或拒绝隐私协议
        strings.add("registExitApp");//退出游戏
        strings.add("registBackToAuthPage");//返回授权登录界面
        strings.add("sendBoxType2H5");//透传使用的盒子类型给前端
        strings.add("getYiDunToken");//透传易盾token
        strings.add("setWebContainerVisibility");//1显示，-1不显示
        strings.add("saveDataToClient");//保存数据到客户端本地
        strings.add("getDataFromClient");//获取客户端本地数据
        Log.i(TAG, "getAllPermissions: ");
        return strings;
    }

    @SyHandler("boxLoginFail2Sdk")
    public void boxOneKeyLoginFailure(@DataBody String json) {
        // finish runs on both the normal path and the exception path, so the page closes even if
        // showing the toast fails. The toast uses the application context.
        Log.i(TAG, "handler: boxLoginFail2Sdk" + json);
        try {
            // 一键登录失败
            Context context = SyGlobalUtils.instance().getApplication();
            Toast.makeText(context, "登录失败，请重新执行登录操作", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            //  关闭页面
            finish();
            Log.d(TAG, "boxOneKeyLoginFailure: e =" + e.getMessage());
        }
    }

    @SyHandler("saveDataToClient")
    public void saveDataToLocal(@ToJson WebSpBean spBean) {
        // A null bean or an empty key is ignored. A null value still reaches putString, which
        // SharedPreferences treats like remove(key), and apply writes to disk asynchronously.
        if (spBean==null || TextUtils.isEmpty(spBean.getClientKey()))
            return;
        Log.d(TAG, "saveDataToLocal: " + spBean.getClientKey());
        getWebSp().edit().putString(spBean.getClientKey(), spBean.getClientValue()).apply();
    }

    @SyHandler("getDataFromClient")
    public void getDataFromLocal() {
        Log.d(TAG, "getDataFromLocal");
        // Every stored entry is converted with toString and sent to the page through
        // transferClientCache rather than returned. An empty store sends an empty list, and the
        // map gives no order guarantee.
        Map<String, ?> all = getWebSp().getAll();
        List<WebSpBean> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            WebSpBean spBean = new WebSpBean();
            spBean.setClientKey(key);
            spBean.setClientValue(value);
            list.add(spBean);
        }
        if (callApi != null) {
            callApi.sendCacheDataToWeb(list);
        }
    }

    @SyHandler("setWebContainerVisibility")
    public void setWebContainerVisibility(String showType) {
        Log.d(TAG, "setWebContainerVisibility: " + showType);
        // View changes are posted to the UI handler. "1" makes the view opaque and VISIBLE, "-1"
        // makes it transparent and GONE, and any other value, including null, makes it transparent
        // and INVISIBLE.
        com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().post(() -> {
            if (webView != null) {
                if (Objects.equals(showType, "1")) {
                    webView.setAlpha(1.0f);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setAlpha(0.0f);
                    webView.setVisibility(Objects.equals(showType, "-1") ? View.GONE : View.INVISIBLE);
                }
            }
        });
    }

    @SyHandler("registReturnGameFunction")
    protected void closeListener() {
        // The exit-click event is reported before finish so it is sent while the context is still
        // attached.
        SyGlobalUtils.event().gameEvent(getContext(), ReportEnum.LOGIN_EXIT_THINK_CLICK, null);
        finish();
    }


    @SyHandler("redirNormalLogin")
    public void redirNormalLogin() {
        Log.w(TAG, "redirNormalLogin: ");
        LoginActivityBean bean = new LoginActivityBean();
        SyGlobalUtils.config().setWechatLogin(true);
        // Writes the literal string "null", not a null value, as login_type in the login cache. It
        // then closes the host activity before starting the private login with a default bean.
        SyGlobalUtils.syUtil().activity().sp("sy-login-cache").edit().putString("login_type", "null").apply();
        getActivity().finish();
        SyGlobalUtils.event().privateLogin(bean);
    }

    @SyHandler("registBackToAuthPage")
    public void registBackToAuthPage() {
        Log.w(TAG, "registBackToAuthPage: 1111-->1");
        // The current valid activity is closed first, then the host activity if one is still
        // attached. After that the login cache is reset and the change-account flag is set, which
        // sendBoxType2H5 later reports once and clears.
        SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
        if (getActivity() != null) {
            getActivity().finish();
        }
        SyGlobalUtils.instance().getUtilFactory().activity()
                .sp("sy-login-cache").edit().putString("login_type", "null").apply();
        Log.w(TAG, "registBackToAuthPage: 1111-->2");
        SyGlobalUtils.config().setChangeAccount(true);
        // The callback decides the login bean: when one-key login applies, the bean gets the
        // BOX_ONE_KEY_LOGIN URL; otherwise it keeps its default URL. With the new WeChat type, the
        // then-current activity is also finished before privateLogin.
        SyGlobalUtils.event().boxCheckOneKeyLogin(SyGlobalUtils.syUtil().activity().getCurrentValidActivity(), isBoxOneKeyLogin -> {
            Log.i(TAG, "useWxLogin: start 1");
            LoginActivityBean bean = new LoginActivityBean();
            bean.setBoxOneKeyLogin(isBoxOneKeyLogin);
            if (SyGlobalUtils.syUtil().config().isUseNewWechatType()) {
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
            }
            if (isBoxOneKeyLogin) {
                bean.setUrl(SyGlobalUtils.syUtil().config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN));
            }
            SyGlobalUtils.event().privateLogin(bean);
        });
    }

    @SyHandler("getAllPermissions")
    protected String getAllPermissions() {
        // Returns the name list as a single string, not a JSON array.
        return getH5ToAndroidFuns().toString();
    }

    public View getSDKWebView() {
        if (webView != null) {
            return webView;
        }
        Log.e(TAG, "getSDKWebView: webView 为空");
        return null;
    }

    @SyHandler("registQuitGameFunction")
    protected void logout() {
        try {
            Log.d(TAG, "退出游戏到登录界面");
            // Logs out with the two flags shown and closes the page; any exception is only
            // printed.
            SyGlobalUtils.event().logout(false, true);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SyHandler("sendBoxType2H5")
    public String sendBoxType2H5() {
        Log.w(TAG, "sendBoxType2H5: WebFragment");
        LoginType loginType = SyGlobalUtils.event().getBoxType();
        JSONObject jsonObject = new JSONObject();
        try {
            // WECHAT_LOGIN leaves boxType out entirely. WX_BOX maps to "wxbox" and any other type
            // to "btbox", each only if the matching package is installed; otherwise the value is
            // "". Example output: {"boxType":"btbox","isChangeAccount":true,"hasWeChatLogin":0}.
            if (loginType != LoginType.WECHAT_LOGIN) {
                if (loginType == LoginType.WX_BOX) {
                    jsonObject.put("boxType", (SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.wx.box"))
                            ? "wxbox" : "");
                } else {
                    jsonObject.put("boxType", (SyGlobalUtils.syUtil().checkApplicationIsInstall("com.torritor.bt.box"))
                            ? "btbox" : "");
                }
            }
            jsonObject.put("isChangeAccount", SyGlobalUtils.config().isChangeAccount());
            String otherLoginType = OtherLogin.singleInstance().otherLoginType();
            jsonObject.put("hasWeChatLogin", !TextUtils.isEmpty(otherLoginType) && otherLoginType.equals("wechat_login") ? 1 : 0);
            Log.w(TAG, "sendBoxType2H5: " + jsonObject);
            // Clearing the flag after it is read makes isChangeAccount a one-shot value: true is
            // reported at most once after registBackToAuthPage sets it.
            SyGlobalUtils.config().setChangeAccount(false);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    @SyHandler("getYiDunToken")
    public void getYiDunToken() {
        //防止Fragment已经被销毁时继续执行操作
        if (!isFragmentAlive) {
            return;
        }
        JSONObject yiDunEvent = new JSONObject();
        // The AtomicBoolean lets only the first path, callback or catch block, send a result. This
        // caps the call at one transferYiDunInfo even if the callback fires more than once.
        AtomicBoolean isGetTokenBack = new AtomicBoolean(false);
        try {
            Log.d(TAG, "getYiDunToken: loginFragment");
            SyHTProtectUtil.getHTProtectToken(3000, null, result -> {
                
                //在回调中再次检查生命周期
                if (!isFragmentAlive) {
                    Log.d(TAG, "getYiDunToken: Fragment already destroyed, skipping callback");
                    return;
                }
                
                if (!isGetTokenBack.compareAndSet(false, true)) {
                    Log.d(TAG, "getYiDunToken 1: isGetTokenBack = true");
                    return;
                }
                try {
                    yiDunEvent.put("risk_type", "yidun");
                    // A null result still produces a reply: token "", code "-1", and "result =
                    // null" as the text fields. Because the send is in finally, it goes out even
                    // if filling a field throws, possibly with fewer fields.
                    yiDunEvent.put("token", result != null ? result.token : "");
                    yiDunEvent.put("code", result != null ? result.code : "-1");
                    yiDunEvent.put("codeStr", result != null ? result.codeStr : "result = null");
                    yiDunEvent.put("businessId", result != null ? result.businessId : "result = null");
                } catch (Exception e) {
                    Log.d(TAG, "getYiDunToken: e1 = " +e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (callApi != null) {
                        Log.d(TAG, "getYiDunToken: transferYiDunInfo = " + yiDunEvent);
                        callApi.transferYiDunInfo(yiDunEvent.toString());
                    } else {
                        Log.d(TAG, "getYiDunToken: callApi = null");
                    }
                }
            });
        } catch (Exception e) {
            //在异常处理中也检查生命周期
            if (!isFragmentAlive) {
                return;
            }
            if (!isGetTokenBack.compareAndSet(false, true)) {
                Log.d(TAG, "getYiDunToken 2: isGetTokenBack = true");
                return;
            }
            try {
                // When the token request itself throws, the page gets code "-2" with the exception
                // message as codeStr. A JSONException while building this reply is swallowed, and
                // nothing is sent.
                yiDunEvent.put("risk_type", "yidun");
                yiDunEvent.put("token", "");
                yiDunEvent.put("code", "-2");
                yiDunEvent.put("codeStr", e.getMessage());
                yiDunEvent.put("businessId", "result = null");

                if (callApi != null) {
                    Log.d(TAG, "getYiDunToken: transferYiDunInfo = " + yiDunEvent);
                    callApi.transferYiDunInfo(yiDunEvent.toString());
                } else {
                    Log.d(TAG, "getYiDunToken: callApi = null");
                }
            } catch (JSONException ex) {
            }
            Log.d(TAG, "getYiDunToken: e2 = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @SyHandler("registExitApp")
    protected void exitApp() {
        SyGlobalUtils.event().gameEvent(getActivity(), ReportEnum.LOGIN_EXIT_EXIT_CLICK, null);
        try {
            Log.d(TAG, "registExitApp");
            // The exit runs 800 ms later on the main looper, and the current valid activity is
            // looked up when the delayed task runs, not when exitApp is called.
            new Handler(Looper.getMainLooper()).postDelayed(() -> SyGlobalUtils.syUtil().exitApp(SyGlobalUtils.syUtil().activity().getCurrentValidActivity()), 800);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SyHandler("gameOpenDownloads")
    public void openUrl(String data) {
        Log.d(TAG, "openUrl: " + data);
        try {
            String url = new JSONObject(data).getString("gameUrl");
            if (url.contains("alipays"))
                isSkip2Alipay = true;

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK allows the view intent to open another app's task, and SINGLE_TOP avoids
            // stacking a duplicate activity that is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "请求链接错误: " + e.getMessage());
        }
    }

    @SyHandler("getCoryDisplayContent")
    public String getCoryDisplayContent() {
        return SyGlobalUtils.syUtil().config().sdkConfig().getCurrentShowActivityRuleJson();
    }

    @SyHandler("openFloatBall")
    public void openFloatBall(String reRoute) {
        // reRoute is appended as it is, without encoding. For example, a base URL plus "gift"
        // gives base + "?reRoute=gift".
        String url = SyGlobalUtils.syUtil().config().webUrl().get(URLType.FLOAT_BALL_FUN_URL) + "?reRoute=" + reRoute;
        Log.d(TAG, "openFloatBall: " + url);

        // Order: the host activity is finished, the calling thread sleeps 1000 ms, then the
        // container activity is loaded with the new URL. An interrupt during the sleep skips the
        // load.
        getActivity().finish();
        try {
            Thread.sleep(1000);
            ThirdApplicationContainerActivity.load(getActivity(), new LoadConfig(url));
        } catch (InterruptedException ignored) {
        }
    }

    @SyHandler("notifyRemindReadArticleId")
    public void notifyRemindReadArticleId(String articleId) {
        SyGlobalUtils.event().notifyRemindReadArticleId(articleId);
    }

    @SyHandler("getOutNetIp")
    public String getOutNetIp() {
        // The getters below return their value to the page directly as a string instead of
        // replying through CallApi.
        return SyGlobalUtils.syUtil().outerNetIp();
    }

    @SyHandler("syGetOaid")
    public String getOaid() {
        return SyGlobalUtils.syUtil().oaid();
    }

    @SyHandler("syGetLocalUuid")
    public String getUuid() {
        return SyGlobalUtils.syUtil().localUUID();
    }

    @SyHandler("syGetAppKey")
    public String getAppKeyString() {
        return SyGlobalUtils.syUtil().appKey();
    }

    @SyHandler("registerPrivacyPolicy")
    public void registerPrivacyPolicy(String isAgree) {
        Log.w(TAG, "registerPrivacyPolicy: " + isAgree);
        // "1" stores the agreement as true, runs the agree callback and closes the current
        // activity. "0" shows a toast and runs unAgree 3000 ms later on the host's main looper.
        // Any other value is only logged.
        switch (isAgree) {
            case "1":// 1 操作同意
                SyGlobalUtils.syUtil().activity().sp("AgreementResult-key-name").edit().putBoolean("userAgreementResult", true).apply();
                SDKInvocationHandler.USER_PROTOCOL_CALLBACK.agree();
                // 在协议同意后直接关闭协议同意界面
                SyGlobalUtils.syUtil().activity().getCurrentValidActivity().finish();
                break;
            case "0":
                // 拒绝，退出APP
                ToastUtils.showLong("您拒绝了隐私协议，即将退出游戏！");
                new Handler(getActivity().getMainLooper()).postDelayed(() -> {
                    SDKInvocationHandler.USER_PROTOCOL_CALLBACK.unAgree();
                }, 3000);
                break;
            default:
                Log.e(TAG, "registerPrivacyPolicy: 用户无操作");
                break;
        }
    }


    @SyHandler("toAndroidErrMsg")
    public void getH5Msg(String errorMsg) {
        // Only logs the page's error text; no state changes.
        Log.e(TAG, "接收到前端错误信息: " + errorMsg);
    }

    @SyRegisterException
    public void syHandlerThrow(Throwable throwable) {
        // Throwables delivered here are only printed, so a failing handler does not stop the page.
        throwable.printStackTrace();
    }

    // <editor-fold desc="Web Api">
    @SuppressWarnings("all")
    public interface WebFragmentLifeCycleApi {
        /**
         * Each method sends to the page handler named in its annotation through the proxy created
         * in onViewCreated. This fragment forwards onStart, onResume, onPause and onStop.
         */
        @SyCallHandler("WebFragmentOnCreate")
        void onCreate();

        @SyCallHandler("WebFragmentOnCreateView")
        void onCreateView();

        @SyCallHandler("WebFragmentOnStart")
        void onStart();

        @SyCallHandler("WebFragmentOnResume")
        void onResume();

        @SyCallHandler("WebFragmentOnPause")
        void onPause();

        @SyCallHandler("WebFragmentOnStop")
        void onStop();
    }

    /**
     * H5 可调用的API
     */
    @SuppressWarnings("unused")
    public interface CallApi {
        /**
         * 注册 JS 初始化SDK对象
         *
         * @param webInit -- {@link SyWebInit}
         * @return Call
         */
        @SyCallHandler("registJSInitial")
        SyWeb.Call init(SyWebInit webInit);

        /**
         * 透传易盾内容
         *
         * @param yiDunInfo 序列化的字符串
         */
        @SyCallHandler("transferYiDunInfo")
        void transferYiDunInfo(String yiDunInfo);

        /**
         * 传递 voucher 数据到 JS
         *
         * @param data 序列化的数据
         */
        @SyCallHandler("transferVoucherData")
        void transferVoucherData(String data);

        /**
         * 传递游戏的 appKey
         *
         * @param data 序列化 appKey
         */
        @SyCallHandler("transferGameAppKey")
        void transferGameAppKey(String data);
        /**
         * 客户端本地缓存的 sp 信息
         *
         * @param bean List<{@link WebSpBean}> 通过前端交互传递数据
         */
        @SyCallHandler("transferClientCache")
        void sendCacheDataToWeb(List<WebSpBean> bean);

        /**
         * SDK 传递BlockedPage给H5
         */
        @SyCallHandler("transferBlockedPageInfo")
        void transferBlockedPageInfo(String blockedPageInfo);


        /**
         * 将游戏角色信息传递到 web
         */
        @SyCallHandler("transferRoleInfo")
        void sendRoleMessage(SyWebRoleEntity roleEntity);

        /**
         * 关闭支付界面
         *
         * @param data -- res
         */
        @SyCallHandler("closeOrderFrame")
        void closeOrderFrame(String data);

        /**
         * 从 支付宝 返回 -- 调用
         */
        @SyCallHandler("backGameFromliPa")
        void backGameFromAliPay();
    }
    // </editor-fold>
}
