/*
 * Request body with one value, which Gson writes under the key sign_sha256; the class has only a
 * setter.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SdkConfigReq {

    @SerializedName("sign_sha256")
    private String signSha256;

    public void setSignSha256(String signSha256) {
        this.signSha256 = signSha256;
    }
}
