/*
 * Connects the game-facing platform interface to an SdkFactory that each subclass creates. Each
 * override turns the fx-side entities, enums and listeners into their sy-side equivalents, calls
 * the SDK, and turns callback results back into fx types. The SDK object is built once, in an
 * instance initializer, and every method uses it. The Application stored by initApplication is
 * read later, when login results are converted, so initApplication must run before a login result
 * arrives. Many overrides call the inherited method first and then forward to the SDK, and the
 * Activity lifecycle hooks at the end all follow that pattern.
 */
package com.torritor.fx.platform.sy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.FxUserBean;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayMoreListener;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RegisterCallback;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.model.PreloadCallback;
import com.torritor.sy.sdk.core.fun.UriTipDialog;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply only makeInstance. Every other platform call is mapped onto that one
 * SdkFactory here.
 */
public abstract class BaseSyPlatform extends AbstractPlatformInterface {

    /**
     * Final and set only in the instance initializer, so every method in this class talks to the
     * same SDK object for the lifetime of the platform.
     */
    private final SdkFactory sdkInstance;

    /**
     * Called from the instance initializer while this base class is being constructed. That is
     * before the subclass's field initializers and constructor body run, so an implementation
     * cannot rely on its own instance fields yet. It must return a non-null factory, because the
     * next step calls setDebug on it.
     */
    protected abstract SdkFactory makeInstance();

    {
        // Done in an initializer block rather than a constructor, so the factory exists before any
        // constructor that subclasses declare.
        sdkInstance = makeInstance();
        // Debug output is switched off on every instance right after it is created.
        sdkInstance.setDebug(false);
    }

    /**
     * Stays null until initApplication runs. The login result mapping passes it to the inherited
     * params getters to fill in game id, game secret and channel.
     */
    private Application application;

    @Override
    public void showTip(Context context) {
        super.showTip(context);
        // After the inherited tip handling, the SDK's own UriTipDialog is shown on the same
        // context.
        UriTipDialog.show(context);
    }

    @Override
    public void initApplication(Application application) {
        // Kept for later use by the login callback, which runs outside this method.
        this.application = application;
        // This is the Application-level SDK init. The Activity-level init(Activity, ...) is a
        // separate, later call.
        sdkInstance.init(application);
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener splashListener) {
        // The fx splash listener is adapted into a lambda. finish() is forwarded when the SDK
        // reports the splash is done.
        sdkInstance.showSplashView(activity, () -> splashListener.finish());
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback initCallback) {
        // Splash is turned off in this init config. showSplashView is the path in this class that
        // displays it.
        SyInitConfig init = new SyInitConfig()
                .setShowSplash(false);

        sdkInstance.init(activity, init, () -> {
            // The shared FxUserBean is marked initialised before initFinish is called, so code
            // inside the game's callback already sees isInit as true.
            FxUserBean.getInstance().setIsInit(true);
            initCallback.initFinish();
        });
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        // Installs a lambda that converts every SDK login result before handing it to the game's
        // LoginCallback. isAutoLogin and message pass through unchanged.
        sdkInstance.setLoginCallback((result, authInfo, message, isAutoLogin) -> {
            // Starts at UNKNOWN, so any result value not matched below is reported as UNKNOWN.
            // NONE is also mapped to UNKNOWN explicitly. For example, CANCEL becomes
            // FxResult.CANCEL.
            FxResult fxResult = FxResult.UNKNOWN;
            switch (result) {
                case SUCCESS:
                    fxResult = FxResult.SUCCESS;
                    break;
                case FAILURE:
                    fxResult = FxResult.FAILURE;
                    break;
                case CANCEL:
                    fxResult = FxResult.CANCEL;
                    break;
                case NONE:
                    fxResult = FxResult.UNKNOWN;
                    break;
            }
            // A null authInfo gives a null FxAuthInfo. Otherwise the user id is turned into text
            // with String.valueOf, so a numeric id 1024 becomes "1024". The ext info is the SDK's
            // appKey, and game id, secret and channel come from params using the stored
            // application field.
            FxAuthInfo info = authInfo == null ? null : new FxAuthInfo(authInfo.getAuthorizeCode(), String.valueOf(authInfo.getUserId()), authInfo.getUserName())
                    .setExtInfo(SyGlobalUtils.syUtil().appKey())
                    .setGameId(params.getGameId(application))
                    .setGameSecret(params.getGameSecret(application))
                    .setChannel(params.getPlatformId(application));
            // The converted result, auth info, message and auto-login flag reach the game together
            // in one call.
            loginCallback.loginResult(fxResult, info, message, isAutoLogin);
        });
    }

    @Override
    public void setRegisterCallback(RegisterCallback registerCallback) {
        // Every registration the SDK reports is passed on as SUCCESS. The authorize code is null
        // and the message is null.
        sdkInstance.setRegisterCallBack((userId, userName) -> {
            FxAuthInfo authInfo = new FxAuthInfo(null, userId, userName);
            registerCallback.loginResult(FxResult.SUCCESS, authInfo, null);
        });
    }

    @Override
    public void login(Activity activity) {
        // Only the Activity is passed. The outcome is not returned here.
        sdkInstance.login(activity);
    }

    @Override
    @Deprecated
    public void initUserInfo(Activity activity, String userId, String userName, String token) {
        //此方法过期
        sdkInstance.initUserInfo(userId, userName, token);
    }

    @Override
    public void pay(Activity activity, PlatformPayParams payParams, PayResultListener payResultListener) {
        PayInfo payInfo = new PayInfo();
        // Each PayInfo field is copied straight from the platform pay params. The order id is the
        // game's own trade number.
        payInfo.setOrderId(payParams.getCpTradeNo());//订单号
        payInfo.setRoleId(payParams.getAppRoleId());//角色id
        payInfo.setRoleName(payParams.getAppRoleName());//角色名称
        payInfo.setServerId(payParams.getServerId());//区服id
        payInfo.setProductId(payParams.getProductId());//商品id
        payInfo.setProductName(payParams.getProduct());//商品名称
        payInfo.setNotifyUrl(payParams.getNotifyUrl());//渠道回调CP串
        payInfo.setRate(payParams.getExchangeRate());//渠道汇率比
        // intValue drops any fractional part before the BigDecimal is made. A total fee of 6.99
        // becomes an amount of 6. A null total fee throws here.
        payInfo.setAmount(BigDecimal.valueOf(payParams.getTotalFee().intValue()));//支付金额
        // The signature from the pay params travels in the SDK's free extra field.
        payInfo.setExtra(payParams.getSign());//自定义扩展
        // The SDK's pay result is mapped to FxPayResult and handed to the listener along with the
        // SDK message.
        sdkInstance.pay(activity, payInfo, (result, message) -> {
            // Starts at NONE, so any SDK result other than SUCCESS, FAILURE or CANCEL reaches the
            // listener as NONE.
            FxPayResult fxPayResult = FxPayResult.NONE;
            switch (result) {
                case SUCCESS:
                    fxPayResult = FxPayResult.SUCCESS;
                    break;
                case FAILURE:
                    fxPayResult = FxPayResult.FAILURE;
                    break;
                case CANCEL:
                    fxPayResult = FxPayResult.CANCEL;
                    break;
            }
            payResultListener.finish(fxPayResult, message);
        });
    }

    @Override
    public void reportedData(Report reportType, RoleMessage message) {
        com.torritor.sy.sdk.core.entity.Report report;
        // Maps the fx report type onto the sy report enum. The FX_ prefixed constants map to
        // unprefixed names, for example FX_OPEN_MALL becomes OPEN_MALL.
        switch (reportType) {
            case SELECT_SERVER_PAGE:
                report = com.torritor.sy.sdk.core.entity.Report.SELECT_SERVER_PAGE;//选择区服
                break;
            case CREATE_ROLE_PAGE:
                report = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE_PAGE;//创建角色页
                break;
            case CREATE_ROLE:
                report = com.torritor.sy.sdk.core.entity.Report.CREATE_ROLE;//创建角色完成
                break;
            case ENTER_GAME:
                report = com.torritor.sy.sdk.core.entity.Report.ENTER_GAME;//进入游戏
                break;
            case UPGRADE_LEVEL:
                report = com.torritor.sy.sdk.core.entity.Report.UPGRADE_LEVEL;//提升等级
                break;
            case UPGRADE_POWER:
                report = com.torritor.sy.sdk.core.entity.Report.UPGRADE_POWER;//提升战力
                break;
            case TOTAL_RECHARGE:
                report = com.torritor.sy.sdk.core.entity.Report.TOTAL_RECHARGE;//角色累计充值
                break;
            case FX_TUTORIAL_FINISH:
                report = com.torritor.sy.sdk.core.entity.Report.TUTORIAL_FINISH;//新手教程完成
                break;
            case FX_LEVEL_FINISH:
                report = com.torritor.sy.sdk.core.entity.Report.LEVEL_FINISH;//关卡完成
                break;
            case FX_QUEST_FINISH:
                report = com.torritor.sy.sdk.core.entity.Report.QUEST_FINISH;//任务完成
                break;
            case FX_OPEN_MALL:
                report = com.torritor.sy.sdk.core.entity.Report.OPEN_MALL;//打开商城
                break;
            default:
                // Any report type not listed returns here without logging or sending anything.
                return;
        }
        // Only reached for a mapped report type, so every log line here means a report was sent.
        Log.i("fx-baseSyPlatform", "reportedData: " + reportType);
        // The app key comes from SyGlobalUtils, not from the game's RoleMessage. The role and
        // server identity are copied as given.
        com.torritor.sy.sdk.core.entity.RoleMessage roleMessage = new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setAppKey(SyGlobalUtils.syUtil().appKey())
                .setRoleId(message.getRoleId())//游戏内的角色ID
                .setRoleName(message.getRoleName())//角色名称
                .setServerId(message.getServerId()) //区服ID
                .setServerName(message.getServerName()); //区服名称

        // Level, economy, VIP and server-time fields are copied one to one.
        roleMessage.setLevel(message.getLevel())//角色等级
                .setGuild(message.getGuild())
                .setMoney(message.getMoney())//现有的货币
                .setBattlePower(message.getBattlePower())//战力
                .setTotalRecharge(message.getTotalRecharge())//累计充值
                .setAccessToken(message.getAccessToken())//登录token
                .setVipLevel(message.getVipLevel())//VIP等级
                .setServerCreatedTime(message.getServerCreatedTime())//区服开服时间
                .setTurnLevel(message.getTurnLevel());//转生等级

        // The Fx-prefixed getters feed unprefixed setters. For example, getFxQuestId goes to
        // setQuestId and getFxGameroleSum goes to setGameRoleSum.
        roleMessage.setProfessionId(message.getProfessionId())
                .setProfessionName(message.getProfessionName())
                .setGameRoleSum(message.getFxGameroleSum())
                .setSectionType(message.getFxSectionType())
                .setMainSectionNo(message.getFxMainSectionNo())
                .setSectionValue(message.getFxSectionValue())
                .setSectionName(message.getFxSectionName())
                .setSectionId(message.getFxSectionId())
                .setSectionSum(message.getFxSectionSum())
                .setQuestType(message.getFxQuestType())
                .setQuestId(message.getFxQuestId())
                .setQuestValue(message.getFxQuestValue())
                .setQuestName(message.getFxQuestName())
                .setShopId(message.getFxShopId())
                .setLevelItemType(message.getFxLevelItemType())
                .setLevelItemId(message.getFxLevelItemId());

        // The mapped report enum and the fully built role message are sent together.
        sdkInstance.reportedData(report, roleMessage);
    }

    @Override
    public void reportGameBehaviorEvent(Map<String, Object> map) {
        // Throwable is caught so that a reporting failure never reaches the game's calling code.
        try {
            // Logging sits inside the try, so a Gson serialisation failure is also caught. A null
            // map is logged as the text "null".
            Log.i("fx-baseSyPlatform", "reportGameBehaviorEvent: " + new Gson().toJson(map));
            // Any Map type is copied into the HashMap that the SDK takes.
            sdkInstance.reportGameBehaviorEvent(map == null ? null : new HashMap<>(map));
        } catch (Throwable e) {
            // Only a short tag is logged. The stack trace goes to standard error through
            // printStackTrace.
            Log.e("fx-baseSyPlatform", "reportGameBehaviorEvent error");
            e.printStackTrace();
        }
    }

    @Override
    public void exitApp(Activity activity) {
        // Exit handling is left entirely to the SDK.
        sdkInstance.exitApp(activity);
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // The inherited method receives the callback too. The bound method reference then throws
        // right away if logoutCallback is null.
        super.setLogoutCallback(logoutCallback);
        sdkInstance.setLogoutCallback(logoutCallback::logout);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchAccountListener) {
        super.setSwitchingAccountListener(switchAccountListener);
        // The SDK's switch-account signal is routed to switchAccountYes. As with logout, a null
        // listener throws when the reference is formed.
        sdkInstance.setSwitchAccountCallback(switchAccountListener::switchAccountYes);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        // The inherited handling runs first, then the SDK performs the switch on the given
        // Activity.
        sdkInstance.switchAccount(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        super.onShowFloatWidget(activity);
        // Shows the SDK's floating popup after the inherited handling.
        sdkInstance.floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        super.onCloseFloatWidget();
        // Dismisses the SDK's floating popup. No Activity is needed for this.
        sdkInstance.floatPopupDismiss();
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {
        super.isVIP(callbackListener);
        // The SDK reports the VIP status back through the game's listener invoke method.
        sdkInstance.isVIP(callbackListener::invoke);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        // Opens the SDK's VIP window on the given context.
        sdkInstance.showVIPWindows(context);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback oaidCallback) {
        super.getDeviceId(context, oaidCallback);
        // The device id is taken from the SDK's OAID request. The context is only passed to the
        // inherited method.
        sdkInstance.getOAID(oaidCallback::invoke);
    }

    //注销
    @Override
    public void logout(boolean bo) {
        super.logout(bo);
        // The game's flag is forwarded, and the second argument is always true.
        sdkInstance.logout(bo, true);
    }

    //预加载广告
    @Override
    public void preloadStimulateAd(Activity activity, RequestParams adParams) {
        super.preloadStimulateAd(activity, adParams);
        // Builds the sy request from the fx ad params. Unlike showStimulateAd, no server-side
        // trade number is set for preloading.
        com.torritor.sy.sdk.core.entity.RequestParams requestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(adParams.getUserId())//用户id
                .setRoleId(adParams.getRoleId())//角色id
                .setRoleName(adParams.getRoleName())//角色名
                .setServerId(adParams.getServerId())//区服id
                .setServerName(adParams.getServerName())//区服名
                .setAdCodeId(adParams.getAdCodeId())//广告id
                .setRewardAmount(adParams.getRewardAmount())//奖励数量
                .setRewardName(adParams.getRewardName());//奖励名称
        // Only starts the preload. Nothing is reported back from this method.
        sdkInstance.preloadStimulateAd(activity, requestParams);
    }

    //播放广告
    @Override
    public void showStimulateAd(Activity activity, RequestParams adParams, OnInnerAdPlayFinishListener listener) {
        super.showStimulateAd(activity, adParams, listener);
        // Same mapping as preloading, plus cpTradeSn.
        com.torritor.sy.sdk.core.entity.RequestParams requestParams = new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(adParams.getUserId())//用户id
                .setRoleId(adParams.getRoleId())//角色id
                .setRoleName(adParams.getRoleName())//角色名
                .setServerId(adParams.getServerId())//区服id
                .setServerName(adParams.getServerName())//区服名
                .setAdCodeId(adParams.getAdCodeId())//广告id
                .setRewardAmount(adParams.getRewardAmount())//奖励数量
                .setCpTradeSn(adParams.getCpTradeSn())//服务端订单号
                .setRewardName(adParams.getRewardName());//奖励名称
        // The listener's runtime type picks the adapter. The reload variant is checked first, so a
        // listener implementing both interfaces receives only reload-style callbacks.
        if (listener instanceof OnInnerAdPlayOnReloadListener) {
            // Each SDK callback is forwarded to the game's reload listener after casting.
            sdkInstance.showStimulateAd(activity, requestParams, new com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayOnReloadListener() {
                @Override
                public void reload(PreloadCallback model) {
                    ((OnInnerAdPlayOnReloadListener) listener).reload(new com.torritor.fx.sdk.core.listener.PreloadCallback() {
                        @Override
                        public boolean isPreloadSuccess() {
                            return model.isPreloadSuccess();
                        }

                        @Override
                        public void show() {
                            model.show();
                        }
                    });
                }

                @Override
                public void onFailure(Error error) {
                    // Starts at null, so an SDK error outside these four cases reaches onFailure
                    // as null. A null error throws at the switch.
                    OnInnerAdPlayOnReloadListener.Error e = null;
                    switch (error) {
                        case NOT_LOGIN:
                            e = OnInnerAdPlayOnReloadListener.Error.NOT_LOGIN;
                            break;
                        case NOT_NETWORK:
                            e = OnInnerAdPlayOnReloadListener.Error.NOT_NETWORK;
                            break;
                        case AD_NOT_READY:
                            e = OnInnerAdPlayOnReloadListener.Error.AD_NOT_READY;
                            break;
                        case INNER_AD_ERROR:
                            e = OnInnerAdPlayOnReloadListener.Error.INNER_AD_ERROR;
                            break;
                    }
                    ((OnInnerAdPlayOnReloadListener) listener).onFailure(e);

                }

                @Override
                public void playFinish() {
                    // Called through the base listener type, which both subtypes share.
                    listener.playFinish();
                }
            });
        } else if (listener instanceof OnInnerAdPlayMoreListener) {
            // Every SDK event is forwarded one to one to the game's more-detailed listener.
            sdkInstance.showStimulateAd(activity, requestParams, new com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayMoreListener() {
                @Override
                public void reload(PreloadCallback model) {
                    ((OnInnerAdPlayMoreListener) listener).reload(new com.torritor.fx.sdk.core.listener.PreloadCallback() {
                        @Override
                        public boolean isPreloadSuccess() {
                            return model.isPreloadSuccess();
                        }

                        @Override
                        public void show() {
                            model.show();
                        }
                    });
                }

                @Override
                public void onAdShow() {
                    ((OnInnerAdPlayMoreListener) listener).onAdShow();
                }

                @Override
                public void onAdClose(boolean closed) {
                    ((OnInnerAdPlayMoreListener) listener).onAdClose(closed);
                }

                @Override
                public void onVideoComplete() {
                    ((OnInnerAdPlayMoreListener) listener).onVideoComplete();
                }

                @Override
                public void onAdVideoBarClick() {
                    ((OnInnerAdPlayMoreListener) listener).onAdVideoBarClick();
                }

                @Override
                public void onVideoError() {
                    ((OnInnerAdPlayMoreListener) listener).onVideoError();
                }

                @Override
                public void onSkippedVideo() {
                    ((OnInnerAdPlayMoreListener) listener).onSkippedVideo();
                }

                @Override
                public void onFailure(Error error, int code, String msg) {
                    // Uses the same error mapping as the reload adapter. The numeric code and
                    // message pass through untouched.
                    OnInnerAdPlayMoreListener.Error e = null;
                    switch (error) {
                        case NOT_LOGIN:
                            e = OnInnerAdPlayMoreListener.Error.NOT_LOGIN;
                            break;
                        case NOT_NETWORK:
                            e = OnInnerAdPlayMoreListener.Error.NOT_NETWORK;
                            break;
                        case AD_NOT_READY:
                            e = OnInnerAdPlayMoreListener.Error.AD_NOT_READY;
                            break;
                        case INNER_AD_ERROR:
                            e = OnInnerAdPlayMoreListener.Error.INNER_AD_ERROR;
                            break;
                    }
                    ((OnInnerAdPlayMoreListener) listener).onFailure(e, code, msg);

                }

                @Override
                public void onRewardArrived(boolean arrived) {
                    ((OnInnerAdPlayMoreListener) listener).onRewardArrived(arrived);
                }

                @Override
                public void playFinish() {
                    // As in the reload adapter, play completion goes through the shared base
                    // method.
                    listener.playFinish();
                }
            });
        } else {
            // A plain listener only hears playFinish. A null listener throws when this method
            // reference is formed.
            sdkInstance.showStimulateAd(activity, requestParams, listener::playFinish);
        }
    }

    //获取平台参数
    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        super.getSDkInfo(sdkInfoCallback);
        // Fields are copied from data whatever isSucceed says. isSucceed and message pass to the
        // game unchanged.
        sdkInstance.getSDkInfo((isSucceed, data, message) -> {
            FxSdkInfo fxSdkInfo = new FxSdkInfo()
                    .setAppKey(data.getAppKey())//appId
                    .setChannel(data.getChannel())//用户渠道
                    .setInIp(data.getInIp())//设备内网ip
                    .setDeviceType(data.getDeviceType())//设备类型
                    .setNetwork(data.getNetwork())//网络类型
                    .setOp(data.getOp())//运营商
                    .setOs(data.getOs())//操作系统
                    .setOsVersion(data.getOsVersion())//操作系统版本
                    .setGameVersion(data.getGameVersion())//游戏版本
                    .setSdkVersion(data.getSdkVersion())//sdk版本

                    .setIdfv(data.getIdfv())//识别码
                    .setAndroidId(data.getAndroidId())//识别码
                    .setImei(data.getImei())//识别码
                    .setIdfa(data.getIdfa())//识别码
                    .setOaid(data.getOaid())//手机OAID

                    .setExtra(data.getExtra());//扩展字段
            // The game gets the SDK's success flag and message together with the fx copy of the
            // SDK info.
            sdkInfoCallback.loadMsg(isSucceed, fxSdkInfo, message);
        });
    }

    @Override
    public void cancellationAccount(RoleMessage message, CancellationAccountCallback cancellationCallback) {
        super.cancellationAccount(message, cancellationCallback);
        // Only server id and name, role id and name, and role creation time are copied for account
        // cancellation.
        com.torritor.sy.sdk.core.entity.RoleMessage roleMessage = new com.torritor.sy.sdk.core.entity.RoleMessage();
        roleMessage.setServerId(message.getServerId());
        roleMessage.setServerName(message.getServerName());
        roleMessage.setRoleId(message.getRoleId());
        roleMessage.setRoleName(message.getRoleName());
        roleMessage.setRoleCreateTime(message.getRoleCreateTime());
        // The SDK's code and message reach the game's callback as given.
        sdkInstance.cancellationAccount(roleMessage, (code, msg) -> {
            cancellationCallback.cancellationAccountResult(code, msg);
        });
    }

    /**
     * 获取菜单入口开关
     */
    @Override
    public void setGameMenuShowCallback(String menuKey, CallbackStatusListener<HashMap<String, Object>> callbackListener) {

        // The SDK's HashMap result is handed on as the same object. Fail passes code and message
        // unchanged.
        sdkInstance.setGameMenuShowCallback(menuKey, new SyCallbackStatusListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> data) {
                callbackListener.success(data);
            }

            @Override
            public void fail(String code, String msg) {
                callbackListener.fail(code, msg);
            }
        });
    }

    /**
     * 提交问题反馈
     */
    @Override
    public void submitFeedback(FxFeedBackBean feedBackBean, CallbackStatusListener<String> callbackListener) {

        // The feedback bean is copied field by field into the SDK's bean, and both outcomes are
        // relayed.
        sdkInstance.submitFeedback(new SyFeedBackBean()
                        .setType(feedBackBean.getType())
                        .setContent(feedBackBean.getContent())
                        .setContact(feedBackBean.getContact())
                        .setImages(feedBackBean.getImages())
                        .setExtra(feedBackBean.getExtra())
                , new SyCallbackStatusListener<String>() {
                    @Override
                    public void success(String data) {
                        callbackListener.success(data);
                    }

                    @Override
                    public void fail(String code, String msg) {
                        callbackListener.fail(code, msg);
                    }
                });

    }

    /**
     * 开关控制接口
     */
    @Override
    public void setGameIconShowCallback(String iconKey, CallbackStatusListener<HashMap<String, Object>> callbackListener) {
        // Works like the menu switch query, but keyed by an icon key.
        sdkInstance.setGameIconShowCallback(iconKey, new SyCallbackStatusListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> data) {
                callbackListener.success(data);
            }

            @Override
            public void fail(String code, String msg) {
                callbackListener.fail(code, msg);
            }
        });
    }

    /**
     * 数据上报接口
     */
    @Override
    public void dataReport(String eventType, String eventCode, HashMap<String, Object> eventData, CallbackStatusListener<String> callbackListener) {

        // The event type, code and data map are passed to the SDK as given. Only the listener is
        // adapted.
        sdkInstance.dataReport(eventType, eventCode, eventData, new SyCallbackStatusListener<String>() {
            @Override
            public void success(String data) {
                callbackListener.success(data);
            }

            @Override
            public void fail(String code, String msg) {
                callbackListener.fail(code, msg);
            }
        });

    }

    /**
     * open link
     */
    @Override
    public void openLink(String link, HashMap<String, Object> userData, CallbackStatusListener<String> callbackListener) {

        // The link and user data go straight to the SDK, and its string result is relayed.
        sdkInstance.openLink(link, userData, new SyCallbackStatusListener<String>() {
            @Override
            public void success(String data) {
                callbackListener.success(data);
            }

            @Override
            public void fail(String code, String msg) {
                callbackListener.fail(code, msg);
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        // Each lifecycle hook runs the inherited handling first, then passes the same arguments to
        // the SDK.
        super.onPause(activity);
        sdkInstance.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Resume is forwarded after the inherited handling, so the SDK sees events in the same
        // order as the game.
        sdkInstance.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The SDK's destroy handling runs after the inherited one.
        sdkInstance.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        sdkInstance.onStop(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        // The saved-state Bundle is forwarded as received and may be null.
        sdkInstance.onCreate(activity, bundle);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        sdkInstance.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        sdkInstance.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        sdkInstance.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
        // The request and result codes are passed through, so the SDK can recognise results for
        // Activities it started.
        sdkInstance.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Permission names and grant results are forwarded unmodified.
        sdkInstance.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        super.onConfigurationChanged(activity, configuration);
        // Configuration changes go to the SDK after the inherited handling.
        sdkInstance.onConfigurationChanged(activity, configuration);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        // Back presses are always forwarded. Nothing here stops the SDK from seeing one.
        sdkInstance.onBackPressed(activity);
    }
}
