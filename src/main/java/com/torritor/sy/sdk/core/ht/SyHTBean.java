/*
 * Holds the risk-control settings, with the same fields that SdkConfig parses. The business id map
 * and its register id are readable here, and SyHTProtectUtil.getHTProtectToken uses that register
 * id when it is called with no business id. The other fields have only setters in this class.
 */
package com.torritor.sy.sdk.core.ht;

/**
 * The risk-control settings from the SDK config.
 */
public class SyHTBean {
    private Integer riskControlSwitch;
    private Integer riskControlAntiCheatSwitch;
    private Integer yiDunAntiCheatTime;
    private String yiDunProductId;
    private String yiDunAntiCheatProductId;
    /**
     * When this map or its register id is null, the token request gets a null business id.
     */
    private YdBusinessIdDTO yiDunBusinessIdMap;

    public void setRiskControlSwitch(Integer riskControlSwitch) { this.riskControlSwitch = riskControlSwitch; }
    public void setRiskControlAntiCheatSwitch(Integer riskControlAntiCheatSwitch) { this.riskControlAntiCheatSwitch = riskControlAntiCheatSwitch; }
    public void setYiDunAntiCheatTime(Integer yiDunAntiCheatTime) { this.yiDunAntiCheatTime = yiDunAntiCheatTime; }
    public void setYiDunProductId(String yiDunProductId) { this.yiDunProductId = yiDunProductId; }
    public void setYiDunAntiCheatProductId(String yiDunAntiCheatProductId) { this.yiDunAntiCheatProductId = yiDunAntiCheatProductId; }
    public YdBusinessIdDTO getYiDunBusinessIdMap() { return yiDunBusinessIdMap; }
    public void setYiDunBusinessIdMap(YdBusinessIdDTO yiDunBusinessIdMap) { this.yiDunBusinessIdMap = yiDunBusinessIdMap; }

    /**
     * Business ids for each purpose, register and anti-cheating, matching
     * SdkConfig.YiDunBusinessIdMap.
     */
    public static class YdBusinessIdDTO {
        private String businessIdRegister;
        private String businessIdAntiCheating;

        public String getBusinessIdRegister() { return businessIdRegister; }
        public void setBusinessIdRegister(String businessIdRegister) { this.businessIdRegister = businessIdRegister; }
        public void setBusinessIdAntiCheating(String businessIdAntiCheating) { this.businessIdAntiCheating = businessIdAntiCheating; }
    }
}
