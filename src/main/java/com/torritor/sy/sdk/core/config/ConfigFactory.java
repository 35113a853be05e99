/*
 * Holds the SDK's runtime configuration and login state, most of it filled by one server call made
 * in init. constructorInit must run before init, because it builds the URL, SDK, app-market and
 * user config helpers that init and the getters use without null checks. On ret 1, init copies the
 * returned flags into fields, stores the screen-bangs choice in preferences and passes
 * risk-control settings to SyHTProtectUtil. On ret 4001 it marks the package unusable and exits
 * the app three seconds later. The first init also starts the host-list query and the
 * prepare-config polling, and login identity lives in shared preferences with registerCacheUserId
 * as an in-memory fallback.
 */
package com.torritor.sy.sdk.core.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.ht.SyHTBean;
import com.torritor.sy.sdk.core.ht.SyHTProtectUtil;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ClientPrepareConfigResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.http.host.SyApiManager;
import com.torritor.sy.sdk.core.http.host.SyRequestCallback;
import com.torritor.sy.sdk.core.listener.UtilModule;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.custom.oaid.CustomOaid;
import com.torritor.sy.sdk.core.plugin.othinLogin.OtherLogin;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.host.BusinessHostUtil;
import com.torritor.sy.sdk.core.utils.host.SyHostUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.common.entity.WebEventType;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class ConfigFactory implements UtilModule {
    public static final String TAG = "sy-config";

    public static final String WECHAT_PKG_NAME = "com.tencent.mm";
    public static final String ALIPAY_PKG_NAME = "com.eg.android.AlipayGphone";

    public static final String SP_CACHE_USER_INFO_KEY = "config_user_info";
    public static final String SP_CACHE_SELECT_AUTO_LOGIN_KEY = "config_select_auto_login";
    public static final String SP_CACHE_SCREEN_BANGS = "screen_bangs"; // 是否启用刘海屏策略，1 启用，0 不启用

    private final UtilFactory utilFactory;
    private final ConfigParams configParams;

    private SyUrlConfig syUrlConfig;
    private SySDKConfig sySDKConfig;
    private AppMarket.Config appMarketConfig;
    private UserConfig userConfig;
    private ClientPrepareConfigPolling configPolling;

    /**
     * Id kept in memory after registration; getUserId uses it only when no cached user info
     * supplies an id, and clearUserInfo resets it to null.
     */
    private Integer registerCacheUserId;

    /**
     * Filled by ClientPrepareConfigPolling, which receives this same map instance in init, so it
     * must not be replaced by another object or polled features would stop reaching
     * getWebPrepareConfig.
     */
    private ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> webPrepareConfig = new ConcurrentHashMap<>();

    /**
     * Volatile because it is written inside the response callback and read through isSignVerify
     * elsewhere; it starts true, so the package counts as usable until a 4001 answer arrives.
     */
    private volatile boolean signVerify = true; // 包体是否可用

    private boolean isFullScreen = false;
    private Double shiftRatios = 0.5;
    /**
     * Starts at -1, while a null server value becomes 1 in setLoginConfig, so -1 means no server
     * config has been applied yet.
     */
    private Integer floatPosition = -1;
    private boolean isAutoLogin = false;
    private Integer isFromBoxAuthPage = 0; // 是否从盒子授权页进入，1 是
    private Integer isBoxAutoLogin = 0;
    private boolean isFromBoxExitPage = false; // 是否从退出页进入登录
    private boolean isChangeAccount = false;
    private String loginType = "默认玩心登录";
    private Long eventTime = 0L;
    private boolean isWechatLogin = false;
    private String weChatCode = "";
    private boolean isUseNewWechatType = false;
    private String actType = "";

    private String h5Link = "";

    /**
     * Replaced in init by the configured server hosts; queryHostList hands this map to
     * BusinessHostUtil as the defaults beside the fetched hosts.
     */
    private Map<ReqServer, String> defaultHostMap = new HashMap<>();
    /**
     * Makes the host query and the polling start only once per instance, however often init is
     * called.
     */
    private AtomicBoolean isQueryHostList = new AtomicBoolean(false);

    /**
     * Stays null until a server config carries behaviorEventType, then holds true only for the
     * value 1, so callers must treat null as unknown.
     */
    private AtomicBoolean isGameBehaviorReport = null;//null 未知
    private boolean isPrivateAgree = false;

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String link) {
        h5Link = link;
    }

    public Double getShiftRatios() {
        return shiftRatios;
    }

    public void setShiftRatios(Double shiftRatios) {
        this.shiftRatios = shiftRatios;
    }

    public Integer getFloatPosition() {
        return floatPosition;
    }

    public void setFloatPosition(Integer floatPosition) {
        this.floatPosition = floatPosition;
    }

    public ConfigFactory(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        this.configParams = configParams;
    }

    public boolean isPrivateAgree() {
        return this.isPrivateAgree;
    }

    public ConfigFactory setPrivateAgree(boolean isPrivateAgree) {
        this.isPrivateAgree = isPrivateAgree;
        return this;
    }

    @Override
    public void constructorInit() {
        SyHandler syHandler = utilFactory.async().newAsyncHandler("user_config_third");
        // These helpers must exist before init, which calls syUrlConfig.initConfig and
        // appMarketConfig.setStatus directly.
        this.syUrlConfig = new SyUrlConfig(this, utilFactory, configParams);
        this.sySDKConfig = new SySDKConfig(this, utilFactory, configParams);
        this.appMarketConfig = new AppMarket.Config(utilFactory);
        this.userConfig = new UserConfig(utilFactory, this, syHandler);
    }

    /**
     * @param configParams 配置参数
     */
    public void init(final Application application, final ConfigParams configParams) {
        syUrlConfig.initConfig(configParams);
        // Kept so queryHostList can pass the configured hosts as defaults when saving fetched
        // ones.
        defaultHostMap = configParams.getServerHost();
        String appKey = utilFactory.base().appKey();
        SdkConfigReq sdkConfigReq = new SdkConfigReq();
        // The app's signing hash list travels with the config request; the 4001 branch below
        // treats that answer as a signature failure.
        sdkConfigReq.setSignSha256(Utils.getSignListToStr(application));
        utilFactory.http().sy().checkThirdSDK(appKey, sdkConfigReq).enqueue(new EntityCallback<SyResp<SdkConfig>>() {

            @Override
            public void onResponse(SyResp<SdkConfig> syResp) throws Exception {
                int ret = syResp.getRet();
                // Only ret 1 applies configuration; every other code throws SyHttpIoException from
                // the callback and leaves the config fields at their current values.
                switch (ret) {
                    case 1: // 请求成功
                        success(syResp);
                        break;
                    case 4001: // 签名信息异常
                        signVerify = false;
                        // Posted to the UI handler so the toast is shown from it; the exit is
                        // delayed 3000 ms so the message can be seen first.
                        SyHandler.getUi().post(() -> {
                            Toast.makeText(application, "检查到包体已损坏，3秒后退出游戏", Toast.LENGTH_SHORT).show();
                            SyHandler.getUi().postDelayed(() -> SyGlobalUtils.syUtil().exitApp(application), 3000);
                        });

                        // The exit is already queued, so throwing here does not cancel it.
                        throw new SyHttpIoException("签名异常、包体被修改");
                    default:
                        throw new SyHttpIoException("请求异常：" + syResp);
                }
            }

            void success(SyResp<SdkConfig> syResp) {
                Log.d(TAG, "success: otherLogin init");
                // When the other-login module is present, applying config waits for its
                // asynchronous init; both branches end in setLoginConfig.
                if (OtherLogin.otherLoginIsLive()) {
                    OtherLogin.singleInstance().init(application, (ret) -> {
                        if (ret) {
                            String otherLoginType = OtherLogin.singleInstance().otherLoginType();
                            SdkConfig sdkConfig = syResp.getContent();
                            // Example: login type wechat_login with server loginType 1 is
                            // rewritten to 5, while loginType 2 or 3 is kept; when init reports
                            // false the content passes on unchanged.
                            if ("wechat_login".equals(otherLoginType)
                                    && (sdkConfig.getLoginType() != 2 && sdkConfig.getLoginType() != 3)) {
                                sdkConfig.setLoginType(5);
                            }
                            syResp.setContent(sdkConfig);
                        }
                        setLoginConfig(syResp);
                    });
                } else {
                    setLoginConfig(syResp);
                }

            }

            private void setLoginConfig(SyResp<SdkConfig> syResp) {
                SdkConfig sdkConfig = syResp.getContent();
                Log.i(TAG, "checkThirdSDK: " + utilFactory.gson().toJson(syResp));
                // equalsIgnoreCase admits any casing, but app-market status is set only for exact
                // lowercase android, so a value such as Android applies everything else and leaves
                // appMarketConfig untouched.
                if (sdkConfig != null && "android".equalsIgnoreCase(sdkConfig.getOs())) { // 仅用于安卓配置
                    if ("android".equals(sdkConfig.getOs())) {
                        appMarketConfig.setStatus(sdkConfig);
                    }
                    SyGlobalUtils.event().boxConfigInit(sdkConfig);
                    // Only the value 1 enables full screen or auto-login; 0 or any other number
                    // disables them.
                    isFullScreen = sdkConfig.getFullScreen() == 1;
                    // A missing floatPosition becomes 1 and a missing shiftRatios becomes 0.5.
                    floatPosition = sdkConfig.getFloatPosition() == null ? 1 : sdkConfig.getFloatPosition();
                    shiftRatios = sdkConfig.getShiftRatios() == null ? 0.5 : sdkConfig.getShiftRatios();
                    isAutoLogin = sdkConfig.getAutoLogin() == 1;
                    //方案选择
                    Integer screenBangs = sdkConfig.getScreenBangs();
                    // Null or any value other than 1 is stored as 0.
                    utilFactory.activity().putSp(SP_CACHE_SCREEN_BANGS, (screenBangs != null && screenBangs == 1) ? 1 : 0);
                    SyGlobalUtils.event().setLoginType(sdkConfig);
                    // When the server omits the field, the earlier value or null survives.
                    if (sdkConfig.getBehaviorEventType() != null) {
                        isGameBehaviorReport = new AtomicBoolean(sdkConfig.getBehaviorEventType() == 1);
                    }
                    CustomOaid.singleInstance().setTTParams(sdkConfig.getTtID(), sdkConfig.getTtChannelID(), sdkConfig.getKsOaidEnable());

                    //风控SDK工具类
                    try {
                        SyHTBean syHTBean = new SyHTBean();
                        //是否开启风控检测项
                        if (sdkConfig.getRiskControlSwitch() != null) {
                            syHTBean.setRiskControlSwitch(sdkConfig.getRiskControlSwitch());
                        }
                        //是否开启反外挂检测项
                        if (sdkConfig.getRiskControlAntiCheatSwitch() != null) {
                            syHTBean.setRiskControlAntiCheatSwitch(sdkConfig.getRiskControlAntiCheatSwitch());
                        }
                        //上报反外挂数据间隔时间
                        if (sdkConfig.getYiDunAntiCheatTime() != null) {
                            syHTBean.setYiDunAntiCheatTime(sdkConfig.getYiDunAntiCheatTime());
                        }
                        //易盾产品id
                        if (!TextUtils.isEmpty(sdkConfig.getYiDunProductId())) {
                            syHTBean.setYiDunProductId(sdkConfig.getYiDunProductId());
                        }
                        //易盾反作弊产品id
                        if (!TextUtils.isEmpty(sdkConfig.getYiDunAntiCheatProductId())) {
                            syHTBean.setYiDunAntiCheatProductId(sdkConfig.getYiDunAntiCheatProductId());
                        }
                        // The business-id holder is always attached, empty when the map is
                        // missing, and each id is copied only when non-empty.
                        SyHTBean.YdBusinessIdDTO ydBusinessIdDTO = new SyHTBean.YdBusinessIdDTO();
                        if (sdkConfig.getYiDunBusinessIdMap() != null) {
                            //注册 易盾风控id
                            if (!TextUtils.isEmpty(sdkConfig.getYiDunBusinessIdMap().getBusinessIdRegister())) {
                                ydBusinessIdDTO.setBusinessIdRegister(sdkConfig.getYiDunBusinessIdMap().getBusinessIdRegister());
                            }
                            //反外挂 易盾风控id
                            if (!TextUtils.isEmpty(sdkConfig.getYiDunBusinessIdMap().getBusinessIdAntiCheating())) {
                                ydBusinessIdDTO.setBusinessIdAntiCheating(sdkConfig.getYiDunBusinessIdMap().getBusinessIdAntiCheating());
                            }
                        }
                        syHTBean.setYiDunBusinessIdMap(ydBusinessIdDTO);
                        SyHTProtectUtil.setSyConfig(syHTBean);
                    } catch (Exception e) {
                        Log.d(TAG, "setLoginConfig: SyHTProtectUtil = " + e.getMessage());
                        e.printStackTrace();
                    }
                }

            }
        });
        // compareAndSet lets only the first init start the host query and the polling, while the
        // config request above still runs on every call.
        if (isQueryHostList.compareAndSet(false, true)) {
            queryHostList(application, configParams);
            // Shares webPrepareConfig by reference, which is how polled features reach
            // getWebPrepareConfig.
            configPolling = new ClientPrepareConfigPolling(utilFactory, webPrepareConfig);
            configPolling.startPolling();
        }
    }

    private void queryHostList(Context context, ConfigParams configParams) {
        String syHostUrl = configParams.getServerHost().get(ReqServer.SY_HOST_URLS);
        String appKey = utilFactory.base().appKey();
        // The sign is an MD5 of a fixed query string built from the app key, so it changes only
        // when the app key does.
        String sign = Utils.md5("appkey=" + appKey + "&type=AndroidYW_VERIFY_SIGN");

        SyRequestCallback<SyResp> requestCallback = new SyRequestCallback<SyResp>() {
            @Override
            public void onResponse(SyResp syResp) {
                try {
                    // Unchecked cast; content of another shape fails here and the catch below only
                    // logs it.
                    Map<String, String> hostMap = (Map<String, String>) syResp.getContent();
                    if (hostMap == null || hostMap.isEmpty()) {
                        Log.e(TAG, "queryHostList Empty");
                        return;
                    }
                    // Hosts are looked up by the lower-cased enum name, so SY_SERVER reads the key
                    // sy_server.
                    String key = ReqServer.SY_SERVER.name().toLowerCase();
                    String host = hostMap.get(key);
                    //新服务器IP地址
                    SyHostUtil.addNewHost(context, host);
                    // Stores the fetched business hosts, with the configured defaults passed
                    // along.
                    BusinessHostUtil.saveBusinessHost(hostMap, defaultHostMap, utilFactory);
                } catch (Exception e) {
                    Log.e(TAG, "queryHostList Error: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SyResp> call, Throwable throwable) {
                Log.e(TAG, "queryHostList onFailure: " + throwable.getMessage());
                throwable.printStackTrace();
            }
        };

        // Built with the host-list URL from the config params; results arrive in requestCallback.
        SyApiManager.getInstance(context, utilFactory, syHostUrl, requestCallback)
                .compensateRequest(appKey, sign);
    }

    /**
     * 包体签名是否正常
     *
     * @return true 签名正常
     */
    public boolean isSignVerify() {
        return signVerify;
    }

    /**
     * 获取 webUrl
     *
     * @return SyUrlConfig
     */
    public SyUrlConfig webUrl() {
        return syUrlConfig;
    }

    /**
     * 获取 SDK 配置
     *
     * @return SySDKConfig
     */
    public SySDKConfig sdkConfig() {
        return sySDKConfig;
    }

    /**
     * @return APP应用市场配置
     */
    public AppMarket.Config getAppMarketConfig() {
        return appMarketConfig;
    }

    /**
     * 当前是否选中了自动登录
     *
     * @return true 选中
     */
    public boolean isSelectAutoLogin() {
        // Reads the flag from global shared preferences, false when it was never set.
        return utilFactory.activity().globalSP().getBoolean(SP_CACHE_SELECT_AUTO_LOGIN_KEY, false);
    }

    /**
     * 选中自动登陆
     *
     * @param isSelectAutoLogin false 不选中
     */
    public void setSelectAutoLogin(boolean isSelectAutoLogin) {
        utilFactory.activity().putSp(SP_CACHE_SELECT_AUTO_LOGIN_KEY, isSelectAutoLogin);
    }

    public void saveUserInfo(SyUserInfo userInfo) {
        // Stored as JSON; getUserInfo parses it back, and isLogin and getUserId depend on it.
        String value = utilFactory.gson().toJson(userInfo);
        utilFactory.activity().putSp(SP_CACHE_USER_INFO_KEY, value);
    }

    public SyUserInfo getUserInfo() {
        String userInfoJsonData = utilFactory.activity().globalSP().getString(SP_CACHE_USER_INFO_KEY, null);
        // A missing or malformed entry both yield null, so a corrupt cache reads as logged out.
        if (userInfoJsonData == null) return null;
        try {
            return utilFactory.gson().from(userInfoJsonData, SyUserInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public UserConfig getUserConfig() {
        return this.userConfig;
    }

    public ConcurrentHashMap<WebEventType, ClientPrepareConfigResp.Feature> getWebPrepareConfig() {
        // When empty, asks the polling to load cached features into the shared map before
        // returning it; before the first init configPolling is null and the empty map comes back.
        if (!webPrepareConfig.isEmpty()) {
            return webPrepareConfig;
        }
        if (null != configPolling) {
            configPolling.loadFromCacheIfEmpty();
        }
        return webPrepareConfig;
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public boolean isUseNewWechatType() {
        return isUseNewWechatType;
    }

    public void setIsUseNewWechatType(boolean isUseNewWechatType) {
        this.isUseNewWechatType = isUseNewWechatType;
    }

    public Integer getIsFromBoxAuthPage() {
        return isFromBoxAuthPage;
    }

    public void setIsFromBoxAuthPage(Integer isFromBoxAuthPage) {
        this.isFromBoxAuthPage = isFromBoxAuthPage;
    }

    public Integer getIsBoxAutoLogin() {
        return isBoxAutoLogin;
    }

    public void setIsBoxAutoLogin(Integer isBoxAutoLogin) {
        this.isBoxAutoLogin = isBoxAutoLogin;
    }

    public boolean getIsFromBoxExitPage() {
        return isFromBoxExitPage;
    }

    public void setIsFromBoxExitPage(boolean isFromBoxExitPage) {
        this.isFromBoxExitPage = isFromBoxExitPage;
    }

    public boolean isChangeAccount() {
        return isChangeAccount;
    }

    public void setChangeAccount(boolean isChangeAccount) {
        this.isChangeAccount = isChangeAccount;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public boolean isWechatLogin() {
        return isWechatLogin;
    }

    public void setWechatLogin(boolean isWechatLogin) {
        this.isWechatLogin = isWechatLogin;
    }

    public String getWeChatCode() {
        return weChatCode;
    }

    public void setWeChatCode(String weChatCode) {
        this.weChatCode = weChatCode;
    }

    public AtomicBoolean getIsGameBehaviorReport() {
        return isGameBehaviorReport;
    }

    /**
     * Also drops the registration id so getUserId returns null afterwards, and the auto-login
     * choice.
     */
    public void clearUserInfo() {
        // apply writes to disk asynchronously, but the in-memory preferences drop the entry at
        // once, so a following getUserInfo already sees null.
        utilFactory.activity().globalSP().edit().remove(SP_CACHE_USER_INFO_KEY).apply();
        setSelectAutoLogin(false);
        registerCacheUserId = null;
    }


    /**
     * 获取登录user
     */
    public Integer getUserId() {
        SyUserInfo userInfo = getUserInfo();
        // Example: cached info with userId 42 returns 42; no cached info and registerCacheUserId 7
        // returns 7; neither present returns null.
        Integer userId = userInfo != null ? userInfo.getUserId() : null;
        if (userId == null && registerCacheUserId != null) {
            userId = registerCacheUserId;
        }
        return userId;
    }

    /**
     * 保存注册产生user
     */
    public void setRegisterCacheUserId(Integer registerCacheUserId) {
        // Held only in memory, so unlike the cached user info it is lost when the process ends.
        this.registerCacheUserId = registerCacheUserId;
    }
}
