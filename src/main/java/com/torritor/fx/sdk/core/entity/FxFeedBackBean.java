/*
 * Feedback form passed by FxSdkController.submitFeedback to the platform; its setters return this
 * so they chain.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.List;

public class FxFeedBackBean {
    private String type;
    private String content;
    private String contact;
    /**
     * Holds the given list itself, not a copy, so later changes by the caller show up here.
     */
    private List<String> images;
    private String extra;

    public String getType() { return type; }

    public FxFeedBackBean setType(String type) { this.type = type; return this; }

    public String getContent() { return content; }

    public FxFeedBackBean setContent(String content) { this.content = content; return this; }

    public String getContact() { return contact; }

    public FxFeedBackBean setContact(String contact) { this.contact = contact; return this; }

    public List<String> getImages() { return images; }

    public FxFeedBackBean setImages(List<String> images) { this.images = images; return this; }

    public String getExtra() { return extra; }
}
