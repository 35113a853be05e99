package com.torritor.sy.sdk.core.entity;

/**
 * SDK settings with their values; ENTER_GAME is the delay (ms) before the enter-game page.
 */
public enum SDKConfigType {
    ENTER_GAME(2000);

    private final int value;

    SDKConfigType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
