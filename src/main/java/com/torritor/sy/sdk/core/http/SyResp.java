/*
 * Gson fills ret, msg and content by their JSON names; content's type comes from the Retrofit
 * call's declared type, for example SyResp<Boolean> for isVip.
 */
package com.torritor.sy.sdk.core.http;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every SDK server answer: ret 1 is success.
 */
public class SyResp<T> {

    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("content")
    private T content;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    /**
     * Lets a caller replace the content after parsing.
     */
    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SyResp{ret=" + ret + ", msg='" + msg + "', content=" + content + '}';
    }
}
