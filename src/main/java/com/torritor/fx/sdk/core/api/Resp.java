package com.torritor.fx.sdk.core.api;

public class Resp<T> {
    private Integer ret;
    private T content;

    public Integer getRet() {
        return ret;
    }

    public T getContent() {
        return content;
    }
}
