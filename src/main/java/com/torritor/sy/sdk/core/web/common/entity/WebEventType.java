package com.torritor.sy.sdk.core.web.common.entity;

/**
 * SDK moments for which the prepare config may name a page to open.
 */
public enum WebEventType {
    BEFORE_EXIT_GAME, PAYMENT_SUCCESS
}
