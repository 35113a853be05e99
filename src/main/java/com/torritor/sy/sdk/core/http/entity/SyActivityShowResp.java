/*
 * Holds an activity response that Gson builds from JSON by the @SerializedName keys: top-level
 * activity values, a list of RulesDTO, and inside each rule a list of FlashRuleListDTO entries.
 * Data moves one way, from deserialization out through the getters, and no method here computes or
 * checks anything. Top-level setters other than setRules return this so they can be chained, while
 * setRules and every nested setter return void. All three classes implement Serializable.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Boxed Integer fields stay null when their JSON key is missing, so callers must null-check them
 * before unboxing to int.
 */
public class SyActivityShowResp implements Serializable {

    @SerializedName("activity")
    private Integer activity;
    @SerializedName("activity_id")
    private Integer activityId;
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("flash")
    private Integer flash;
    @SerializedName("float_background")
    private String floatBackground;
    @SerializedName("float_type")
    private Integer floatType;
    @SerializedName("role_online_time")
    private Integer roleOnlineTime;
    /**
     * Null when the response has no rules key, because Gson leaves a missing field at its initial
     * value instead of creating an empty list.
     */
    @SerializedName("rules")
    private List<RulesDTO> rules;
    @SerializedName("sum_id")
    private Integer sumId;
    @SerializedName("sum_name")
    private String sumName;
    @SerializedName("target_online_time")
    private Integer targetOnlineTime;
    @SerializedName("timing")
    private Integer timing;

    /**
     * Each rule carries its own activity_id next to the parent's activityId; nothing here enforces
     * that the two match.
     */
    public static class RulesDTO implements Serializable {
        @SerializedName("activity_id")
        private Integer activityId;
        @SerializedName("flash_id")
        private Integer flashId;
        @SerializedName("priority")
        private Integer priority;
        @SerializedName("show_type")
        private Integer showType;
        @SerializedName("condition_type")
        private Integer conditionType;
        /**
         * Holds the nested flash_rule_list array, or null when the key is absent, so iterate only
         * after a null check.
         */
        @SerializedName("flash_rule_list")
        private List<FlashRuleListDTO> flashRuleList;

        public Integer getSatisfyStatus() {
            return satisfyStatus;
        }

        public void setSatisfyStatus(Integer satisfyStatus) {
            this.satisfyStatus = satisfyStatus;
        }

        /**
         * Declared after its accessors; Gson maps by the annotation and not by field position, so
         * this placement changes nothing.
         */
        @SerializedName("satisfy_status")
        private Integer satisfyStatus;

        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getFlashId() {
            return flashId;
        }

        public void setFlashId(Integer flashId) {
            this.flashId = flashId;
        }

        public Integer getPriority() {
            return priority;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        public Integer getShowType() {
            return showType;
        }

        public void setShowType(Integer showType) {
            this.showType = showType;
        }

        public Integer getConditionType() {
            return conditionType;
        }

        public void setConditionType(Integer conditionType) {
            this.conditionType = conditionType;
        }

        public List<FlashRuleListDTO> getFlashRuleList() {
            return flashRuleList;
        }

        public void setFlashRuleList(List<FlashRuleListDTO> flashRuleList) {
            this.flashRuleList = flashRuleList;
        }

        public static class FlashRuleListDTO implements Serializable {
            /**
             * Primitive long, unlike its boxed neighbours: a missing first_login_time reads as 0
             * rather than null, so 0 cannot be told apart from an absent value.
             */
            @SerializedName("first_login_time")
            private long firstLoginTime;
            @SerializedName("threshold")
            private Integer threshold;
            @SerializedName("type")
            private Integer type;

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getThreshold() {
                return threshold;
            }

            public void setThreshold(Integer threshold) {
                this.threshold = threshold;
            }

            public long getFirstLoginTime() {
                return firstLoginTime;
            }

            public void setFirstLoginTime(long firstLoginTime) {
                this.firstLoginTime = firstLoginTime;
            }
        }
    }

    public List<RulesDTO> getRules() {
        return rules;
    }

    /**
     * Unlike the other top-level setters this returns void, so it cannot sit in the middle of a
     * chain of calls.
     */
    public void setRules(List<RulesDTO> rules) {
        this.rules = rules;
    }

    public Integer getActivity() {
        return activity;
    }

    /**
     * Returning this allows chains such as new
     * SyActivityShowResp().setActivity(1).setActivityId(2), which leaves activity at 1 and
     * activityId at 2.
     */
    public SyActivityShowResp setActivity(Integer activity) {
        this.activity = activity;
        return this;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public SyActivityShowResp setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public String getFloatBackground() {
        return floatBackground;
    }

    public SyActivityShowResp setFloatBackground(String floatBackground) {
        this.floatBackground = floatBackground;
        return this;
    }

    public Integer getFlash() {
        return flash;
    }

    public SyActivityShowResp setFlash(Integer flash) {
        this.flash = flash;
        return this;
    }

    public Integer getSumId() {
        return sumId;
    }

    public SyActivityShowResp setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public SyActivityShowResp setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getSumName() {
        return sumName;
    }

    public SyActivityShowResp setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }

    public Integer getFloatType() {
        return floatType;
    }

    public SyActivityShowResp setFloatType(Integer floatType) {
        this.floatType = floatType;
        return this;
    }

    public Integer getTiming() {
        return timing;
    }

    public SyActivityShowResp setTiming(Integer timing) {
        this.timing = timing;
        return this;
    }

    public Integer getRoleOnlineTime() {
        return roleOnlineTime;
    }

    public SyActivityShowResp setRoleOnlineTime(Integer roleOnlineTime) {
        this.roleOnlineTime = roleOnlineTime;
        return this;
    }

    public Integer getTargetOnlineTime() {
        return targetOnlineTime;
    }

    public SyActivityShowResp setTargetOnlineTime(Integer targetOnlineTime) {
        this.targetOnlineTime = targetOnlineTime;
        return this;
    }

}
