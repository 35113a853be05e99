/*
 * Holds one key and one value, both strings that may be null, with a getter and setter for each
 * and no checks or conversion.
 */
package com.torritor.sy.sdk.core.web.bean;

/**
 * One key/value the page keeps on the client.
 */
public class WebSpBean {
    private String clientKey;
    private String clientValue;

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getClientValue() {
        return clientValue;
    }

    public void setClientValue(String clientValue) {
        this.clientValue = clientValue;
    }
}
