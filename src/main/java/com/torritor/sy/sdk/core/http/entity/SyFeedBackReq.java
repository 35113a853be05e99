/*
 * Request body for a feedback submission: the player's server and role, the feedback type and
 * text, an access token, images and a contact way. Field and setter names keep the snake_case of
 * the JSON keys, and each setter returns this so the body can be built in one chain. All eleven
 * values are Strings, so Gson writes each one quoted, ids included.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyFeedBackReq {

    @SerializedName("appkey")
    private String appkey;
    /**
     * user_id is a String here, while SyActivityShowReq and SyExitNoticeReq hold it as an Integer,
     * so the same id is quoted in this body and a number in those.
     */
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("server_id")
    private String server_id;
    @SerializedName("server_name")
    private String server_name;
    @SerializedName("role_id")
    private String role_id;
    @SerializedName("role_name")
    private String role_name;
    @SerializedName("feedback_type")
    private String feedback_type;
    @SerializedName("feedback_content")
    private String feedback_content;
    @SerializedName("access_token")
    private String access_token;
    /**
     * image_list is one String, not a list; this class does no joining, so the caller passes the
     * final text.
     */
    @SerializedName("image_list")
    private String image_list;
    @SerializedName("contact_way")
    private String contact_way;

    public SyFeedBackReq setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public SyFeedBackReq setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public SyFeedBackReq setServer_id(String server_id) {
        this.server_id = server_id;
        return this;
    }

    public SyFeedBackReq setServer_name(String server_name) {
        this.server_name = server_name;
        return this;
    }

    public SyFeedBackReq setRole_id(String role_id) {
        this.role_id = role_id;
        return this;
    }

    public SyFeedBackReq setRole_name(String role_name) {
        this.role_name = role_name;
        return this;
    }

    public SyFeedBackReq setFeedback_type(String feedback_type) {
        this.feedback_type = feedback_type;
        return this;
    }

    public SyFeedBackReq setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
        return this;
    }

    public SyFeedBackReq setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public SyFeedBackReq setImage_list(String image_list) {
        this.image_list = image_list;
        return this;
    }

    public SyFeedBackReq setContact_way(String contact_way) {
        this.contact_way = contact_way;
        return this;
    }
}
