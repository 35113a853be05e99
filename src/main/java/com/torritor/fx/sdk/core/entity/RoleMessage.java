/*
 * Role and progress snapshot that the game passes with a Report to FxSdkController.reportedData,
 * which forwards both to the platform. Every field is an object type that starts as null, and most
 * setters return this so a whole snapshot can be built in one chained expression, for example new
 * RoleMessage().setRoleId("r1").setServerId("s1").setLevel(10).
 */
package com.torritor.fx.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

public class RoleMessage {
    /**
     * Identity strings for the role, its server, guild and profession; none is checked for null or
     * empty here.
     */
    private String roleId, roleName, serverId, serverName, guild, accessToken, professionId, professionName;
    /**
     * Counters and levels are boxed, so an unset value is null and unboxing it into an int throws
     * a NullPointerException; e.g. int l = msg.getLevel() fails until setLevel has been called
     * with a value.
     */
    private Integer level, vipLevel, turnLevel, fxGameroleSum, fxMainSectionNo, fxSectionSum, fxQuestValue, fxLevelItemType;
    /**
     * Long rather than Integer, so values beyond about 2.1 billion fit.
     */
    private Long battlePower;
    /**
     * BigDecimal keeps decimal amounts exact: built from the strings 0.1 and 0.2, their sum is
     * exactly 0.3, which a double would not give.
     */
    private BigDecimal money, totalRecharge;
    /**
     * Dates are stored and returned as the same object, so a caller changing a Date after setting
     * it also changes what the getter returns.
     */
    private Date serverCreatedTime, roleCreateTime;
    /**
     * Section, quest, shop and level-item descriptors kept as text; their numeric counterparts are
     * the Integer fields above.
     */
    private String fxSectionType, fxSectionValue, fxSectionName, fxSectionId, fxQuestType, fxQuestId, fxQuestName, fxShopId, fxLevelItemId;

    public String getRoleId() { return roleId; }

    public RoleMessage setRoleId(String roleId) { this.roleId = roleId; return this; }

    public String getRoleName() { return roleName; }

    public RoleMessage setRoleName(String roleName) { this.roleName = roleName; return this; }

    public String getServerId() { return serverId; }

    public RoleMessage setServerId(String serverId) { this.serverId = serverId; return this; }

    public String getServerName() { return serverName; }

    public RoleMessage setServerName(String serverName) { this.serverName = serverName; return this; }

    public String getGuild() { return guild; }

    public RoleMessage setGuild(String guild) { this.guild = guild; return this; }

    public String getAccessToken() { return accessToken; }

    public String getProfessionId() { return professionId; }

    public RoleMessage setProfessionId(String professionId) { this.professionId = professionId; return this; }

    public String getProfessionName() { return professionName; }

    public RoleMessage setProfessionName(String professionName) { this.professionName = professionName; return this; }

    public Integer getLevel() { return level; }

    /**
     * Accepts null, which makes the level unset again.
     */
    public RoleMessage setLevel(Integer level) { this.level = level; return this; }

    public Integer getVipLevel() { return vipLevel; }

    public RoleMessage setVipLevel(Integer vipLevel) { this.vipLevel = vipLevel; return this; }

    public Integer getTurnLevel() { return turnLevel; }

    public RoleMessage setTurnLevel(Integer turnLevel) { this.turnLevel = turnLevel; return this; }

    public Integer getFxGameroleSum() { return fxGameroleSum; }

    public RoleMessage setFxGameroleSum(Integer fxGameroleSum) { this.fxGameroleSum = fxGameroleSum; return this; }

    public Long getBattlePower() { return battlePower; }

    /**
     * Takes a boxed Long, so an int literal needs an L suffix or a cast, e.g.
     * setBattlePower(12000L).
     */
    public RoleMessage setBattlePower(Long battlePower) { this.battlePower = battlePower; return this; }

    public BigDecimal getMoney() { return money; }

    /**
     * The BigDecimal is stored as given; BigDecimal.valueOf(12.5) keeps 12.5 exactly with scale 1.
     */
    public RoleMessage setMoney(BigDecimal money) { this.money = money; return this; }

    public BigDecimal getTotalRecharge() { return totalRecharge; }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) { this.totalRecharge = totalRecharge; return this; }

    public Date getServerCreatedTime() { return serverCreatedTime; }

    /**
     * Stores the caller's Date itself, not a copy.
     */
    public RoleMessage setServerCreatedTime(Date serverCreatedTime) { this.serverCreatedTime = serverCreatedTime; return this; }

    public Date getRoleCreateTime() { return roleCreateTime; }

    public String getFxSectionType() { return fxSectionType; }

    public RoleMessage setFxSectionType(String fxSectionType) { this.fxSectionType = fxSectionType; return this; }

    public Integer getFxMainSectionNo() { return fxMainSectionNo; }

    /**
     * Setting null here looks the same to readers of getFxMainSectionNo as never setting it.
     */
    public RoleMessage setFxMainSectionNo(Integer fxMainSectionNo) { this.fxMainSectionNo = fxMainSectionNo; return this; }

    public String getFxSectionValue() { return fxSectionValue; }

    public RoleMessage setFxSectionValue(String fxSectionValue) { this.fxSectionValue = fxSectionValue; return this; }

    public String getFxSectionName() { return fxSectionName; }

    public RoleMessage setFxSectionName(String fxSectionName) { this.fxSectionName = fxSectionName; return this; }

    public String getFxSectionId() { return fxSectionId; }

    public RoleMessage setFxSectionId(String fxSectionId) { this.fxSectionId = fxSectionId; return this; }

    public Integer getFxSectionSum() { return fxSectionSum; }

    public String getFxQuestType() { return fxQuestType; }

    public RoleMessage setFxQuestType(String fxQuestType) { this.fxQuestType = fxQuestType; return this; }

    public Integer getFxQuestValue() { return fxQuestValue; }

    public RoleMessage setFxQuestValue(Integer fxQuestValue) { this.fxQuestValue = fxQuestValue; return this; }

    public String getFxQuestId() { return fxQuestId; }

    public RoleMessage setFxQuestId(String fxQuestId) { this.fxQuestId = fxQuestId; return this; }

    public String getFxQuestName() { return fxQuestName; }

    public RoleMessage setFxQuestName(String fxQuestName) { this.fxQuestName = fxQuestName; return this; }

    public String getFxShopId() { return fxShopId; }

    public RoleMessage setFxShopId(String fxShopId) { this.fxShopId = fxShopId; return this; }

    public Integer getFxLevelItemType() { return fxLevelItemType; }

    public RoleMessage setFxLevelItemType(Integer fxLevelItemType) { this.fxLevelItemType = fxLevelItemType; return this; }

    public String getFxLevelItemId() { return fxLevelItemId; }

    public RoleMessage setFxLevelItemId(String fxLevelItemId) { this.fxLevelItemId = fxLevelItemId; return this; }
}
