/*
 * Role and server data carried to or from web pages as JSON. Gson fills and writes the fields by
 * the snake_case keys in the SerializedName annotations. Each field can be read with its getter,
 * and each setter returns the entity so a caller can build one in a single chained expression. The
 * class does no checks or conversion; values are stored and returned as given.
 */
package com.torritor.sy.sdk.core.web.third;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every field is an object type, so a key missing from the JSON leaves its field null rather than
 * zero or false; callers must check for null before unboxing.
 */
public class SyWebRoleEntity {
    /**
     * 角色等级
     */
    @SerializedName("level")
    private String level;
    /**
     * 角色ID
     */
    @SerializedName("role_id")
    private String roleId;
    /**
     * 服务器ID
     */
    @SerializedName("server_id")
    private String serverId;
    /**
     * 服务器名称
     */
    @SerializedName("server_name")
    private String serverName;
    /**
     * 角色名称
     */
    @SerializedName("role_name")
    private String roleName;
    /**
     * 公会
     */
    @SerializedName("guild")
    private String guild;
    /**
     * 战力
     */
    @SerializedName("battle_power")
    private Long battlePower;
    /**
     * 总充值金额
     */
    @SerializedName("total_recharge")
    private BigDecimal totalRecharge;
    /**
     * 转生等级
     */
    @SerializedName("turn_level")
    private Integer turnLevel;
    /**
     * vip等级
     */
    @SerializedName("vip_level")
    private Integer vipLevel;
    /**
     * 活动类型
     */
    @SerializedName("act_type")
    private String actType;
    /**
     * 服务器创建日期
     */
    @SerializedName("server_created_at")
    private String serverCreatedAt;
    /**
     * 闪屏ID
     */
    @SerializedName("flash_ids")
    private List<Integer> flashId;
    /**
     * 闪屏类型
     */
    @SerializedName("flash_type")
    private Integer flashType;
    /**
     * 显示的闪屏ID
     */
    @SerializedName("show_flash_id")
    private List<String> showFlashId;
    /**
     * 用户Id
     */
    @SerializedName("user_id")
    private Integer userId;
    /**
     * H5页面地址
     */
    @SerializedName("h5_link")
    private String h5Link;

    /**
     * Getters return the stored references directly, so a list returned here is the entity's own
     * list and changes to it show up in the entity.
     */
    public String getActType() {
        return actType;
    }

    /**
     * Setters accept null and overwrite the field without checking, chaining as in new
     * SyWebRoleEntity().setRoleId(id).setServerId(sid).
     */
    public SyWebRoleEntity setActType(String actType) {
        this.actType = actType;
        return this;
    }

    public String getH5Link() {
        return h5Link;
    }

    public SyWebRoleEntity setH5Link(String h5Link) {
        this.h5Link = h5Link;
        return this;
    }

    /**
     * The server creation date is held as the raw JSON string and is not parsed here.
     */
    public String getServerCreatedAt() {
        return serverCreatedAt;
    }

    public SyWebRoleEntity setServerCreatedAt(String serverCreatedAt) {
        this.serverCreatedAt = serverCreatedAt;
        return this;
    }

    /**
     * The flash_ids list holds integers, while show_flash_id holds strings, so the two cannot be
     * compared without converting one side.
     */
    public List<Integer> getFlashId() {
        return flashId;
    }

    public SyWebRoleEntity setFlashId(List<Integer> flashId) {
        this.flashId = flashId;
        return this;
    }

    public Integer getFlashType() {
        return flashType;
    }

    public SyWebRoleEntity setFlashType(Integer flashType) {
        this.flashType = flashType;
        return this;
    }

    /**
     * Level is kept as a String, unlike turn_level and vip_level, which are Integer fields.
     */
    public String getLevel() {
        return level;
    }

    public SyWebRoleEntity setLevel(String level) {
        this.level = level;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public SyWebRoleEntity setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public List<String> getShowFlashId() {
        return showFlashId;
    }

    public SyWebRoleEntity setShowFlashId(List<String> showFlashId) {
        this.showFlashId = showFlashId;
        return this;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyWebRoleEntity setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public SyWebRoleEntity setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getGuild() {
        return guild;
    }

    public SyWebRoleEntity setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public SyWebRoleEntity setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public SyWebRoleEntity setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    /**
     * Battle power is a Long, so values past the int range survive the JSON round trip.
     */
    public Long getBattlePower() {
        return battlePower;
    }

    public SyWebRoleEntity setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    /**
     * The total recharge is a BigDecimal, so decimal amounts such as 0.1 keep their exact value
     * instead of a binary float approximation.
     */
    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public SyWebRoleEntity setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public SyWebRoleEntity setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public SyWebRoleEntity setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }
}
