/*
 * Holds the icon list of a response that Gson builds from JSON, each IconData entry carrying an
 * image string, a config id, a type string, a show flag and an ExtraFieldDTO with two more
 * strings. The top-level list has a getter but no setter, so only deserialization or reflection
 * can fill it. All three classes implement Serializable.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyGameIconShowResp implements Serializable {

    @SerializedName("icon_data")
    private ArrayList<IconData> iconData;

    public ArrayList<IconData> getIconData() {
        return iconData;
    }

    public static class IconData implements Serializable {

        @SerializedName("icon_image")
        private String iconImage;
        /**
         * Null when extra_field is missing, so getExtraField can return null even for an entry
         * that has an image.
         */
        @SerializedName("extra_field")
        private ExtraFieldDTO extraField;
        @SerializedName("config_id")
        private Integer configId;
        @SerializedName("type")
        private String type;
        /**
         * Primitive boolean: a missing show key reads as false, so an absent key and an explicit
         * false look the same.
         */
        @SerializedName("show")
        private boolean show;

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public ExtraFieldDTO getExtraField() {
            return extraField;
        }

        public void setExtraField(ExtraFieldDTO extraField) {
            this.extraField = extraField;
        }

        public Integer getConfigId() {
            return configId;
        }

        public void setConfigId(Integer configId) {
            this.configId = configId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static class ExtraFieldDTO implements Serializable {
            @SerializedName("h5_link")
            private String h5Link;
            @SerializedName("device_orientation")
            private String deviceOrientation;

            public String getH5Link() {
                return h5Link;
            }

            public void setH5Link(String h5Link) {
                this.h5Link = h5Link;
            }

            public String getDeviceOrientation() {
                return deviceOrientation;
            }

            public void setDeviceOrientation(String deviceOrientation) {
                this.deviceOrientation = deviceOrientation;
            }
        }
    }
}
