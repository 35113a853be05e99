/*
 * Init options holding only the splash switch, on by default; the setter returns this so calls
 * chain.
 */
package com.torritor.sy.sdk.core.entity;

public class SyInitConfig {
    private boolean showSplash = true;

    public boolean isShowSplash() {
        return showSplash;
    }

    public SyInitConfig setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
        return this;
    }
}
