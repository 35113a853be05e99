package com.torritor.sy.sdk.core.fun.floatball.active;

/**
 * Whether the float ball shows the current activity's icon, and that icon.
 */
public class ActiveConfig {
    private boolean show;
    private String iconUrl;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Forgets the previous activity's icon.
     */
    public void clearStatus() {
        iconUrl = null;
    }
}
