/*
 * Carries no settings; the controller passes it straight to platform init.
 */
package com.torritor.fx.sdk.core.entity;

public class FxInitConfig {
}
