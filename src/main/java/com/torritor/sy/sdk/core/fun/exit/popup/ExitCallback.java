/*
 * Receives the exit page's choice as an ExitEvent.
 */
package com.torritor.sy.sdk.core.fun.exit.popup;

public interface ExitCallback {
    void result(ExitEvent event);
}
