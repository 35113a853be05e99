package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The prepare config: a page (url) for each web event the server names (a WebEventType name).
 */
public class ClientPrepareConfigResp implements Serializable {

    @SerializedName("features")
    private List<Feature> features;

    public List<Feature> getFeatures() {
        return features;
    }

    public static class Feature implements Serializable {
        @SerializedName("event")
        private String event;
        @SerializedName("url")
        private String url;

        public String getEvent() {
            return event;
        }

        public String getUrl() {
            return url;
        }
    }
}
