/*
 * Carries a bubble configuration response that Gson fills from JSON: lists of message and voucher
 * ids, a float position, a shift ratio, and a list of FloatBubbleListDTO entries. Each bubble
 * entry can reduce its content fields to one digest through toMD5, so two entries with equal
 * values in those fields give the same digest. Unlike the other response classes beside it,
 * neither class here implements Serializable.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;
import com.torritor.sy.sdk.core.utils.Utils;

import java.util.List;

public class SyBubbleConfigResp {

    @SerializedName("message_id_list")
    private List<Integer> messageIdList;
    @SerializedName("user_voucher_id_list")
    private List<Integer> userVoucherIdList;
    @SerializedName("float_bubble_list")
    private List<FloatBubbleListDTO> floatBubbleList;
    @SerializedName("float_position")
    private Integer floatPosition;
    /**
     * Boxed Double, null when shift_ratios is missing, so callers must check it before unboxing.
     */
    @SerializedName("shift_ratios")
    private Double shiftRatios;

    public Double getShiftRatios() {
        return shiftRatios;
    }

    public void setShiftRatios(Double shiftRatios) {
        this.shiftRatios = shiftRatios;
    }

    public List<Integer> getMessageIdList() {
        return messageIdList;
    }

    public void setMessageIdList(List messageIdList) {
        this.messageIdList = messageIdList;
    }

    public List<Integer> getUserVoucherIdList() {
        return userVoucherIdList;
    }

    public void setUserVoucherIdList(List userVoucherIdList) {
        this.userVoucherIdList = userVoucherIdList;
    }

    public List<FloatBubbleListDTO> getFloatBubbleList() {
        return floatBubbleList;
    }

    public void setFloatBubbleList(List<FloatBubbleListDTO> floatBubbleList) {
        this.floatBubbleList = floatBubbleList;
    }

    public Integer getFloatPosition() {
        return floatPosition;
    }

    public void setFloatPosition(Integer floatPosition) {
        this.floatPosition = floatPosition;
    }

    public static class FloatBubbleListDTO {
        @SerializedName("single_time")
        private Integer singleTime;
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("text")
        private String text;
        @SerializedName("text_color")
        private String textColor;
        @SerializedName("bg_color")
        private String bgColor;
        /**
         * The Java name differs from the JSON key: this value comes from count, not from any
         * show_count key.
         */
        @SerializedName("count")
        private Integer showCount;
        @SerializedName("target_type")
        private Integer targetType;
        @SerializedName("interval_time")
        private Integer intervalTime;
        /**
         * Kept as the raw string from JSON; it takes part in toMD5, so a change in this string
         * alone changes the digest.
         */
        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * Joins ten values with ", " in a fixed order and passes the result to Utils.md5; text
         * appears twice and name is left out, so changing only name keeps the digest while any
         * other field change alters it. Null fields become the text null, e.g. text "Hi" with
         * every other field null gives "Hi, null, Hi, null, null, null, null, null, null, null".
         * Reordering the terms changes every digest, so any digest computed before would no longer
         * match.
         */
        public String toMD5(){

            return Utils.md5( text + ", " + textColor + ", " + text + ", " + targetType + ", " + id + ", " + bgColor + ", " + singleTime + ", " + showCount + ", " +  updatedAt + ", " + intervalTime);
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public Integer getSingleTime() {
            return singleTime;
        }

        public void setSingleTime(Integer singleTime) {
            this.singleTime = singleTime;
        }

        public Integer getShowCount() {
            return showCount;
        }

        public void setShowCount(Integer showCount) {
            this.showCount = showCount;
        }

        public Integer getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(Integer intervalTime) {
            this.intervalTime = intervalTime;
        }

        public Integer getTargetType() {
            return targetType;
        }

        public void setTargetType(Integer targetType) {
            this.targetType = targetType;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
