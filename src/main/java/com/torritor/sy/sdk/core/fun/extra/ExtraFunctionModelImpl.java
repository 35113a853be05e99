/*
 * Provides the SDK's extra features: icon and menu visibility queries, feedback submission, event
 * reporting, and opening activity links. Each request method checks its inputs, reads the
 * logged-in user from the config and the current role from the global event holder, builds a
 * request, and enqueues it on the SDK HTTP client. Every outcome goes to a
 * SyCallbackStatusListener, and every failure uses code "-1". For type "h5_link", the map that
 * setGameIconShowCallback returns has the shape that openLink reads. openLink stores the chosen
 * act type and link on the global config, then opens the configured activity page in-app or passes
 * it to openExternalApp.
 */
package com.torritor.sy.sdk.core.fun.extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.extra.entity.SyFeedBackBean;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyFeedBackReq;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowReq;
import com.torritor.sy.sdk.core.http.entity.SyGameIconShowResp;
import com.torritor.sy.sdk.core.http.entity.SyReportActivityShowReq;
import com.torritor.sy.sdk.core.listener.SyCallbackStatusListener;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.common.WebEventActivity;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.LoadConfig;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ExtraFunctionModelImpl implements ExtraFunctionModel {

    private static final String TAG = "sy-ExtraFunctionModelImpl";

    /**
     * Supplies config, base device and app data, the HTTP client, the JSON serializer and the
     * Application. The query and feedback methods check it for null before use; dataReport,
     * openLink and openExternalApp use it directly, inside a try block.
     */
    private final UtilFactory utilFactory;

    /**
     * A null factory is accepted here; the guarded methods later report "utilFactory or config is
     * null" or "sdk error" instead of throwing.
     */
    public ExtraFunctionModelImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    @Override
    public void setGameMenuShowCallback(String type, final SyCallbackStatusListener<HashMap<String, Object>> callbackListener) {
        Log.d(TAG, "setGameMenuShowCallback");
        if (callbackListener == null) {
            Log.e(TAG, "setGameMenuShowCallback: callbackListener is null");
            return;
        }

        if (TextUtils.isEmpty(type)) {
            Log.e(TAG, "setGameMenuShowCallback: type is empty");
            callbackListener.fail("-1", "type is empty");
            return;
        }

        // Must run before the user lookup, since getUserInfo is read from this config.
        if (utilFactory == null || utilFactory.config() == null) {
            Log.e(TAG, "setGameMenuShowCallback: utilFactory or config is null");
            callbackListener.fail("-1", "utilFactory or config is null");
            return;
        }
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        // The role comes from the global event holder, not from utilFactory, so it reflects
        // whatever role the game last reported there.
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();


        // Both are required because the request carries the user id and access token as well as
        // the role id; without either, the call fails before any network traffic.
        if (userInfo == null || roleMessage == null) {
            Log.e(TAG, "setGameMenuShowCallback userInfo:" + userInfo + " roleMessage:" + roleMessage);
            callbackListener.fail("-1", "userInfo or roleMessage is null");
            return;
        }
        String appKey = utilFactory.base().appKey();
        utilFactory.http().sy().getGameIconShow(new SyGameIconShowReq()
                .setAppkey(appKey)
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setRoleId(roleMessage.getRoleId())
                .setType(type)
                .setAccessToken(userInfo.getAccessToken())
        ).enqueue(new EntityCallback<SyResp<SyGameIconShowResp>>() {
            @Override
            public void onResponse(SyResp<SyGameIconShowResp> syResp) throws Exception {
                Log.i(TAG, "getGameIconShow onResponse: " + utilFactory.gson().toJson(syResp));

                SyGameIconShowResp showResp = syResp.getContent();
                // A null content or a null list fails with "data is null". An empty list still
                // succeeds, with an empty map.
                if (showResp != null && showResp.getIconData() != null) {
                    HashMap<String, Object> showMap = new HashMap<>();
                    List<SyGameIconShowResp.IconData> iconData = showResp.getIconData();
                    for (SyGameIconShowResp.IconData data : iconData) {
                        // Keys are the server-reported types, so entries [{type "a", show true},
                        // {type "b", show false}] give {a=true, b=false}. A repeated type keeps
                        // the value of its last entry.
                        showMap.put(data.getType(), data.isShow());
                    }
                    callbackListener.success(showMap);
                } else {
                    callbackListener.fail("-1", "data is null");
                }
            }

            @Override
            public void onFailure(Call<SyResp<SyGameIconShowResp>> call, Throwable t) {
                // The base class handling runs first. The listener then gets only a generic
                // message; the throwable's text reaches the log only.
                super.onFailure(call, t);
                Log.e(TAG, "getGameIconShow onFailure: " + t.getMessage());
                callbackListener.fail("-1", "onFailure");
            }
        });
    }

    @Override
    public void submitFeedback(SyFeedBackBean syFeedBackBean, final SyCallbackStatusListener<String> callbackListener) {
        Log.d(TAG, "submitFeedback: " + syFeedBackBean);
        if (callbackListener == null) {
            Log.e(TAG, "submitFeedback: callbackListener is null");
            return;
        }
        if (syFeedBackBean == null) {
            Log.e(TAG, "submitFeedback: bean is null");
            callbackListener.fail("-1", "bean is null");
            return;
        }

        // Rejection needs both fields empty. A bean with only a type, or only content, passes
        // through and is sent with the other field empty.
        if (TextUtils.isEmpty(syFeedBackBean.getContent()) && TextUtils.isEmpty(syFeedBackBean.getType())) {
            Log.e(TAG, "submitFeedback: content is empty");
            callbackListener.fail("-1", "type and content is empty");
            return;
        }
        if (utilFactory == null || utilFactory.config() == null) {
            Log.e(TAG, "submitFeedback: utilFactory is null");
            callbackListener.fail("-1", "sdk error");
            return;
        }
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();


        // Server and role details in the request come from this role, so feedback cannot be sent
        // before a role is known.
        if (userInfo == null || roleMessage == null) {
            Log.e(TAG, "setGameMenuShowCallback userInfo:" + userInfo + " roleMessage:" + roleMessage);
            callbackListener.fail("-1", "userInfo or roleMessage is null");
            return;
        }
        String appKey = utilFactory.base().appKey();
        utilFactory.http().sy().submitFeedBack(new SyFeedBackReq()
                .setAppkey(appKey)
                .setUser_id(String.valueOf(userInfo.getUserId()))
                .setServer_id(roleMessage.getServerId())
                .setServer_name(roleMessage.getServerName())
                .setRole_id(roleMessage.getRoleId())
                .setRole_name(roleMessage.getRoleName())
                .setFeedback_type(syFeedBackBean.getType())
                .setFeedback_content(syFeedBackBean.getContent())
                .setAccess_token(userInfo.getAccessToken())
                .setImage_list(utilFactory.gson().toJson(syFeedBackBean.getImages()))
                .setContact_way(syFeedBackBean.getContact())).enqueue(new EntityCallback<SyResp>() {

            @Override
            public void onResponse(SyResp syResp) throws Exception {
                Log.i(TAG, "submitFeedback onResponse: " + utilFactory.gson().toJson(syResp));
                // Any response that reaches onResponse counts as success; the response content is
                // logged but never checked.
                callbackListener.success("success");


            }

            @Override
            public void onFailure(Call<SyResp> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "submitFeedback onFailure: " + t.getMessage());
                callbackListener.fail("-1", "fail");
            }
        });

    }

    @Override
    public void setGameIconShowCallback(final String type, final SyCallbackStatusListener<HashMap<String, Object>> callbackStatusListener) {

        Log.d(TAG, "setGameIconShowCallback: type =" + type);
        if (callbackStatusListener == null) {
            Log.e(TAG, "setGameIconShowCallback: callbackListener is null");
            return;
        }


        // Must be checked before the request, because type becomes both the request filter and the
        // key of the result map.
        if (TextUtils.isEmpty(type)) {
            Log.e(TAG, "setGameIconShowCallback: type is empty");
            callbackStatusListener.fail("-1", "type is empty");
            return;
        }

        if (utilFactory == null || utilFactory.config() == null) {
            Log.e(TAG, "setGameIconShowCallback: utilFactory or config is null");
            callbackStatusListener.fail("-1", "utilFactory or config is null");
            return;
        }
        SyUserInfo userInfo = utilFactory.config().getUserInfo();
        RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
        if (userInfo == null || roleMessage == null) {
            Log.e(TAG, "setGameIconShowCallback userInfo:" + userInfo + " roleMessage:" + roleMessage);
            callbackStatusListener.fail("-1", "userInfo or roleMessage is null");
            return;
        }


        String appKey = utilFactory.base().appKey();
        utilFactory.http().sy().getGameIconShow(new SyGameIconShowReq()
                .setAppkey(appKey)
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setRoleId(roleMessage.getRoleId())
                .setType(type)
                .setAccessToken(userInfo.getAccessToken())
        ).enqueue(new EntityCallback<SyResp<SyGameIconShowResp>>() {
            @Override
            public void onFailure(Call<SyResp<SyGameIconShowResp>> call, Throwable t) {
                super.onFailure(call, t);
                Log.e(TAG, "getGameIconShow onFailure: " + t.getMessage());
                callbackStatusListener.fail("-1", "onFailure");
            }

            @Override
            public void onResponse(SyResp<SyGameIconShowResp> syResp) throws Exception {
                Log.i(TAG, "setGameIconShowCallback onResponse: " + GsonUtils.toJson(syResp));

                SyGameIconShowResp showResp = syResp.getContent();
                if (showResp != null && showResp.getIconData() != null) {
                    HashMap<String, Object> iconMap = new HashMap<>();
                    List<SyGameIconShowResp.IconData> iconData = showResp.getIconData();
                    for (SyGameIconShowResp.IconData data : iconData) {
                        // Every entry is written under the same requested key. For type "h5_link"
                        // and entries [A, B], the result is {"h5_link": JSON of B}, the form
                        // openLink parses.
                        iconMap.put(type, GsonUtils.toJson(data));
                    }
                    callbackStatusListener.success(iconMap);
                } else {
                    callbackStatusListener.fail("-1", "data is null");
                }

            }
        });
    }

    @Override
    public void dataReport(String source, String eventType, HashMap<String, Object> eventParams, SyCallbackStatusListener<String> callbackStatusListener) {
        // If anything throws before enqueue, the exception is logged and callbackStatusListener
        // receives fail.
        try {
            Log.d(TAG, "dataReport: type=" + source + " eventName=" + eventType + " extra=" + GsonUtils.toJson(eventParams));
            // Enrich the extra data with the current role and account
            if (eventParams != null) {
                RoleMessage roleMessage = SyGlobalUtils.event().getRoleMessage();
                SyUserInfo syUserInfo = SyGlobalUtils.config().getUserInfo();
                // Role and account keys are always overwritten, and an empty string stands in when
                // no role or user is known.
                eventParams.put("role_name", roleMessage != null ? roleMessage.getRoleName() : "");
                eventParams.put("server_name", roleMessage != null ? roleMessage.getServerName() : "");
                eventParams.put("server_id", roleMessage != null ? roleMessage.getServerId() : "");
                eventParams.put("user_id", syUserInfo != null ? syUserInfo.getUserId() : "");
                eventParams.put("user_name", syUserInfo != null ? syUserInfo.getUserName() : "");
                eventParams.put("appkey", utilFactory.base().appKey());
                // These three keys are filled only when absent. For example, {"type": "banner"}
                // keeps "banner", while a map without "type" gets "h5_link".
                if (!eventParams.containsKey("roleid"))
                    eventParams.put("roleid", roleMessage != null ? roleMessage.getRoleId() : "");
                if (!eventParams.containsKey("openid"))
                    eventParams.put("openid", "");
                if (!eventParams.containsKey("type"))
                    eventParams.put("type", "h5_link");
            }
            // Device and app details are serialized separately and sent as clientExtraData, apart
            // from the event parameters.
            SyWebInit.ExtraDataBean extraDataBean = SyWebInit.ExtraDataBean.make(utilFactory.application());
            String clientExtraData = utilFactory.gson().toJson(extraDataBean);
            String extraData = utilFactory.gson().toJson(eventParams);
            SyReportActivityShowReq syReportActivityShowReq = new SyReportActivityShowReq()
                    .setEvent(eventType)
                    .setDeviceId(utilFactory.base().deviceId())
                    .setAppKey(utilFactory.base().appKey())
                    .setDeviceName(utilFactory.base().getDeviceName())
                    .setOs("android")
                    .setSystemVersion(Build.VERSION.RELEASE)
                    .setUserId(String.valueOf(utilFactory.config().getUserId()))
                    .setExtraData(extraData)
                    .setClientExtraData(clientExtraData);
            Log.w(TAG, "dataReport: " + utilFactory.gson().toJson(syReportActivityShowReq));
            utilFactory.http().sy().reportActivityShow(syReportActivityShowReq)
                    .enqueue(new EntityCallback<ResponseBody>() {
                        @Override
                        public void onResponse(ResponseBody body) throws Exception {
                            // The body is never read; reaching onResponse is enough to report
                            // success.
                            Log.i(TAG, eventType + " report success");
                            if (callbackStatusListener != null)
                                callbackStatusListener.success("success");
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            super.onFailure(call, t);
                            Log.e(TAG, eventType + "report onFailure: \n" + t);
                            if (callbackStatusListener != null)
                                callbackStatusListener.fail("-1", "fail");
                        }
                    });
        } catch (Exception e) {
            Log.d(TAG, "dataReport: e =" + e.getMessage());
            if (callbackStatusListener != null) callbackStatusListener.fail("-1", "error: " + e.getMessage());
        }
    }

    @Override
    public void openLink(String actType, HashMap<String, Object> hashMap, SyCallbackStatusListener<String> callbackListener) {
        // An exception is logged and reported to the listener as a failure. When the listener is
        // null, every failure branch returns without any report.
        try {
            Log.d(TAG, "openLink: type =" + actType + "\n hashMap =" + GsonUtils.toJson(hashMap) + "\n callbackListener =" + callbackListener);
            if (hashMap != null) {
                if ("h5_link".equals(actType)) {
                    Object h5Link = hashMap.get("h5_link");
                    // A non-string value, such as a parsed object or null, is rejected, so callers
                    // must pass the serialized form.
                    if (h5Link instanceof String){
                        SyGameIconShowResp.IconData iconData = GsonUtils.fromJson((String) h5Link, SyGameIconShowResp.IconData.class);
                        if (iconData == null
                                || iconData.getExtraField() == null
                                || TextUtils.isEmpty(iconData.getExtraField().getH5Link())) {
                            if (callbackListener == null)
                                return;
                            callbackListener.fail("-1", "传入数据:h5_link 数据解析失败 iconData = null || iconData.getExtraField() ==null || iconData.getExtraField().getH5Link() == null");
                            return;
                        }
                        // Both values are stored on the shared config before the page is loaded,
                        // so they are in place when it opens.
                        SyGlobalUtils.config().setActType(iconData.getType());
                        SyGlobalUtils.config().setH5Link(iconData.getExtraField().getH5Link());
                        // The page that opens is the configured ACT_PAGE_LINK URL, not the h5Link
                        // itself, which only stays on the config.
                        String actPageLink = utilFactory.config().webUrl().get(URLType.ACT_PAGE_LINK);
                        if (!TextUtils.isEmpty(actPageLink)) {
                            // Web URLs open in the SDK's own WebEventActivity. Any other non-empty
                            // value is treated as a scheme for another app.
                            if (actPageLink.startsWith("http://") || actPageLink.startsWith("https://")) {
                                LoadConfig loadConfig = new LoadConfig(actPageLink);
                                // The screen orientation for the web page comes from the icon
                                // data's extraField.
                                loadConfig.setOrientationStatus(iconData.getExtraField().getDeviceOrientation());
                                // The load result is only logged. Success is reported right after
                                // the load starts, without waiting for it to finish.
                                WebEventActivity.load(SyGlobalUtils.instance().getApplication(), loadConfig, loaded -> {
                                    Log.d(TAG, "invoke: loaded =" + loaded);
                                });
                                if (callbackListener != null) callbackListener.success("success");
                            } else {
                                // openExternalApp reports success or failure to the listener
                                // itself, so this branch adds no report of its own.
                                openExternalApp(actPageLink, callbackListener);
                            }
                        } else {
                            if (callbackListener == null)
                                return;
                            callbackListener.fail("-1", "传入数据:actPageLink == null");
                        }
                    }else{
                        if (callbackListener == null)
                            return;
                        callbackListener.fail("-1", "传入数据:h5_link is no JsonString or null");
                    }
                } else {
                    if (callbackListener == null)
                        return;
                    callbackListener.fail("-1", "传入数据:" + actType + "类型不支持");
                }
            } else {
                if (callbackListener == null)
                    return;
                callbackListener.fail("-1", "传入数据: hashMap is null");
            }
        } catch (Exception e) {
            Log.d(TAG, "openLink: e =" + e.getMessage());
            if (callbackListener != null) callbackListener.fail("-1", "error: " + e.getMessage());
        }
    }

    /**
     * Launches whatever installed app handles the scheme URI. It can also be called on its own;
     * the listener is optional.
     */
    public void openExternalApp(String scheme, SyCallbackStatusListener<String> callbackListener) {
        Log.d(TAG, "openExternalApp: scheme = " + scheme);

        if (TextUtils.isEmpty(scheme)) {
            Log.e(TAG, "openExternalApp: scheme is empty");
            if (callbackListener != null) {
                callbackListener.fail("-1", "scheme is empty");
            }
            return;
        }

        try {
            if (!scheme.contains("://")) {
                Log.e(TAG, "openExternalApp: invalid scheme format, must contain '://'");
                if (callbackListener != null) {
                    callbackListener.fail("-1", "invalid scheme format");
                }
                return;
            }

            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the start comes from the Application context, not from
            // an Activity. SINGLE_TOP reuses a matching activity already at the top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // A null result means no installed app matches. Checking it first turns that case into
            // a listener failure instead of an exception from startActivity.
            if (intent.resolveActivity(utilFactory.application().getPackageManager()) != null) {
                utilFactory.application().startActivity(intent);
                Log.i(TAG, "openExternalApp: success, scheme = " + scheme);
                if (callbackListener != null) {
                    callbackListener.success("success");
                }
            } else {
                Log.e(TAG, "openExternalApp: no application can handle this scheme");
                if (callbackListener != null) {
                    callbackListener.fail("-1", "no application installed for this scheme");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "openExternalApp: error = " + e.getMessage(), e);
            if (callbackListener != null) {
                callbackListener.fail("-1", "error: " + e.getMessage());
            }
        }
    }
}
