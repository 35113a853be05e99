/*
 * Content of the exitNotice answer, read from snake_case keys; Gson leaves any missing key null.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class ExitNoticeMessage {

    @SerializedName("exit_account")
    private String exitAccount;
    @SerializedName("exit_explain")
    private String exitExplain;
    @SerializedName("exit_image")
    private String exitImage;

    public String getExitAccount() {
        return exitAccount;
    }

    public String getExitExplain() {
        return exitExplain;
    }

    public String getExitImage() {
        return exitImage;
    }
}
