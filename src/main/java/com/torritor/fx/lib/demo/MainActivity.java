/*
 * Demo screen that wires every feature of the FWxSDK controller to a button: login, logout, VIP
 * checks, payment, floating window, role and behaviour reporting, rewarded ads, feedback, in-game
 * icon links and debug environment switching. onCreate registers the SDK lifecycle, runs init
 * (which then fetches SDK info), starts the splash, and then initFun binds all click handlers.
 * Login results come back through loginResult, which exchanges the authorize code for a token over
 * Retrofit and hands the result to initUserInfo. The icon callback fills mDataMap and iconData,
 * and the icon click handler later reads both. Activity result, permission, configuration and
 * new-intent events are forwarded to the controller.
 */
package com.torritor.fx.lib.demo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxFeedBackBean;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackStatusListener;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayOnReloadListener;
import com.torritor.fx.sdk.core.listener.PreloadCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowResp;
import com.wx.fx.core.WXinSDK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Implements LoginCallback so that, once initFun passes this activity to setLoginCallback, SDK
 * login outcomes arrive in loginResult.
 */
public class MainActivity extends AppCompatActivity implements LoginCallback {

    public static final String TAG = "fx-main-demo";

    /**
     * One controller reference, taken when the activity is constructed and shared by every handler
     * and lifecycle forwarder below.
     */
    private final FxSdkController instance = FWxSDK.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout is set before initFun looks up views, and lifecycle
        // registration happens before init so the SDK sees this activity from the start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxfx_activity_main);


        instance.registerLifecycle(this);

        // The lambda passed to init runs after initialisation and only then asks for SDK info; the
        // info callback logs fxSdkInfo.toString() without looking at isSucceed.
        instance.init(this, new FxInitConfig(), () -> instance.getSDkInfo((isSucceed, fxSdkInfo, message) -> Log.d(TAG, "loadMsg: " + fxSdkInfo.toString())));


        // Shows the splash fragment on this activity; the listener only logs when the splash
        // finishes.
        WXinSDK.getInstance().startSplashFragment(this, true, new FxSplashListener() {
            @Override
            public void finish() {
                Log.i(TAG, "finish: 闪屏结束");
            }
        });

        initFun();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the SDK's exitApp decides how the screen closes.
        instance.exitApp(this);
    }


    /**
     * Binds every demo button to a controller call; it runs once from onCreate after the layout
     * exists.
     */
    private void initFun() {
        /*
         * 登录回调
         */
        instance.setLoginCallback(this);
        /*
         * 登出回调
         */
        instance.setLogoutCallback(this::logoutCallback);
        // Both logout registrations end up in logoutCallback, so whichever one the controller
        // keeps, a logout produces the same log line.
        instance.setLogoutCallback(new LogoutCallback() {
            @Override
            public void logout() {
                logoutCallback();
            }
        });
        /*
         * 游戏环境测试
         */
        Button configSwitch = findViewById(R.id.btn_config_switch);
        // The DebugConfig is read inside the lambda, so each click works on the config as it is at
        // that moment rather than at binding time.
        configSwitch.setOnClickListener(v -> onConfigSwitchClick(FxGlobalUtil.instance().getDebugConfig(), v));
        configSwitch.setText(R.string.sy_demo_btn_release);

        Button platformConfigSwitch = findViewById(R.id.btn_config_switch_platform);
        // Same dialog as the game environment switch, but it is given the platform DebugConfig.
        platformConfigSwitch.setOnClickListener(v -> onPlatformConfigSwitchClick(FxGlobalUtil.instance().getPlatformDebugConfig(), v));
        platformConfigSwitch.setText(R.string.sy_demo_btn_platform_release);


        findViewById(R.id.btn_host_show).setOnClickListener(v -> UriTipDialog.show(this));

        findViewById(R.id.btn_host_show_platform).setOnClickListener(v -> FxGlobalUtil.instance().showPlatformTip(this));

        //注销
        findViewById(R.id.btn_logout).setOnClickListener(v -> instance.logout(false));

        // ---------------
        // 登录
        // ---------------
        findViewById(R.id.btn_login).setOnClickListener(v -> instance.login(this));
        // ---------------
        // VIP判断
        // ---------------
        findViewById(R.id.btn_vip_check).setOnClickListener(v -> instance.isVIP(is -> Toast.makeText(this, String.format("当前账号 %s VIP", is ? "是" : "不是"), Toast.LENGTH_SHORT).show()));
        // ---------------
        // VIP客服
        // ---------------
        findViewById(R.id.btn_vip).setOnClickListener(v -> instance.showVIPCustomerWindow(this));
        // ---------------
        // 切换账号
        // ---------------
        findViewById(R.id.btn_switch_account).setOnClickListener(v -> instance.switchingAccount(this));
        // ---------------
        // 充值
        // ---------------
        findViewById(R.id.btn_pay).setOnClickListener(v -> instance.pay(this, makePayInfo(), (pay, errInfo) -> {
            // Every pay result is shown as a toast and logged, whether it succeeded or not;
            // errInfo is shown as-is.
            Toast.makeText(this, "demo:" + errInfo, Toast.LENGTH_SHORT).show();
            Log.d(TAG, String.format("payResult: %s(%s)", pay, errInfo));
        }));
        // ---------------
        // 显示悬浮窗
        // ---------------
        findViewById(R.id.btn_float_show).setOnClickListener(v -> instance.showFloat(this));
        // ---------------
        // 隐藏悬浮窗
        // ---------------
        findViewById(R.id.btn_float_dismiss).setOnClickListener(v -> instance.dismissFloat());
        // ---------------
        // 数据上报 (批量)
        // ---------------
        findViewById(R.id.btn_report).setOnClickListener(v -> reportLong());
        // ---------------
        // 数据上报 (包含创角与升级)
        // ---------------
        findViewById(R.id.btn_report_server_page).setOnClickListener(v -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        // Each role-report button builds a fresh RoleMessage, so the VIP level typed into the
        // level field at click time is what gets reported.
        findViewById(R.id.btn_report_create_role_page).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE, makeRoleMessage()));
        findViewById(R.id.btn_report_enter_game).setOnClickListener(v -> instance.reportedData(Report.ENTER_GAME, makeRoleMessage()));
        // The upgrade event adds an item type of 0 and an item id of "1" to the base role message
        // through chained setters.
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener(v -> instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage().setFxLevelItemType(0).setFxLevelItemId("1")));

        // ---------------
        // 数据上报
        // ---------------
        findViewById(R.id.btn_tutorial_finish).setOnClickListener(v -> instance.reportedData(Report.FX_TUTORIAL_FINISH, makeRoleMessage()));
        // The setters are chained on the RoleMessage, so a later call to the same setter
        // overwrites an earlier value.
        findViewById(R.id.btn_level_finish).setOnClickListener(v -> instance.reportedData(Report.FX_LEVEL_FINISH, makeRoleMessage().setFxSectionType("0").setFxMainSectionNo(1).setFxSectionValue("1").setFxSectionName("景阳冈").setFxSectionId("16").setFxSectionName("24").setRoleName("武松")));
        findViewById(R.id.btn_quest_finish).setOnClickListener(v -> instance.reportedData(Report.FX_QUEST_FINISH, makeRoleMessage().setFxQuestType("1").setFxQuestValue(1).setFxQuestId("18").setFxQuestName("武松杀嫂").setRoleName("武松")));
        findViewById(R.id.btn_open_mall).setOnClickListener(v -> instance.reportedData(Report.FX_OPEN_MALL, makeRoleMessage().setFxShopId("111")));

        // ---------------
        // 展示激励广告
        // ---------------
        findViewById(R.id.btn_stimulate_ad).setOnClickListener(v ->
                instance.showStimulateAd(this, reqParams(), new OnInnerAdPlayOnReloadListener() {
                    @Override
                    public void reload(PreloadCallback cb) {
                        // The ad is shown only when the SDK reports a successful preload;
                        // otherwise reload does nothing.
                        if (cb.isPreloadSuccess()) {
                            cb.show();
                        }
                    }

                    // Ad failures are ignored here, so the user gets no feedback when an ad fails.
                    @Override
                    public void onFailure(OnInnerAdPlayOnReloadListener.Error err) {
                    }

                    @Override
                    public void playFinish() {
                        // playFinish only logs; no reward is granted in this demo.
                        Log.d(TAG, "initFun: 广告播放完毕");
                    }
                }));
        // ---------------
        // 激励广告预加载
        // ---------------
        findViewById(R.id.btn_stimulate_ad_preload).setOnClickListener(v ->
                instance.preloadStimulateAd(this, reqParams()));

        // ---------------
        // 游戏内行为数据上报
        //  (参数 动态变化 只是示例)
        // ---------------
        {
            // The report maps are built once during setup and captured by the click listener, so
            // every click sends the same map instances.
            final Map<String, Object> reportInfo = new HashMap<>();
            reportInfo.put("event", "enter_game");
            reportInfo.put("role_id", "33467");
            reportInfo.put("role_name", "测试角色");
            reportInfo.put("server_id", "222345");
            reportInfo.put("server_name", "热血26服");
            //动态
            final Map<String, Object> reportDynamic = new HashMap<>();
            reportDynamic.put("career", "法师");
            reportDynamic.put("level", "具体等级/具体转生");
            reportDynamic.put("reincarnation", "具体转生值");
            reportDynamic.put("guild", "行会");
            reportDynamic.put("scrip", "235346");
            reportDynamic.put("diamond", "123");
            reportDynamic.put("treasure", "2346");
            reportDynamic.put("combat", "235375899");
            //动态动态
            final Map<String, Object> reportCustomDynamic = new HashMap<>();
            reportCustomDynamic.put("生命值", 600000);
            reportCustomDynamic.put("道术", 6000);
            reportCustomDynamic.put("魔法", 5000);
            // The nesting is custom attributes under "ext_attribute" inside the dynamic map, and
            // the dynamic map under "ext_json" inside the top-level event map.
            reportDynamic.put("ext_attribute", reportCustomDynamic);
            reportInfo.put("ext_json", reportDynamic);


            // ---------------
            // 上报event
            // ---------------
            findViewById(R.id.btn_enter_game_event).setOnClickListener(v -> instance.reportGameBehaviorEvent(reportInfo));
        }

        // Binds the feedback and in-game icon buttons after the main buttons.
        initFeedBack();
        initIconBack();


    }

    /**
     * 环境切换
     *
     * @param debugConfig 测试环境控制
     */
    private void onConfigSwitchClick(DebugConfig debugConfig, View view) {
        // The view argument is not read; the dialog depends only on the DebugConfig passed in.
        switchSdkConfig(debugConfig);
    }


    /**
     * 平台环境切换
     *
     * @param debugConfig 测试环境控制
     */
    private void onPlatformConfigSwitchClick(DebugConfig debugConfig, View view) {
        // Differs from onConfigSwitchClick only in that it receives the platform DebugConfig.
        switchSdkConfig(debugConfig);
    }

    /**
     * mDataMap and iconData are written by the icon-show callback and read by the icon click
     * handler; both stay null until that callback succeeds.
     */
    HashMap<String, Object> mDataMap;
    SyGameIconShowResp.IconData iconData;

    /**
     * 图标回调
     */
    private void initIconBack() {
        // Loads the icon configuration when the menu button is pressed, and links and reports the
        // icon when it is clicked.
        ImageView iconImg = findViewById(R.id.iv_game_icon);
        // Asks the SDK for the "h5_link" icon config; on success the map is expected to hold a
        // JSON string under that same key.
        findViewById(R.id.btn_icon_menu).setOnClickListener(view -> instance.setGameIconShowCallback("h5_link", new CallbackStatusListener<HashMap<String, Object>>() {
            @Override
            public void success(HashMap<String, Object> dataMap) {
                Log.d(TAG, "setGameIconShowCallbac->success: " + GsonUtils.toJson(dataMap));
                // The view updates are wrapped in runOnUiThread, so they run on the UI thread
                // whichever thread delivers the callback.
                runOnUiThread(() -> {
                    if (dataMap != null) {
                        mDataMap = dataMap;
                        Object object = dataMap.get("h5_link");
                        // Only a String value is parsed; a missing key or any other type leaves
                        // the icon and iconData unchanged.
                        if (object instanceof String) {
                            iconData = GsonUtils.fromJson((String) object, SyGameIconShowResp.IconData.class);
                            // The icon is shown only when the parsed data says show and has a
                            // non-empty image URL, and a show event is reported only in that case.
                            if (iconData != null && iconData.isShow()) {
                                if (!TextUtils.isEmpty(iconData.getIconImage())) {
                                    iconImg.setVisibility(View.VISIBLE);
                                    // Loads the image using the application context, falls back to
                                    // the SDK's float icon drawable, and center-crops it into the
                                    // view.
                                    SyIMG.get().with(SyGlobalUtils.syUtil().application()).load(iconData.getIconImage()).defaultRes(com.torritor.sy.sdk.core.R.drawable.sy_float_fall_icon).centerCrop().into(iconImg);

                                    // The show report carries an empty openid, a fixed test role
                                    // id, the config id from the parsed data, and the link type.
                                    HashMap<String, Object> showMap = new HashMap<>();
                                    showMap.put("openid", "");
                                    showMap.put("roleid", "test01");
                                    showMap.put("config_id", iconData != null ? iconData.getConfigId() : "");
                                    showMap.put("type", "h5_link");
                                    dataReport("h5_link", "IN_GAME_ICON_SHOW", showMap);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(String errCode, String errMessage) {
                Log.d(TAG, "setGameIconShowCallbac->fail: errorCode =" + errCode + ":" + errMessage);
            }
        }));

        findViewById(R.id.iv_game_icon).setOnClickListener(v -> {
            // Reports the click event before opening the link; config_id falls back to "" when no
            // icon data has been parsed yet.
            HashMap<String, Object> clickMap = new HashMap<>();
            clickMap.put("openid", "");
            clickMap.put("roleid", "test01");
            clickMap.put("config_id", iconData != null ? iconData.getConfigId() : "");
            clickMap.put("type", "h5_link");
            dataReport("h5_link", "IN_GAME_ICON_CLICK", clickMap);
            // Passes the map stored by the last successful icon callback; before any success it is
            // null.
            openLink("h5_link", mDataMap);
        });
    }

    private void openLink(String type, HashMap<String, Object> map) {
        // Opens the link described by the map through the SDK and shows a toast with the result.
        instance.openLink(type, map, new CallbackStatusListener<String>() {
            @Override
            public void success(String successMsg) {
                ToastUtils.showLong("打开成功");
                Log.d(TAG, "success: ");
            }

            @Override
            public void fail(String errorCode, String errMsg) {
                ToastUtils.showLong("打开失败:" + errMsg);
                Log.d(TAG, "fail: ");
            }
        });
    }

    /**
     * 数据上报
     */
    private void dataReport(String type, String event, HashMap<String, Object> map) {
        // Sends one event through the SDK's dataReport; both outcomes are only logged.
        instance.dataReport(type, event, map, new CallbackStatusListener<String>() {
            @Override
            public void success(String s) {
                Log.d(TAG, "dataReport:success: " + s);
            }

            @Override
            public void fail(String errorCode, String errMsg) {
                Log.d(TAG, "dataReport:fail: " + errorCode + ":" + errMsg);
            }
        });
    }


    /**
     * The menu button asks the SDK whether to show the feedback button, and the feedback button
     * submits a fixed sample report.
     */
    private void initFeedBack() {
        findViewById(R.id.btn_feedback_menu).setOnClickListener(view -> {
            instance.setGameMenuShowCallback("feedback", new CallbackStatusListener<HashMap<String, Object>>() {
                @Override
                public void success(HashMap<String, Object> dataMap) {
                    // Only a Boolean under "feedback" toggles the button; a missing value or a
                    // value of another type leaves its visibility as it was.
                    Object object = dataMap.get("feedback");
                    if (object != null) {
                        if (object instanceof Boolean) {
                            if ((Boolean) object) {
                                Log.d(TAG, "invoke: 游戏菜单反馈按钮显示");
                                findViewById(R.id.btn_feedback).setVisibility(View.VISIBLE);
                            } else {
                                Log.d(TAG, "invoke: 游戏菜单反馈按钮隐藏");
                                // GONE rather than INVISIBLE, so the hidden button takes up no
                                // layout space.
                                findViewById(R.id.btn_feedback).setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void fail(String errorCode, String errMsg) {
                    Log.e(TAG, "fail: " + errorCode + " " + errMsg);
                }
            });
        });

        /*
         * 提交反馈
         */

        findViewById(R.id.btn_feedback).setOnClickListener(view -> {
            // Two fixed image entries go with the sample feedback.
            ArrayList<String> imgList = new ArrayList<>();
            imgList.add("https://xxxxxxxx/file/download/2023/10/16/20231016162622_0.png");
            imgList.add("https://xxxxxxxx/file/download/2023/10/16/20231016162622_1.png");
            // The FxFeedBackBean is built with chained setters for type, content, contact and
            // images, and the callback shows a success or failure toast.
            instance.submitFeedback(new FxFeedBackBean().setType("fx类型").setContent("这是一个测试反馈内容").setContact("18800000000").setImages(imgList), new CallbackStatusListener<String>() {
                @Override
                public void success(String successMsg) {
                    Toast.makeText(MainActivity.this, "反馈提交成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fail(String errorCode, String errMsg) {
                    Toast.makeText(MainActivity.this, "反馈提交失败: " + errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 账号注销回调
     */
    private void logoutCallback() {
        // Target of both logout registrations in initFun; it only logs.
        Log.d(TAG, "logoutCallback: 登出");
    }

    /**
     * 请求广告参数
     */
    private RequestParams reqParams() {
        // A fresh params object is built for each preload or show call, so both use the same ad
        // code and test role values.
        RequestParams requestParams = new RequestParams();
        // The ad code comes from the manifest meta-data key, with null as the default, and null is
        // passed on as the ad code id if the key is missing.
        final String codeId = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(TAG, "广告ID：" + codeId);
        requestParams.setAdCodeId(codeId);
        requestParams.setRoleId("1");
        requestParams.setRoleName("test Role");
        requestParams.setServerId("0");
        requestParams.setServerName("test server");
        requestParams.setRewardName("Fx金币");
        requestParams.setRewardAmount(1000);
        return requestParams;
    }

    /**
     * -------------------------------------
     * 上报大数据
     * -------------------------------------
     */
    private RoleMessage makeRoleMessage() {
        // Returns a new message on each call, with fixed test role values and the server creation
        // time set to now.
        final RoleMessage roleMessage = new RoleMessage();
        roleMessage.setRoleId("1");
        roleMessage.setRoleName("Role Test");
        roleMessage.setServerId("0");
        roleMessage.setServerName("0");
        roleMessage.setLevel(10);
        roleMessage.setGuild("0");
        roleMessage.setMoney(BigDecimal.ZERO);
        roleMessage.setBattlePower(0L);
        roleMessage.setTotalRecharge(BigDecimal.ZERO);
        roleMessage.setVipLevel(1);
        roleMessage.setServerCreatedTime(new Date(System.currentTimeMillis()));
        roleMessage.setTurnLevel(0);
        roleMessage.setProfessionId("1");
        roleMessage.setFxGameroleSum(2);
        roleMessage.setProfessionName("狂战士");


        // A non-empty level field overrides the VIP level: entering "5" gives VIP level 5, while
        // an empty field keeps the default of 1. A non-integer entry such as "5.5" makes
        // Integer.parseInt throw NumberFormatException.
        final TextInputLayout layout = findViewById(R.id.edit_level);
        final EditText editText = layout.getEditText();
        final Editable text = editText.getText();
        if (text != null) {
            String s = text.toString();
            if (!TextUtils.isEmpty(s)) {
                roleMessage.setVipLevel(Integer.parseInt(s));
            }
        }

        return roleMessage;
    }

    /**
     * 上报
     */
    private void reportLong() {
        // The batch report requires a logged-in user; otherwise it shows a toast and sends
        // nothing.
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // A single RoleMessage is reused for all five events, which are sent in order from server
        // selection to level-up.
        final RoleMessage roleMessage = makeRoleMessage();
        instance.reportedData(Report.SELECT_SERVER_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE, roleMessage);
        instance.reportedData(Report.ENTER_GAME, roleMessage);
        instance.reportedData(Report.UPGRADE_LEVEL, roleMessage);
    }

    /**
     * 切换sdk配置
     *
     * @param debugConfig 配置
     */
    private void switchSdkConfig(DebugConfig debugConfig) {
        // Shows a spinner dialog of the available configs with the current one preselected, and
        // saves the chosen one before exiting the app.
        final List<DebugConfig.Config> sets = debugConfig.getDebugConfigSet();
        final ArrayAdapter<DebugConfig.Config> configs =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sets.toArray(new DebugConfig.Config[0]));

        int selectedPos = 0;
        // Finds the adapter position whose config value equals the current one; if none matches,
        // selectedPos stays 0 and the first entry is preselected.
        for (int i = 0; i < configs.getCount(); i++) {
            final DebugConfig.Config item = configs.getItem(i);
            if (debugConfig.getConfig().getConfig().equals(item.getConfig())) {
                selectedPos = i;
                break;
            }
        }

        // Items are drawn with the simple spinner layout when closed and the dropdown layout when
        // open.
        configs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The spinner is created in code and used as the whole content of the dialog.
        final Spinner spinner = new Spinner(this);
        spinner.setAdapter(configs);
        spinner.setSelection(selectedPos);

        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {
                    final DebugConfig.Config item = configs.getItem(spinner.getSelectedItemPosition());
                    // Choosing the config that is already active only shows a toast, with no save
                    // and no exit.
                    if (item.getConfig().equals(debugConfig.getConfig().getConfig())) {
                        Toast.makeText(this, "配置没有变化", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The new config is saved before the exit is scheduled, so it takes effect on
                    // the next launch.
                    debugConfig.setConfig(item.getConfig());
                    Toast.makeText(this, String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", item), Toast.LENGTH_SHORT).show();
                    // The no-argument Handler posts to this thread's Looper, the main one inside a
                    // dialog click, and waits 1000 ms so the toast can appear before exit.
                    new Handler().postDelayed(() -> AppUtil.exitApp(this), 1000);
                })
                .setNeutralButton("取消", (dialog, which) -> {

                }).create().show();
    }

    private PayParams makePayInfo() {
        // Builds the sample order, then lets the money field replace the default amount of 1.
        final PayParams payParams = new PayParams();
        // The trade number is the current time in milliseconds, so two orders made in the same
        // millisecond would share it.
        payParams.setCpTradeNo(String.valueOf(System.currentTimeMillis()));
        payParams.setServerID("1");
        payParams.setServerName("server_name");
        payParams.setRoleID("role_id_test");
        payParams.setAccessToken("fd30163ckpr1echovbg");
        payParams.setRoleLevel("111");
        payParams.setRoleVipLevel("1");
        payParams.setRoleName("你好，世界!");
        payParams.setMoney(1);
        payParams.setRate(100);
        payParams.setProductDesc("春节优惠包");
        payParams.setProductID("6");
        payParams.setProductName("test_月卡_2");
        payParams.setProductNumber("1");
        // The notify URL is the SDK's current host with the demo notify path appended, so it
        // follows the active environment config.
        payParams.setNotifyUrl(FxGlobalUtil.instance().getHost() + "pay/demoNotify");


        // The amount is parsed as a decimal and truncated toward zero: "12.9" becomes 12 and "0.5"
        // becomes 0. A non-numeric entry makes Double.parseDouble throw NumberFormatException.
        final TextInputLayout layout = findViewById(R.id.edit_money);
        final EditText editText = layout.getEditText();
        final Editable text = editText.getText();
        if (text != null) {
            String s = text.toString();
            if (!TextUtils.isEmpty(s)) {
                payParams.setMoney(BigDecimal.valueOf(Double.parseDouble(s)).intValue());
            }
        }

        return payParams;
    }

    /**
     * 登录回调
     */
    @Override
    public void loginResult(FxResult result, FxAuthInfo info, String msg, boolean anti) {
        // Logs the raw result, message and auth info as JSON before branching; the anti flag is
        // not read.
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", result, msg, AppUtil.toJson(info)));
        switch (result) {
            case SUCCESS:
                // On success, the authorize code, game id, game secret, channel and extra info
                // from the SDK feed both the sign and the request.
                String ac = info.getAuthorizeCode();
                String ci = info.getGameId();
                String cs = info.getGameSecret();
                String chl = info.getChannel();
                String ei = info.getExtInfo();
                String ip = AppUtil.getLocalIpAddress();
                // The timestamp is in whole seconds, because currentTimeMillis is divided by 1000.
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // The fields appear as key=value pairs in alphabetical key order, joined by &, and
                // the game secret is appended right after the game id with no separator. For
                // example, code A, channel C, ip I, time 100, id G and secret S give
                // authorize_code=A&channel_id=C&device_id=null&ip=I&timestamp=100&xx_game_id=GS.
                String signStr = "authorize_code=" + ac + "&channel_id=" + chl + "&device_id=null&ip=" + ip + "&timestamp=" + time + "&xx_game_id=" + ci + cs;
                // The sign is the MD5 of that string, lowercased.
                String sign = AppUtil.md5(signStr).toLowerCase();
                // The device id is sent as the literal text "null", matching the device_id=null
                // segment that was signed.
                String deviceId = "null";
                // The log lists the sign inputs but masks the secret with asterisks.
                Log.d(TAG, String.format("sign :\nauthorize_code=%s\nchannel=%s\next_info=%s\nip=%s\ntime=%s\nxx_game_id=%s\nxx_game_secret=%s", ac, chl, ei, ip, time, ci, "***"));


                // Builds a Retrofit client on the SDK's new host and calls the endpoint whose
                // field names match the keys in the sign string.
                final Call<Resp<AccessToken.AccountTokenMessageNew>> call = AppUtil.makeRetrofit(FxGlobalUtil.instance().getNewHost())
                        .create(AccessToken.class)
                        .accessVerifyNew(ci, ac, ip, ei, chl, time, sign, deviceId);

                // A ret value of 1 counts as success. The token payload is then serialized back to
                // JSON with Gson and handed to initUserInfo.
                final EntityCallback<Resp<AccessToken.AccountTokenMessageNew>> entityCallback = new EntityCallback<Resp<AccessToken.AccountTokenMessageNew>>() {
                    @Override
                    public void onResponse(Call<Resp<AccessToken.AccountTokenMessageNew>> call, Resp<AccessToken.AccountTokenMessageNew> entityResp) throws Exception {
                        if (1 == entityResp.getRet()) {
                            final AccessToken.AccountTokenMessageNew content = entityResp.getContent();
                            content.getAccessToken();
                            content.getUserId();
                            content.getFxUserId();
                            content.getUserName();
                            content.getUniqueFlag();

                            // 测试用数据
                            final Gson gson = new Gson();
                            // Gson writes the SerializedName keys, so the JSON given to the SDK
                            // uses the server's snake_case field names.
                            final String userGameInfo = gson.toJson(content);
                            instance.initUserInfo(MainActivity.this, userGameInfo);
                        } else {
                            // Any ret other than 1 is thrown out of onResponse as an Exception
                            // carrying the server message.
                            throw new Exception(entityResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Resp<AccessToken.AccountTokenMessageNew>> call, Throwable t) {
                        super.onFailure(call, t);
                        // The toast is posted to the UI thread, and the SDK session is then logged
                        // out so a failed token exchange does not leave the user half logged in.
                        runOnUiThread(() -> Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show());
                        instance.logout(false);
                    }
                };

                // enqueue makes the call asynchronous, so loginResult returns before the token
                // arrives.
                call.enqueue(entityCallback);
                break;
            // Failure and cancel only show a toast; no network call is made.
            case FAILURE:
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            case CANCEL:
                Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
            // Any other result value is ignored.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle hook below calls super first and then forwards the same arguments, with
        // this activity, to the controller.
        super.onActivityResult(requestCode, resultCode, data);
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance.onNewIntent(this, intent);
    }


    /**
     * -------------------------------------
     * Retrofit2 使用参考
     * -------------------------------------
     */
    public interface AccessToken {
        /**
         * Form-encoded token request that signs with the older field names channel and time.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        Call<Resp<AccountTokenMessageNew>> accessVerify(@Field("xx_game_id") String xx_game_id,
                                                        @Field("authorize_code") String authorize_code,
                                                        @Field("ip") String ip,
                                                        @Field("ext_info") String ext_info,
                                                        @Field("channel") String channel,
                                                        @Field("time") String time,
                                                        @Field("sign") String sign);

        /**
         * Form-encoded login request whose field names (channel_id, timestamp, device_id) match
         * the keys used in the sign string in loginResult.
         */
        @FormUrlEncoded
        @POST("api/v1/user/login/oauth/c")
        Call<Resp<AccountTokenMessageNew>> accessVerifyNew(@Field("xx_game_id") String xx_game_id,
                                                           @Field("authorize_code") String authorize_code,
                                                           @Field("ip") String ip,
                                                           @Field("ext_info") String ext_info,
                                                           @Field("channel_id") String channel,
                                                           @Field("timestamp") String time,
                                                           @Field("sign") String sign,
                                                           @Field("device_id") String deviceId);

        /**
         * Token payload of a successful login response; each field is mapped from its snake_case
         * JSON key, and every setter returns this so calls can be chained.
         */
        class AccountTokenMessageNew implements Serializable {
            /**
             * fx用户id
             */
            @SerializedName(value = "fx_user_id")
            private String fxUserId;

            /**
             * 用户全局唯一标识flag
             */
            @SerializedName(value = "unique_flag")
            private String uniqueFlag;

            /**
             * 用户id
             */
            @SerializedName(value = "user_id")
            private String userId;

            /**
             * 用户名称
             */
            @SerializedName(value = "user_name")
            private String userName;

            /**
             * access_token
             */
            @SerializedName(value = "access_token")
            private String accessToken;


            public String getFxUserId() {
                return fxUserId;
            }

            public AccountTokenMessageNew setFxUserId(String fxUserId) {
                this.fxUserId = fxUserId;
                return this;
            }

            public String getUniqueFlag() {
                return uniqueFlag;
            }

            public AccountTokenMessageNew setUniqueFlag(String uniqueFlag) {
                this.uniqueFlag = uniqueFlag;
                return this;
            }

            public String getUserId() {
                return userId;
            }

            public AccountTokenMessageNew setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessageNew setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public AccountTokenMessageNew setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }
        }
    }
}
