/*
 * Gson fills this from checkThirdSDK's content. The int fields (login_type, full_screen,
 * auto_login) read as 0 when the key is missing, while the Integer, Double and String fields stay
 * null, so callers can tell a missing value from zero. loginType is the only field with a setter,
 * so it can be changed after parsing. The risk-control fields share their names with SyHTBean's.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK config that checkThirdSDK answers (login type, screen, float ball, OAID and risk-control
 * settings).
 */
public class SdkConfig {

    @SerializedName("os")
    private String os;
    @SerializedName("login_type")
    private int loginType;
    @SerializedName("full_screen")
    private int fullScreen;
    @SerializedName("auto_login")
    private int autoLogin;
    /**
     * Per ReportModelImpl's float ball comment, position 2 puts the ball at the right edge and any
     * other value at the left.
     */
    @SerializedName("float_position")
    private Integer floatPosition;
    /**
     * The float ball code multiplies (screen height minus ball size) by this fraction to get its
     * top margin; for example, 0.25 puts the ball a quarter of the way down the free height.
     */
    @SerializedName("shift_ratios")
    private Double shiftRatios;
    @SerializedName("screen_bangs")
    private Integer screenBangs;
    @SerializedName("behavior_event_type")
    private Integer behaviorEventType;
    @SerializedName("tt_id")
    private String ttID;
    @SerializedName("tt_channel_id")
    private String ttChannelID;
    @SerializedName("ks_oaid_enable")
    private Integer ksOaidEnable;
    @SerializedName("risk_control_switch")
    private Integer riskControlSwitch;
    @SerializedName("risk_control_anti_cheat_switch")
    private Integer riskControlAntiCheatSwitch;
    @SerializedName("yidun_anti_cheat_time")
    private Integer yiDunAntiCheatTime;
    @SerializedName("yidun_product_id")
    private String yiDunProductId;
    @SerializedName("yidun_anti_cheat_product_id")
    private String yiDunAntiCheatProductId;
    /**
     * Null when the key is absent, and the register id inside it can be null too.
     */
    @SerializedName("yidun_business_id_map")
    private YiDunBusinessIdMap yiDunBusinessIdMap;

    public String getOs() {
        return os;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Overwrites the parsed login_type.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getFullScreen() {
        return fullScreen;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public Integer getFloatPosition() {
        return floatPosition;
    }

    public Double getShiftRatios() {
        return shiftRatios;
    }

    public Integer getScreenBangs() {
        return screenBangs;
    }

    public Integer getBehaviorEventType() {
        return behaviorEventType;
    }

    public String getTtID() {
        return ttID;
    }

    public String getTtChannelID() {
        return ttChannelID;
    }

    public Integer getKsOaidEnable() {
        return ksOaidEnable;
    }

    public Integer getRiskControlSwitch() {
        return riskControlSwitch;
    }

    public Integer getRiskControlAntiCheatSwitch() {
        return riskControlAntiCheatSwitch;
    }

    public Integer getYiDunAntiCheatTime() {
        return yiDunAntiCheatTime;
    }

    public String getYiDunProductId() {
        return yiDunProductId;
    }

    public String getYiDunAntiCheatProductId() {
        return yiDunAntiCheatProductId;
    }

    public YiDunBusinessIdMap getYiDunBusinessIdMap() {
        return yiDunBusinessIdMap;
    }

    /**
     * Business ids for each purpose: one for registering and one for anti-cheating, each null when
     * its key is absent.
     */
    public static class YiDunBusinessIdMap {
        @SerializedName("business_id_register")
        private String businessIdRegister;
        @SerializedName("business_id_anti_cheating")
        private String businessIdAntiCheating;

        public String getBusinessIdRegister() {
            return businessIdRegister;
        }

        public String getBusinessIdAntiCheating() {
            return businessIdAntiCheating;
        }
    }
}
