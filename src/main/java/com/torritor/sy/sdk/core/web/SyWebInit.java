/*
 * Gathers the values a web page is given when it starts. make() reads the app key, device id and
 * SDK version from the shared UtilFactory, and the role id and server id of the current
 * RoleMessage. It then adds a nested bean with the OS, system version, device model, package name
 * and app version. The fields are filled only by the two make() factories and are read as a whole.
 */
package com.torritor.sy.sdk.core.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * What a page gets on registJSInitial: app key, device and the current role.
 */
public class SyWebInit {
    private String appKey;
    private String deviceId;
    private String sdkVersion;
    private String roleId;
    private String serverId;
    private ExtraDataBean extraData;

    public static SyWebInit make() {
        UtilFactory util = SyGlobalUtils.syUtil();
        SyWebInit init = new SyWebInit();
        init.appKey = util.appKey();
        init.deviceId = util.base().deviceId();
        init.sdkVersion = util.base().getSdkVersion();
        RoleMessage role = SyGlobalUtils.event().getRoleMessage();
        // With no current role, roleId and serverId stay null; the rest of the object is still
        // filled.
        if (role != null) {
            init.roleId = role.getRoleId();
            init.serverId = role.getServerId();
        }
        // The nested bean takes the application context, so it doesn't depend on any activity
        // being open.
        init.extraData = ExtraDataBean.make(util.application());
        return init;
    }

    /**
     * Device and app details of the client.
     */
    public static class ExtraDataBean {
        private String os = "android";
        private String systemVersion;
        private String deviceModel;
        private String packageName;
        private String appVersion;

        public static ExtraDataBean make(Context context) {
            ExtraDataBean bean = new ExtraDataBean();
            bean.systemVersion = Build.VERSION.RELEASE;
            // The manufacturer and model are joined by one space, e.g. manufacturer "Acme" and
            // model "X1" give "Acme X1".
            bean.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
            bean.packageName = context.getPackageName();
            try {
                // If the package manager can't find the package, the exception is swallowed and
                // appVersion stays null; the bean is still returned.
                bean.appVersion = context.getPackageManager().getPackageInfo(bean.packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return bean;
        }
    }
}
