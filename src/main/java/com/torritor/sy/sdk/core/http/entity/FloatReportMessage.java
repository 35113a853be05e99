/*
 * One eager shared instance is reached through getInstance, so every caller reads and writes the
 * same fields, which stay set until overwritten. Each setter returns this so calls chain, for
 * example getInstance().setActivityId(5).setSumId(2). The SerializedName annotations give the
 * snake_case keys activity_id, sum_id, activity_name and sum_name when it is serialized with Gson.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The activity last shown, kept for the float ball's reports.
 */
public class FloatReportMessage {
    private static final FloatReportMessage INSTANCE = new FloatReportMessage();

    @SerializedName("activity_id")
    private Integer activityId;
    @SerializedName("sum_id")
    private Integer sumId;
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("sum_name")
    private String sumName;

    public static FloatReportMessage getInstance() {
        return INSTANCE;
    }

    public Integer getActivityId() {
        return activityId;
    }

    /**
     * Returns the same instance so that further setters can be chained.
     */
    public FloatReportMessage setActivityId(Integer activityId) {
        this.activityId = activityId;
        return this;
    }

    public Integer getSumId() {
        return sumId;
    }

    public FloatReportMessage setSumId(Integer sumId) {
        this.sumId = sumId;
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public FloatReportMessage setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public String getSumName() {
        return sumName;
    }

    public FloatReportMessage setSumName(String sumName) {
        this.sumName = sumName;
        return this;
    }
}
