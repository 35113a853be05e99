/*
 * Data carrier for a game role: every setter returns this, so a message is built in one chained
 * expression. All number fields are wrapper or BigDecimal types, so any of them may stay null when
 * the game does not set it. Only some fields have getters, among them the user, role, server,
 * level, guild, battle power, total recharge, VIP, server-created time and turn level values; the
 * rest are set here and can only be read by reflection or serialisation.
 */
package com.torritor.sy.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The game role that reports carry; the SDK fills userId with the logged-in user's id.
 */
public class RoleMessage {
    private String appKey;
    /**
     * Integer, so it is null until setUserId runs.
     */
    private Integer userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private Integer level;
    private String guild;
    /**
     * BigDecimal keeps exact decimal amounts; 0.1 plus 0.2 stays 0.3, unlike double.
     */
    private BigDecimal money;
    /**
     * Long, so large power values beyond the int range fit.
     */
    private Long battlePower;
    private BigDecimal totalRecharge;
    private String accessToken;
    private Integer vipLevel;
    /**
     * A Date, so its text form in a report depends on how the role is serialised.
     */
    private Date serverCreatedTime;
    private Integer turnLevel;
    private Date roleCreateTime;
    private String professionId;
    private String professionName;
    private Integer gameRoleSum;
    /**
     * The section fields below are only written here; none has a getter.
     */
    private String sectionType;
    private Integer mainSectionNo;
    private String sectionValue;
    private String sectionName;
    private String sectionId;
    private Integer sectionSum;
    /**
     * Quest fields are likewise write-only here.
     */
    private String questType;
    private String questId;
    private Integer questValue;
    private String questName;
    private String shopId;
    private Integer levelItemType;
    private String levelItemId;

    /**
     * Chainable setters: each returns this, so calls can be strung together in any order.
     */
    public RoleMessage setAppKey(String appKey) { this.appKey = appKey; return this; }
    /**
     * Read back after the SDK fills in the logged-in user's id.
     */
    public Integer getUserId() { return userId; }
    public RoleMessage setUserId(Integer userId) { this.userId = userId; return this; }
    public String getRoleId() { return roleId; }
    public RoleMessage setRoleId(String roleId) { this.roleId = roleId; return this; }
    public String getRoleName() { return roleName; }
    public RoleMessage setRoleName(String roleName) { this.roleName = roleName; return this; }
    public String getServerId() { return serverId; }
    public RoleMessage setServerId(String serverId) { this.serverId = serverId; return this; }
    public String getServerName() { return serverName; }
    public RoleMessage setServerName(String serverName) { this.serverName = serverName; return this; }
    public Integer getLevel() { return level; }
    public RoleMessage setLevel(Integer level) { this.level = level; return this; }
    public String getGuild() { return guild; }
    public RoleMessage setGuild(String guild) { this.guild = guild; return this; }
    public RoleMessage setMoney(BigDecimal money) { this.money = money; return this; }
    public Long getBattlePower() { return battlePower; }
    public RoleMessage setBattlePower(Long battlePower) { this.battlePower = battlePower; return this; }
    public BigDecimal getTotalRecharge() { return totalRecharge; }
    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) { this.totalRecharge = totalRecharge; return this; }
    public RoleMessage setAccessToken(String accessToken) { this.accessToken = accessToken; return this; }
    public Integer getVipLevel() { return vipLevel; }
    public RoleMessage setVipLevel(Integer vipLevel) { this.vipLevel = vipLevel; return this; }
    public Date getServerCreatedTime() { return serverCreatedTime; }
    public RoleMessage setServerCreatedTime(Date serverCreatedTime) { this.serverCreatedTime = serverCreatedTime; return this; }
    public Integer getTurnLevel() { return turnLevel; }
    public RoleMessage setTurnLevel(Integer turnLevel) { this.turnLevel = turnLevel; return this; }
    public RoleMessage setRoleCreateTime(Date roleCreateTime) { this.roleCreateTime = roleCreateTime; return this; }
    public RoleMessage setProfessionId(String professionId) { this.professionId = professionId; return this; }
    public RoleMessage setProfessionName(String professionName) { this.professionName = professionName; return this; }
    public RoleMessage setGameRoleSum(Integer gameRoleSum) { this.gameRoleSum = gameRoleSum; return this; }
    public RoleMessage setSectionType(String sectionType) { this.sectionType = sectionType; return this; }
    public RoleMessage setMainSectionNo(Integer mainSectionNo) { this.mainSectionNo = mainSectionNo; return this; }
    public RoleMessage setSectionValue(String sectionValue) { this.sectionValue = sectionValue; return this; }
    public RoleMessage setSectionName(String sectionName) { this.sectionName = sectionName; return this; }
    public RoleMessage setSectionId(String sectionId) { this.sectionId = sectionId; return this; }
    public RoleMessage setSectionSum(Integer sectionSum) { this.sectionSum = sectionSum; return this; }
    public RoleMessage setQuestType(String questType) { this.questType = questType; return this; }
    public RoleMessage setQuestId(String questId) { this.questId = questId; return this; }
    public RoleMessage setQuestValue(Integer questValue) { this.questValue = questValue; return this; }
    public RoleMessage setQuestName(String questName) { this.questName = questName; return this; }
    public RoleMessage setShopId(String shopId) { this.shopId = shopId; return this; }
    public RoleMessage setLevelItemType(Integer levelItemType) { this.levelItemType = levelItemType; return this; }
    public RoleMessage setLevelItemId(String levelItemId) { this.levelItemId = levelItemId; return this; }
}
