/*
 * A feedback entry whose setters return this so they chain, for example new
 * SyFeedBackBean().setType(t).setContent(c).
 */
package com.torritor.sy.sdk.core.fun.extra.entity;

import java.util.List;

public class SyFeedBackBean {
    private String type;
    private String content;
    private String contact;
    private List<String> images;
    private String extra;

    public String getType() { return type; }

    public SyFeedBackBean setType(String type) { this.type = type; return this; }

    public String getContent() { return content; }

    public SyFeedBackBean setContent(String content) { this.content = content; return this; }

    public String getContact() { return contact; }

    public SyFeedBackBean setContact(String contact) { this.contact = contact; return this; }

    public List<String> getImages() { return images; }

    public SyFeedBackBean setImages(List<String> images) { this.images = images; return this; }

    public SyFeedBackBean setExtra(String extra) { this.extra = extra; return this; }

    @Override
    public String toString() {
        // Prints every field, null ones as null, and the image list through List.toString.
        return "SyFeedBackBean{type='" + type + "', content='" + content + "', contact='" + contact
                + "', images=" + images + ", extra='" + extra + "'}";
    }
}
