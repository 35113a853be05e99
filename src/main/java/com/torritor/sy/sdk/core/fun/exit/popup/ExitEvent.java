package com.torritor.sy.sdk.core.fun.exit.popup;

/**
 * The choice made on ExitActivity; NONE when the page closed without one.
 */
public enum ExitEvent {
    NONE, EXIT, STAY
}
