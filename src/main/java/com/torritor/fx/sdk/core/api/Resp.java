/*
 * Response envelope holding a ret code, a message and typed content, read through getters only.
 */
package com.torritor.fx.sdk.core.api;

public class Resp<T> {
    private Integer ret;
    private String msg;
    private T content;

    public Integer getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
