/*
 * A single no-argument hook, switchAccountYes, for an account switch.
 */
package com.torritor.fx.sdk.core.listener;

public interface SwitchAccountListener {
    void switchAccountYes();
}
